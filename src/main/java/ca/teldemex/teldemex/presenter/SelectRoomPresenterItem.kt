/*
 * Holds one room row for display, with a mutable count that starts at zero.
 */
package ca.teldemex.teldemex.presenter

data class SelectRoomPresenterItem(
    val roomId: String,
    val text: String,
    val imageUrl: String?,
    var count: Int = 0
) {
    override fun toString(): String =
        "Item(roomId=$roomId, text=$text, imageUrl=$imageUrl, count=$count)"
}
