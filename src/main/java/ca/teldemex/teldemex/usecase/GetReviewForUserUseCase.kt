package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.PublicUser
import ca.teldemex.teldemex.model.Review
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * The reviews about a public profile in one role, written by the other side: a worker's are
 * matched on worker2, anyone else's on customer2.
 */
class GetReviewForUserUseCase {
    operator fun invoke(publicUserId: String, userType: PublicUser.Type, onSuccess: (List<Review>) -> Unit, onError: (ParseException) -> Unit) {
        ParseQuery.getQuery<ParseObject>("Review").apply {
            val key = if (userType == PublicUser.Type.WORKER) "worker2" else "customer2"
            whereEqualTo(key, ParseObject.createWithoutData("PublicUser", publicUserId))
            whereEqualTo("from", if (userType == PublicUser.Type.WORKER) "customer" else "worker")
            include("customer2")
            include("worker2")
            orderByDescending("createdAt")
            findInBackground { reviews, e ->
                if (e == null) onSuccess(reviews.map { Review(it) }) else onError(e)
            }
        }
    }
}
