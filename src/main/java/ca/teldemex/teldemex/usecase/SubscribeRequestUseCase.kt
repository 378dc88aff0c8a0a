package ca.teldemex.teldemex.usecase

import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.livequery.ParseLiveQueryClient
import java.net.URI

/**
 * Websocket subscription to one request: the request is fetched once, then again after each live
 * event on it, so success may run many times.
 */
class SubscribeRequestUseCase {
    private var subscriptionQuery: ParseQuery<ParseObject>? = null
    private val parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient(URI("wss://livequery.example"))
    private val getRequestUseCase = GetRequestUseCase()

    fun subscribe(requestId: String, success: (request: ParseObject) -> Unit, error: (exception: Throwable) -> Unit) {
        getRequestUseCase(requestId, success, error)

        val query = ParseQuery.getQuery<ParseObject>("Request").whereEqualTo("objectId", requestId)
        subscriptionQuery = query
        parseLiveQueryClient.subscribe(query)?.handleEvents { _, _, _ ->
            getRequestUseCase(requestId, success, error)
        }
    }

    fun unsubscribe() {
        subscriptionQuery?.let { parseLiveQueryClient.unsubscribe(it) }
        subscriptionQuery = null
    }
}
