/*
 * Display-ready review row, with the reviewer's first name and date already joined into one label.
 */
package ca.teldemex.teldemex.composable.home.publicWorker

data class ReviewItem(
    val id: String,
    val profilePicture: String?,
    val rate: Float,
    val labelFirstNameDate: String,
    val text: String,
)
