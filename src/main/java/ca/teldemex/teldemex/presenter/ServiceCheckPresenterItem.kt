/*
 * Holds one service check row's display title, and toString prints it as Item(title=…).
 */
package ca.teldemex.teldemex.presenter

data class ServiceCheckPresenterItem(
    val title: String
) {
    override fun toString(): String = "Item(title=$title)"
}
