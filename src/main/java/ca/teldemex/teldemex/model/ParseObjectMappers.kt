/*
 * Maps Parse rows to model objects. Required pointers throw NullPointerException when absent,
 * while other missing fields get defaults (zero, the current time, empty strings).
 */
package ca.teldemex.teldemex.model

import com.parse.ParseObject
import java.util.Date

/** A Bet row with its publicWorker pointer included. */
fun ParseObject.toBet() = Bet(
    objectId,
    getParseObject("request")!!,
    PublicUser(getParseObject("publicWorker")!!),
    getNumber("price")?.toFloat() ?: 0f,
    getDate("date") ?: Date(),
    getString("message"),
)

fun ParseObject.toRoomService() = RoomService(
    objectId,
    getParseObject("room")!!,
    getString("title") ?: "",
    getString("titleFr") ?: "",
    getString("image") ?: "",
    getBoolean("isAvailable"),
)
