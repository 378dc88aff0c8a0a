/*
 * Immutable value holding a service's id, titles and an isDone completion flag.
 */
package ca.teldemex.teldemex.model

data class RequestRoomService(
        val id: String,
        val title: String,
        val titleFr: String,
        val isDone: Boolean
)
