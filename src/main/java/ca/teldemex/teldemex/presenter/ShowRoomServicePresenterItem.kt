/*
 * Holds one room service row, made of an image URL and a title, and toString prints both.
 */
package ca.teldemex.teldemex.presenter

data class ShowRoomServicePresenterItem(
    val imageUrl: String,
    val title: String
) {
    override fun toString(): String = "Item(imageUrl=$imageUrl, title=$title)"
}
