/*
 * Shows a user's card from a ProfileCardViewModel that Koin provides per user and role.
 * ProfileCardUpdater feeds it the input, and the card reads the picture, name, rating and
 * member-since label back as state. A tap goes through SharedAction with the input and onClick.
 */
package ca.teldemex.teldemex.composable.home.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import ca.teldemex.teldemex.composable.components.ProfilePicture
import ca.teldemex.teldemex.presenter.SharedAction
import ca.teldemex.teldemex.util.safeCollect
import org.koin.androidx.compose.koinViewModel
import uz.jamshid.library.ExactRatingBar

/**
 * A user's card: picture, first name, rating in the given role (none before a first review) and
 * the year they joined. With [onClick], a tap hands it the user's id (to open their profile).
 */
@Composable
fun ProfileCard(input: ProfileCardUserInput.User, onClick: ((String?) -> Unit)?) {
    // The key gives one view model per user and role. The same id shown as worker and as customer
    // gets two view models, while two cards for one user in one role share one.
    val viewModel: ProfileCardViewModel = koinViewModel(key = "${input.publicUser.id}-${input.userType}")
    // Runs again whenever an input that is not equal is passed.
    LaunchedEffect(input) { ProfileCardUpdater(viewModel, input) }
    val picture = viewModel.profilePictureUrl.safeCollect()
    val name = viewModel.name.safeCollect()
    val rating = viewModel.rating.safeCollect()
    val memberSince = viewModel.memberSinceLabel.safeCollect()

    Card(
        Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .clickable(enabled = onClick != null) { SharedAction(1, input, onClick).invoke() }
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            ProfilePicture(picture ?: "", Modifier.size(64.dp))
            Spacer(Modifier.width(16.dp))
            Column {
                Text(name, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                if (rating != null) {
                    // The rating bar view is created once; update sets the stars again each time
                    // rating changes.
                    AndroidView(
                        factory = { ExactRatingBar(it) },
                        update = { it.setStar(rating) },
                        modifier = Modifier.size(width = 100.dp, height = 20.dp),
                    )
                }
                Text(memberSince, color = Color.Gray, fontSize = 12.sp)
            }
        }
    }
}
