/*
 * Finds the given room's RoomService objects flagged isAvailable and delivers them as app models
 * through the callbacks fixed at construction. Because the class is itself a (Room) -> Unit, an
 * instance can be passed wherever such a function is expected.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.Room
import ca.teldemex.teldemex.model.RoomService
import ca.teldemex.teldemex.model.toRoomService
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * Loads the available room services of the given room.
 */
class GetAdditionalRoomServiceUseCase(
    private val onError: (ParseException) -> Unit,
    private val onSuccess: (List<RoomService>) -> Unit
) : (Room) -> Unit {
    override fun invoke(additionalRoom: Room) {
        ParseQuery.getQuery<ParseObject>("RoomService").apply {
            // A pointer built from the id alone is enough for matching, so no Room fetch is made
            // first.
            whereEqualTo(
                "room",
                ParseObject.createWithoutData("Room", additionalRoom.id)
            )
            cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
            whereEqualTo("isAvailable", true)

            findInBackground { roomServices, e ->
                if (e != null) {
                    onError(e)
                } else {
                    val roomServicesList: MutableList<RoomService> = ArrayList()
                    // A null result becomes an empty list rather than an error.
                    roomServices?.let {
                        for (roomService in roomServices) {
                            roomServicesList.add(roomService.toRoomService())
                        }
                    }
                    onSuccess(roomServicesList)
                }
            }
        }
    }
}
