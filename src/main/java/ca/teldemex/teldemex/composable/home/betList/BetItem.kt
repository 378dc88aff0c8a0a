/*
 * Display-ready row data for one bet in the list.
 */
package ca.teldemex.teldemex.composable.home.betList

data class BetItem(
    val id: String,
    val profilePicture: String?,
    val firstName: String,
    val date: String,
    val amount: String
)
