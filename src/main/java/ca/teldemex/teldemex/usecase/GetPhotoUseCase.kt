package ca.teldemex.teldemex.usecase

import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * Urls of the photos the customer attached to a request (RequestPhoto rows in state "customer").
 */
class GetPhotoUseCase {
    operator fun invoke(requestId: String?, onSuccess: (List<String>) -> Unit, onError: (Throwable) -> Unit) {
        ParseQuery.getQuery<ParseObject>("RequestPhoto").apply {
            whereEqualTo("request", ParseObject.createWithoutData("Request", requestId))
            whereEqualTo("state", "customer")
            findInBackground { photos, e ->
                if (e == null) onSuccess(photos.mapNotNull { it.getParseFile("photo")?.url }) else onError(e)
            }
        }
    }
}
