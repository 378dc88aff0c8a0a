/*
 * Runs two independent background Parse queries for one public user. One fetches the PublicUser
 * row by objectId and the other fetches reviews about that user. Each result goes to a
 * PublicUserSetupCallback and each failure to a PublicUserErrorCallback, all writing to the same
 * view model. The replies can arrive in either order, so neither handler may rely on the other
 * having already run.
 */
package ca.teldemex.teldemex.composable.home.publicWorker

import ca.teldemex.teldemex.model.PublicUser
import ca.teldemex.teldemex.model.Review

import com.parse.ParseObject
import com.parse.ParseQuery

class PublicUserLoader(
    private val model: PublicUserViewModel, private val publicUserId: String,
    private val userType: PublicUser.Type
) {
    fun load() {

        // classId 0 makes the setup callback cast its argument to a PublicUser.
        val onPublicUser = PublicUserSetupCallback(model, userType, 0)
        val onPublicUserError = PublicUserErrorCallback(model)
        ParseQuery.getQuery<ParseObject>("PublicUser").also {

            it.whereEqualTo("objectId", publicUserId)
            it.getFirstInBackground { publicUser, e ->
                if (e == null) onPublicUser(PublicUser(publicUser)) else onPublicUserError(e)
            }
        }

        // classId 1 selects the review branch, which expects a List<Review> built from the query
        // results.
        val onReviews = PublicUserSetupCallback(model, userType, 1)
        val onReviewsError = PublicUserErrorCallback(model)
        ParseQuery.getQuery<ParseObject>("Review").also {
            // Workers are matched on the worker2 pointer and every other type on customer2, and
            // only reviews written by the other side are about this user.
            if (userType == PublicUser.Type.WORKER) {
                it.whereEqualTo("worker2", ParseObject.createWithoutData("PublicUser", publicUserId))
            } else {
                it.whereEqualTo("customer2", ParseObject.createWithoutData("PublicUser", publicUserId))
            }
            it.whereEqualTo("from", if (userType == PublicUser.Type.WORKER) "customer" else "worker")
            // Both pointers are included so each Review can read the worker's and the customer's
            // data without further fetches.
            it.include("customer2")
            it.include("worker2")
            it.findInBackground { reviews, e ->
                if (e == null) onReviews(reviews.map { review -> Review(review) }) else onReviewsError(e)
            }
        }
    }
}
