/*
 * Loads a user's public profile into a PublicUserViewModel through PublicUserLoader. It then shows
 * the title, the profile card and the reviews, each read back from the view model as state.
 */
package ca.teldemex.teldemex.composable.home.publicWorker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.composable.components.ErrorPopup
import ca.teldemex.teldemex.composable.home.profile.ProfileCard
import ca.teldemex.teldemex.model.PublicUser
import ca.teldemex.teldemex.util.safeCollect

/**
 * A user's public profile in one role: the profile card, then the reviews they received in that
 * role, newest first.
 */
@Composable
fun PublicUserScreen(
    viewModel: PublicUserViewModel,
    publicUserId: String,
    publicUserType: PublicUser.Type,
    onBack: () -> Unit,
) {
    // Loads again whenever the id or the role changes.
    LaunchedEffect(publicUserId, publicUserType) {
        PublicUserLoader(viewModel, publicUserId, publicUserType).load()
    }
    val title = viewModel.title.safeCollect()
    val user = viewModel.profileCardUserInput.safeCollect()
    val reviewTitle = viewModel.reviewTitle.safeCollect()
    val reviews = viewModel.reviewItemList.safeCollect()

    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) {
                Text(stringResource(R.string.back))
            }
            Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
            // The card appears once the view model has built its input; onClick is null, so it
            // cannot be tapped here.
            if (user != null) {
                item { ProfileCard(user, null) }
            }
            // The review heading is shown even when there are no reviews.
            item {
                Text(reviewTitle, Modifier.padding(top = 24.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
            // Each review is its own item keyed by review id, so ids must be unique.
            // ReviewItemContent gets the review's position, and the content it returns is invoked
            // in the item scope.
            reviews.forEachIndexed { i, review ->
                item(key = review.id) { ReviewItemContent(review, i).invoke(this) }
            }
        }
    }
    // Outside the column so it does not scroll with the reviews.
    ErrorPopup(viewModel.errorPopupViewModel)
}
