/*
 * Offers two ways to fetch a single Bet from the server, both skipping the local cache and
 * reporting through callbacks. invoke looks up the bet a given worker placed on a given request.
 * execute loads one bet by its object id together with its publicWorker.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.Bet
import ca.teldemex.teldemex.model.toBet
import com.parse.ParseObject
import com.parse.ParseQuery

class GetBetUseCase {
    operator fun invoke(
        onError: (Exception) -> Unit,
        onSuccess: (Bet?) -> Unit,
        requestId: String,
        publicWorkerId: String,
    ) {
        // Unlike execute, this query sets no include, so publicWorker comes back as a pointer
        // only.
        ParseQuery.getQuery<ParseObject>("Bet").apply {
            whereEqualTo(
                "request",
                ParseObject.createWithoutData("Request", requestId),
            )
            // Both conditions must hold, so only that worker's bets on that request match. The
            // worker pointer uses the class name "User".
            whereEqualTo(
                "publicWorker",
                ParseObject.createWithoutData("User", publicWorkerId),
            )
            cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
            findInBackground { betList, e ->
                if (e == null) {
                    // An empty result is not an error: onSuccess receives null, and if several
                    // bets match, only the first is used.
                    onSuccess(betList.firstOrNull()?.toBet())
                } else {
                    onError(e)
                }
            }
        }
    }

    /**
     * One bet by id, with its worker's public profile.
     */
    fun execute(id: String, onSuccess: (Bet) -> Unit, onError: (Exception) -> Unit) {
        ParseQuery.getQuery<ParseObject>("Bet").apply {
            include("publicWorker")
            cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
            getInBackground(id) { bet, e ->
                if (e == null) {
                    onSuccess(bet.toBet())
                } else {
                    onError(e)
                }
            }
        }
    }
}
