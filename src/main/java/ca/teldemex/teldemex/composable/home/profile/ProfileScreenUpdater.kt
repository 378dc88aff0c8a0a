/*
 * Stores the settings callback, then, if a Parse user is signed in, fills the profile view model
 * from that user's fields, choosing the rating and payment label by the user's type and logging an
 * Intercom event. The unread badge is set from Intercom whether or not anyone is signed in.
 */
package ca.teldemex.teldemex.composable.home.profile

import android.telephony.PhoneNumberUtils
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.util.UIText
import com.parse.ParseUser
import io.intercom.android.sdk.Intercom

/**
 * Fills the profile view model from the current user.
 */
fun ProfileScreenUpdater(
    viewModel: ProfileViewModel,
    onSettingsClicked: () -> Unit
) {
    viewModel.onSettingsClicked = onSettingsClicked

    ParseUser.getCurrentUser()?.let { currentUser ->

        // Set name
        val fullName = listOfNotNull(currentUser.getString("firstName"), currentUser.getString("lastName")).joinToString(" ")
        // Missing name parts are dropped before joining, so a first name without a last name has
        // no trailing space, and both missing give an empty string.
        viewModel.name.value = fullName

        // Set email
        viewModel.email.value = currentUser.email

        // Set phone
        viewModel.phone.value = PhoneNumberUtils.formatNumber(currentUser.get("phone").toString(), "ZZ")

        // Set rating
        val rating: Float? = if (currentUser.get("type") == "customer") {
            (currentUser.get("rateCustomer") as? Number)?.toFloat()
        } else {
            (currentUser.get("rateWorker") as? Number)?.toFloat()
        }
        // Only type "customer" reads rateCustomer; any other or missing type reads rateWorker, and
        // a non-numeric value yields null.
        viewModel.rating.value = rating

        // Set profile picture
        viewModel.profilePictureUrl.value = currentUser.getParseFile("profilePicture")?.url

        // Worker or payment
        if (currentUser.get("type") == "worker") {

            // Unlike the rating check, any type other than "worker", including a missing one,
            // takes the customer branch.
            Intercom.client().logEvent("worker_openProfileView")
            viewModel.paymentButtonLabel.value = UIText.ResourceString(R.string.bank_account)

        } else {

            Intercom.client().logEvent("customer_openProfileView")
            viewModel.paymentButtonLabel.value = UIText.ResourceString(R.string.payment_method_button)

        }

    }

    // Badge
    val unreadMessages = Intercom.client().unreadConversationCount
    // With zero unread, the badge is cleared.
    if (unreadMessages > 0) {
        // The count is stored as text, e.g. 3 unread becomes "3".
        viewModel.unreadMessageCount.value = unreadMessages.toString()
    } else {
        viewModel.unreadMessageCount.value = null
    }
}
