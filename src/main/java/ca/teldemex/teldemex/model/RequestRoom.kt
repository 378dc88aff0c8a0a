/*
 * Immutable value pairing a request-room id with a room id, titles and an image.
 */
package ca.teldemex.teldemex.model

data class RequestRoom(
        val requestRoomId: String,
        val roomId: String,
        val title: String,
        val titleFr: String,
        val image: String
)
