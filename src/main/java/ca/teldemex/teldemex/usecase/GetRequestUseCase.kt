/*
 * Fetches one Request by id from the network, with its customer2, worker2 and service pointers
 * included. It reports the result through exactly one of two callbacks: success with the object,
 * or error with a ParseException.
 */
package ca.teldemex.teldemex.usecase

import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class GetRequestUseCase {
    operator fun invoke(
        requestId: String,
        success: (requests: ParseObject) -> Unit,
        error: (exception: Throwable) -> Unit
    ) {
        val limitRequests = ParseQuery.getQuery<ParseObject>("Request").apply {
            include("customer2")
            include("worker2")
            include("service")
            whereEqualTo("objectId", requestId)
            limit = 1
            cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
        }

        limitRequests.findInBackground { requests, e ->
            if (e == null) {
                // An empty result becomes an OBJECT_NOT_FOUND ParseException, so callers handle an
                // unknown id the same way as a server failure.
                if (requests.size >= 1)
                    success(requests[0])
                else
                    error(ParseException(ParseException.OBJECT_NOT_FOUND, "request not found"))
            } else {
                error(e)
            }
        }
    }
}
