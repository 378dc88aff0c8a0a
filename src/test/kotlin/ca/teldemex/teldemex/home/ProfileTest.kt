/*
 * Checks the profile screen opened over the home: the user's name, email, phone and rating, the
 * screens its buttons start, and replacing the profile picture through the system picker. Button
 * checks read the intent the home recorded instead of launching it. Picture tests stand in for the
 * picker. They register bytes under a content URI with Robolectric's content resolver and deliver
 * that URI as the picker's result. Native graphics mode means the bitmap work on those bytes runs
 * in real graphics code.
 */
package ca.teldemex.teldemex.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.widget.ListView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.BankAccountActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.PaymentActivity
import ca.teldemex.teldemex.activity.SettingsActivity
import ca.teldemex.teldemex.activity.SignUpNameActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.ByteArrayInputStream

/** J23 own profile and its buttons, J24 change of the profile picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    private val app = AppRule()
    private val compose = createEmptyComposeRule()
    private val activities = LaunchedActivities()
    @get:Rule val rules = homeRules(app, compose, activities)

    /**
     * Returns the home itself after opening the profile over it, so a test can open the home and
     * the profile in one call.
     */
    private fun openProfile(home: MainActivity) = home.also { compose.openProfile() }

    /**
     * The button is scrolled into view first, as lower buttons may be off screen. Returns the
     * intent the home started in response.
     */
    private fun clickAndGetStarted(home: MainActivity, button: String): Intent {
        compose.waitForText(button, clickable = true).performScrollTo().performClick()
        return AppRule.nextStarted(home)
    }

    @Test fun ownProfileShowsTheUserAndItsButtonsOpenTheirScreens() {
        val user = Backend.createUser("firstName" to "Ann", "lastName" to "Lee", "phone" to "+15145550123", "rateCustomer" to 4.5)
        val home = openProfile(activities.openHomeFromLauncher(user))

        compose.waitForText("Ann Lee")
        compose.waitForText(user.email!!)
        // The expected phone text comes from the same platform formatter, so it follows the
        // device's formatting rather than a fixed string.
        compose.waitForText(PhoneNumberUtils.formatNumber("+15145550123", "ZZ"))
        // A customer's rating comes from rateCustomer and is shown with one decimal out of 5.
        compose.waitForText("Rating: 4.5 / 5")
        assertEquals(SettingsActivity::class.java.name, clickAndGetStarted(home, "Settings").component?.className)
        val edit = clickAndGetStarted(home, "Edit my details")
        assertEquals(SignUpNameActivity::class.java.name, edit.component?.className)
        // The sign-up name screen is reused for editing, and the extra_from_edit_profile flag is
        // what marks it as an edit.
        assertTrue(edit.getBooleanExtra("extra_from_edit_profile", false))
        assertEquals(PaymentActivity::class.java.name, clickAndGetStarted(home, "Payment methods").component?.className)
        // No request to review from the profile: the review is of the app, on its store page.
        val store = clickAndGetStarted(home, "Write a review")
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=ca.teldemex.teldemex", store.dataString)
    }

    @Test fun workerProfileShowsWorkerRatingAndOpensTheBankAccount() {
        val home = openProfile(activities.openHome(Backend.createUser("rateWorker" to 3, "rateCustomer" to 5, type = "worker")))

        // A worker's profile shows rateWorker, not rateCustomer 5, and 3 is shown as 3.0.
        compose.waitForText("Rating: 3.0 / 5")
        assertEquals(BankAccountActivity::class.java.name, clickAndGetStarted(home, "Bank account").component?.className)
    }

    /** Avatar → "choose from library" → the system picker answers with [picked]. */
    private fun pickPicture(home: MainActivity, picked: ByteArray) {
        // Tapping the avatar opens a list dialog, and the item at position 1 is clicked as the
        // library choice.
        compose.onAllNodesWithContentDescription("Profile picture")[0].performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val list: ListView = dialog.listView
        list.performItemClick(list.getChildAt(1), 1, 1)
        val picker = shadowOf(home).nextStartedActivityForResult
        // The byte count in the path only makes the URI distinct. The shadow resolver serves
        // exactly the given bytes when the app opens it.
        val uri = Uri.parse("content://media/picked/" + picked.size)
        shadowOf(home.contentResolver).registerInputStream(uri, ByteArrayInputStream(picked))
        // Delivers OK with the URI against the intent the home started for a result, as if the
        // user picked that file.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test fun pickedPictureIsUploadedAndSavedOnTheUser() {
        val user = Backend.createUser()
        val home = openProfile(activities.openHomeFromLauncher(user))
        
        pickPicture(home, AppRule.png())

        AppRule.waitUntil("the picture saved on the user") { Backend.get("_User", user.id).has("profilePicture") }
        // The stored file's URL must end in .jpg, whatever format the picked bytes had.
        assertTrue(Backend.get("_User", user.id).getJSONObject("profilePicture").getString("url").endsWith(".jpg"))
    }

    @Test fun aPickedFileThatIsNoPictureShowsTheGenericError() {
        val user = Backend.createUser()
        val home = openProfile(activities.openHomeFromLauncher(user))

        pickPicture(home, "not a picture".toByteArray())

        // Told by the screen at once (a toast): no unwritten file is handed on to be uploaded.
        AppRule.waitForToast(home.getString(R.string.generic_error))
        // Bytes that are no image must produce the generic error toast and leave the user without
        // a profilePicture.
        assertTrue(!Backend.get("_User", user.id).has("profilePicture"))
    }
}
