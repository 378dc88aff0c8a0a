/*
 * Fetches the available Room rows from the network only and maps each one to a Room. The list goes
 * to onSuccess, or the ParseException goes to onError.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.Room
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * The rooms a house-keeping request can count (Room rows with isAvailable), in their "order".
 */
object GetAvailableRoomListUseCase {
    fun invoke(onSuccess: (List<Room>) -> Unit, onError: (ParseException) -> Unit) {
        ParseQuery.getQuery<ParseObject>("Room").apply {
            whereEqualTo("isAvailable", true)
            orderByAscending("order")
            cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
            findInBackground { list, e ->
                if (e != null) {
                    onError(e)
                } else {
                    // A missing title, titleFr or image becomes an empty string. The last argument
                    // is always true because the query keeps only available rooms.
                    onSuccess(list.map {
                        Room(it.objectId, it.getString("title") ?: "", it.getString("titleFr") ?: "", it.getString("image") ?: "", true)
                    })
                }
            }
        }
    }
}
