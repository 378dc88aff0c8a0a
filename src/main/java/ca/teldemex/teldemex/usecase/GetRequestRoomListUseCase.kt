/*
 * Loads the RequestRoom rows of a request straight from the network, oldest first, with each row's
 * Room included, and flattens each pair into a RequestRoom model. The instance operator only
 * forwards to the companion.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.RequestRoom
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * The rooms chosen for a request (RequestRoom rows with their Room), oldest first.
 */
class GetRequestRoomListUseCase {
    operator fun invoke(requestId: String, onSuccess: (List<RequestRoom>) -> Unit, onError: (ParseException) -> Unit) =
        Companion.invoke(requestId, onSuccess, onError)

    companion object {
        operator fun invoke(requestId: String, onSuccess: (List<RequestRoom>) -> Unit, onError: (ParseException) -> Unit) {
            ParseQuery.getQuery<ParseObject>("RequestRoom").apply {
                whereEqualTo("request", ParseObject.createWithoutData("Request", requestId))
                // Including the room pointer fills its title, titleFr and image in the same query;
                // a row whose room pointer is absent is dropped by mapNotNull below.
                include("room")
                orderByAscending("createdAt")
                cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
                findInBackground { list, e ->
                    if (e != null) {
                        onError(e)
                    } else {
                        // Missing text fields of a room become empty strings, so one incomplete
                        // room does not fail the whole list.
                        onSuccess(list.mapNotNull { row ->
                            row.getParseObject("room")?.let { room ->
                                RequestRoom(
                                    row.objectId,
                                    room.objectId,
                                    room.getString("title") ?: "",
                                    room.getString("titleFr") ?: "",
                                    room.getString("image") ?: ""
                                )
                            }
                        })
                    }
                }
            }
        }
    }
}
