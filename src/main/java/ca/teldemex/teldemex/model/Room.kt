/*
 * Immutable room value with id, title, titleFr, image and an isAvailable flag.
 */
package ca.teldemex.teldemex.model

data class Room(
        val id: String,
        val title: String,
        val titleFr: String,
        val image: String,
        val isAvailable: Boolean
)
