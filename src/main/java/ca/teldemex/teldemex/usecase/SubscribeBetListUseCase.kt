/*
 * Keeps the bet list of one request current. It loads the list once, then opens a live query on
 * Bet rows that point to that request, and on every event reloads the whole list through the same
 * callbacks. Before registering, subscribe cancels the query held from the previous call.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.Bet
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.livequery.ParseLiveQueryClient
import java.net.URI

/**
 * Websocket subscription to UI view data.
 */
class SubscribeBetListUseCase(private val getBetListForRequestUseCase: GetBetListForRequestUseCase) {
    /**
     * Remembered only so a later subscribe or unsubscribe can cancel it; unsubscribe leaves it
     * set.
     */
    private var subscriptionQuery: ParseQuery<ParseObject>? = null
    private val parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient(URI("wss://livequery.example"))

    fun subscribe(requestId: String, success: (betList: List<Bet>) -> Unit, error: (exception: Throwable) -> Unit) {
        getBetListForRequestUseCase(requestId, success, error)

        // A new subscription replaces the previous one (the detail screen subscribes again on each redraw).
        unsubscribe()
        subscriptionQuery = ParseQuery.getQuery<ParseObject>("Bet").apply {
            whereEqualTo("request", ParseObject.createWithoutData("Request", requestId))
        }

        val subscriptionHandling = parseLiveQueryClient.subscribe(subscriptionQuery)
        // Event type and changed object are ignored: any change triggers a full refetch instead of
        // patching the list.
        subscriptionHandling?.handleEvents { _, _, _ ->
            getBetListForRequestUseCase(requestId, success, error)
        }
    }

    fun unsubscribe() {
        subscriptionQuery?.let { parseLiveQueryClient.unsubscribe(it) }
    }
}
