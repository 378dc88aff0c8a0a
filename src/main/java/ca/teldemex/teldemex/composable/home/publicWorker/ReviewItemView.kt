/*
 * Draws one ReviewItem: a row with the picture, a star bar and the name-and-date label, then the
 * review text below.
 */
package ca.teldemex.teldemex.composable.home.publicWorker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import ca.teldemex.teldemex.composable.components.ProfilePicture
import uz.jamshid.library.ExactRatingBar

/**
 * One review: the reviewer's picture, the stars given, "firstName, date", then the text.
 */
@Composable
fun ReviewItemView(item: ReviewItem, modifier: Modifier = Modifier) {
    // The caller's modifier comes first; the 20 dp bottom padding spaces out consecutive reviews.
    Column(modifier.padding(bottom = 20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A missing picture is passed as an empty string.
            ProfilePicture(item.profilePicture ?: "", Modifier.size(40.dp))
            Spacer(Modifier.width(12.dp))
            Column {
                // The rating bar view is created once per item; update sets the stars from rate
                // again when the item changes.
                AndroidView(
                    factory = { ExactRatingBar(it) },
                    update = { it.setStar(item.rate) },
                    modifier = Modifier.size(width = 100.dp, height = 20.dp),
                )
                Text(item.labelFirstNameDate, color = Color.Gray, fontSize = 12.sp)
            }
        }
        Text(item.text, Modifier.padding(top = 8.dp), fontWeight = FontWeight.Normal)
    }
}
