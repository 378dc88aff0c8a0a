/*
 * Immutable service value holding its room as a raw ParseObject, with an availability flag.
 */
package ca.teldemex.teldemex.model

import com.parse.ParseObject

data class RoomService(
        val id: String,
        val room: ParseObject,
        val title: String,
        val titleFr: String,
        val image: String,
        val isAvailable: Boolean
)
