/*
 * Fetches from the network the RequestPhoto rows of a request in one state that are still
 * unvalidated, oldest first. It maps them with the shared toRequestPhotoList, which drops rows
 * without a file.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.RequestPhoto
import ca.teldemex.teldemex.usecase.GetRequestPhotoListUseCase.Companion.toRequestPhotoList
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * The photos of one state ("started" or "ended") of a request that are not validated yet, oldest
 * first.
 */
class GetUnvalidatedRequestPhotoUseCase {
    fun execute(request: ParseObject, state: String, onSuccess: (List<RequestPhoto>) -> Unit, onError: (ParseException) -> Unit) {
        ParseQuery.getQuery<ParseObject>("RequestPhoto").apply {
            // Only the request's objectId is used here, so an unfetched pointer is enough.
            whereEqualTo("request", ParseObject.createWithoutData("Request", request.objectId))
            whereEqualTo("state", state)
            whereEqualTo("isValidated", false)
            orderByAscending("createdAt")
            cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
            findInBackground { list, e ->
                if (e == null) onSuccess(list.toRequestPhotoList()) else onError(e)
            }
        }
    }
}
