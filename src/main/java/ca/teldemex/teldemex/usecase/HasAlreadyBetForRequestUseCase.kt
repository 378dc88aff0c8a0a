/*
 * Counts on the network the Bet rows that link the request to the current user, and reports
 * whether there is at least one; the count itself is not passed on.
 */
package ca.teldemex.teldemex.usecase

import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

/**
 * Whether the current worker has already sent a bet for the request.
 */
class HasAlreadyBetForRequestUseCase {
    fun execute(requestId: String, onSuccess: (hasBet: Boolean) -> Unit, onError: (exception: Throwable) -> Unit) {
        ParseQuery.getQuery<ParseObject>("Bet").apply {
            whereEqualTo("request", ParseObject.createWithoutData("Request", requestId))
            whereEqualTo("worker", ParseUser.getCurrentUser())
            cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
            // Counting avoids downloading the Bet rows; any count above zero gives true.
            countInBackground { count, e ->
                if (e == null) onSuccess(count > 0) else onError(e)
            }
        }
    }
}
