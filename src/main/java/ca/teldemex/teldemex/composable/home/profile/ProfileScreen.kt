/*
 * Lays out the signed-in user's profile from a ProfileViewModel. ProfileScreenUpdater fills the
 * view model on first composition, and again after each resume once the current Parse user has
 * been fetched. The screen reads the name, email, phone, picture, rating, unread count and payment
 * label as state. Buttons call the given callbacks or the view model's settings callback, or start
 * activities through the hosting FragmentActivity.
 */
package ca.teldemex.teldemex.composable.home.profile

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavController
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.ModifyEmailActivity
import ca.teldemex.teldemex.activity.PastRequestListActivity
import ca.teldemex.teldemex.activity.ReviewActivity
import ca.teldemex.teldemex.activity.SignUpPhoneActivity
import ca.teldemex.teldemex.composable.components.ErrorPopup
import ca.teldemex.teldemex.composable.components.ProfilePicture
import ca.teldemex.teldemex.presenter.SharedAction
import ca.teldemex.teldemex.util.FontLato
import ca.teldemex.teldemex.util.TeldeMexButton
import ca.teldemex.teldemex.util.safeCollect
import com.parse.ParseUser

/**
 * The signed-in user's own profile, with its settings, edit, payment and review buttons. The email,
 * the phone and the rating open their screens (change of email, of phone, the reviews received).
 */
@Composable
fun ProfileScreen(
    profileViewModel: ProfileViewModel,
    onSettingsClicked: () -> Unit,
    onEditProfileClicked: () -> Unit,
    onPaymentMethodClicked: () -> Unit,
    onReviewClicked: () -> Unit,
    navController: NavController,
) {
    // The as? cast yields null when the context is not a FragmentActivity; every activity launch
    // below then does nothing.
    val activity = LocalContext.current as? FragmentActivity
    // Runs once per view model instance.
    LaunchedEffect(profileViewModel) { ProfileScreenUpdater(profileViewModel, onSettingsClicked) }
    // Back from a screen that changed the user (email, phone) or a new review: shown again once fetched.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // The callback ignores both the fetched user and any error, so the view model is refreshed
        // even when the fetch fails. With no signed-in user, nothing is fetched or refreshed.
        ParseUser.getCurrentUser()?.fetchInBackground<ParseUser> { _, _ -> ProfileScreenUpdater(profileViewModel, onSettingsClicked) }
    }
    // Starts a screen with no extras; used for the email, rating and past-requests screens.
    val open = { screen: Class<*> -> activity?.startActivity(Intent(activity, screen)) }
    val unreadMessageCount = profileViewModel.unreadMessageCount.safeCollect()
    val rating = profileViewModel.rating.safeCollect()
    Column(
        Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Back pops the navigation stack rather than finishing the activity.
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
            }
            Text(stringResource(R.string.profile_title), Modifier.weight(1f), fontFamily = FontLato, fontSize = 22.sp)
            // The badge appears only while the view model reports a count.
            if (unreadMessageCount != null) Badge { Text(unreadMessageCount) }
        }
        ProfilePicture(
            profilePicture = profileViewModel.profilePictureUrl.safeCollect() ?: "",
            modifier = Modifier.size(96.dp).clickable { SharedAction(2, profileViewModel, activity)() },
            hasBorder = true,
        )
        Text(profileViewModel.name.safeCollect(), fontFamily = FontLato, fontSize = 20.sp)
        Text(profileViewModel.email.safeCollect(), Modifier.clickable { open(ModifyEmailActivity::class.java) })
        Text(profileViewModel.phone.safeCollect(), Modifier.clickable {
            // Unlike the other screens, the phone screen opens with extra_from_edit_profile set to
            // true.
            activity?.startActivity(Intent(activity, SignUpPhoneActivity::class.java).putExtra("extra_from_edit_profile", true))
        })
        // The line is hidden while rating is null; otherwise the value is formatted into the
        // profile_rating string.
        if (rating != null) Text(stringResource(R.string.profile_rating, rating), Modifier.clickable { open(ReviewActivity::class.java) })
        // Goes through the view model's nullable onSettingsClicked and does nothing while it is
        // unset; the onSettingsClicked parameter itself is only handed to ProfileScreenUpdater.
        ProfileButton(stringResource(R.string.profile_settings)) { profileViewModel.onSettingsClicked?.invoke() }
        ProfileButton(stringResource(R.string.profile_edit)) { onEditProfileClicked() }
        // The label text comes from the view model, not from a fixed resource.
        ProfileButton(profileViewModel.paymentButtonLabel.safeCollect().asString()) { onPaymentMethodClicked() }
        ProfileButton(stringResource(R.string.profile_write_review)) { onReviewClicked() }
        ProfileButton(stringResource(R.string.profile_past_requests)) { open(PastRequestListActivity::class.java) }
    }
    // Drawn after the column so the popup is not part of the scrolling content.
    ErrorPopup(profileViewModel.errorPopupViewModel)
}

/**
 * A full-width, large primary button shared by every profile action; never loading and always
 * enabled.
 */
@Composable
private fun ProfileButton(title: String, action: () -> Unit) {
    TeldeMexButton(
        title = title,
        modifier = Modifier.fillMaxWidth(),
        state = TeldeMexButton.State.Primary,
        size = TeldeMexButton.Size.Large,
        isLoading = false,
        isWrapContentSize = false,
        isEnabled = true,
        buttonAction = action,
    )
}
