/*
 * Queries the RequestPhoto rows of a request straight from the network, oldest first, and maps
 * them to RequestPhoto models. The instance operator only forwards to the companion, so callers
 * can use either one. The mapping extension is shared with GetUnvalidatedRequestPhotoUseCase.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.RequestPhoto
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * The photos of a request (customer, started and ended ones), oldest first.
 */
class GetRequestPhotoListUseCase {
    operator fun invoke(request: ParseObject, onSuccess: (List<RequestPhoto>) -> Unit, onError: (ParseException) -> Unit) =
        Companion.invoke(request, onSuccess, onError)

    companion object {
        operator fun invoke(request: ParseObject, onSuccess: (List<RequestPhoto>) -> Unit, onError: (ParseException) -> Unit) {
            ParseQuery.getQuery<ParseObject>("RequestPhoto").apply {
                // Matches on a pointer built from the id alone, so the request passed in needs
                // only its objectId set and need not be fetched.
                whereEqualTo("request", ParseObject.createWithoutData("Request", request.objectId))
                orderByAscending("createdAt")
                cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
                findInBackground { list, e ->
                    if (e == null) onSuccess(list.toRequestPhotoList()) else onError(e)
                }
            }
        }

        /** Rows without a photo file are left out. */
        fun List<ParseObject>.toRequestPhotoList(): List<RequestPhoto> = mapNotNull { row ->
            row.getParseFile("photo")?.let { RequestPhoto(row.objectId, row.getString("state") ?: "", it) }
        }
    }
}
