package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.RequestPhoto
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.livequery.ParseLiveQueryClient
import java.net.URI

/**
 * Websocket subscription to the photos of a request: the list is fetched once, then again after
 * each live event on one of its photos.
 */
class SubscribeRequestPhotoUseCase {
    private var subscriptionQuery: ParseQuery<ParseObject>? = null
    private val parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient(URI("wss://livequery.example"))

    fun execute(request: ParseObject, success: (List<RequestPhoto>) -> Unit, error: (ParseException) -> Unit) {
        GetRequestPhotoListUseCase(request, success, error)

        val query = ParseQuery.getQuery<ParseObject>("RequestPhoto")
            .whereEqualTo("request", ParseObject.createWithoutData("Request", request.objectId))
        subscriptionQuery?.let { parseLiveQueryClient.unsubscribe(it) }
        subscriptionQuery = query
        parseLiveQueryClient.subscribe(query)?.handleEvents { _, _, _ ->
            GetRequestPhotoListUseCase(request, success, error)
        }
    }

    fun unsubscribe() {
        subscriptionQuery?.let { parseLiveQueryClient.unsubscribe(it) }
        subscriptionQuery = null
    }
}
