/*
 * Loads every Bet that points at the given request, with each bet's publicWorker included, and
 * delivers them as Bet models.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.Bet
import ca.teldemex.teldemex.model.toBet
import com.parse.ParseObject
import com.parse.ParseQuery

class GetBetListForRequestUseCase {

    operator fun invoke(
        requestId: String,
        onSuccess: (List<Bet>) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        ParseQuery.getQuery<ParseObject>("Bet").apply {
            // include makes the server return the referenced publicWorker with its data rather
            // than as a bare pointer.
            include("publicWorker")
            whereEqualTo(
                "request",
                ParseObject.createWithoutData("Request", requestId),
            )
            cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
            findInBackground { list, e ->
                if (e == null) {
                    onSuccess(list.map { it.toBet() })
                } else {
                    onError(e)
                }
            }
        }
    }
}
