/*
 * Follows each sign-up step that the launcher routes to. A user is created with the matching field
 * set to null, and launchUntil walks the routing up to that step's screen. The test then fills the
 * step in and expects either MainActivity or a closed screen, plus the stored value. Phone steps
 * go through SignUpPhoneActivity and then the confirmation screen, using the SMS code the backend
 * stored. The type step also takes a profile photo picked through a content URI the test registers
 * itself.
 */
package ca.teldemex.teldemex.account

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import java.io.ByteArrayInputStream
import org.robolectric.annotation.GraphicsMode
import android.view.View
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.SignUpConfirmationCodeActivity
import ca.teldemex.teldemex.activity.SignUpMissingEmailActivity
import ca.teldemex.teldemex.activity.SignUpNameActivity
import ca.teldemex.teldemex.activity.SignUpPhoneActivity
import ca.teldemex.teldemex.activity.SignUpUserTypeActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J8 missing email, J10/J11 phone and SMS code, J12 name, J13 account type: each step the launcher routes to. */
@RunWith(RobolectricTestRunner::class)
class SignUpStepsTest {
    @get:Rule val app = AppRule()

    /**
     * Asserts that the next screen started is MainActivity.
     */
    private fun home(from: android.app.Activity) =
        assertEquals(MainActivity::class.java.name, AppRule.nextStarted(from).component?.className)

    @Test fun missingEmailIsCheckedThenSaved() {
        // With a null email, the launcher routes to the missing-email step.
        val user = Backend.createUser("email" to null)
        val screen = Account.launchUntil<SignUpMissingEmailActivity>(user)
        val button = screen.findViewById<View>(R.id.continueButton)
        Account.type(screen, R.id.emailTextfield, "not-an-email")
        // Text that is not an email keeps the button disabled.
        assertFalse(button.isEnabled)
        val email = Account.email()
        Account.type(screen, R.id.emailTextfield, email)
        button.performClick()

        home(screen)
        assertEquals(email, Backend.get("_User", user.id).getString("email"))
        // The email also becomes the username.
        assertEquals(email, Backend.get("_User", user.id).getString("username"))
    }

    @Test fun nameNeedsBothFieldsThenIsSaved() {
        val user = Backend.createUser("firstName" to null, "lastName" to null)
        val screen = Account.launchUntil<SignUpNameActivity>(user)
        val button = screen.findViewById<View>(R.id.continueButton)
        // Either field alone keeps the button disabled; it is enabled only once both are filled.
        assertFalse(button.isEnabled)
        Account.type(screen, R.id.firstNameTextfield, "Marie")
        assertFalse(button.isEnabled)
        Account.type(screen, R.id.lastNameTextfield, "Tremblay")
        assertTrue(button.isEnabled)
        button.performClick()

        home(screen)
        assertEquals("Marie", Backend.get("_User", user.id).getString("firstName"))
        assertEquals("Tremblay", Backend.get("_User", user.id).getString("lastName"))
    }

    @Test fun nameEditedFromTheProfileIsSavedAndTheScreenCloses() {
        val user = Backend.createUser()
        Backend.signIn(user)
        // Opened directly with extra_from_edit_profile, the name screen shows a back button and
        // finishes with RESULT_OK instead of routing home.
        val screen = AppRule.launch<SignUpNameActivity>(Intent().setClassName("ca.teldemex.teldemex", SignUpNameActivity::class.java.name)
            .putExtra("extra_from_edit_profile", true))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.backButton).visibility)
        // Only the last name is typed; the first name is left as the screen shows it.
        Account.type(screen, R.id.lastNameTextfield, "Gagnon")
        screen.findViewById<View>(R.id.continueButton).performClick()

        AppRule.waitUntil("the screen closed") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Gagnon", Backend.get("_User", user.id).getString("lastName"))
    }

    private fun sendCode(user: ca.teldemex.teldemex.testing.TestUser, number: String): SignUpPhoneActivity {
        // The phone screen is returned after continue is pressed, so the caller can read what it
        // starts next.
        val screen = Account.launchUntil<SignUpPhoneActivity>(user)
        Account.type(screen, R.id.phoneTextfield, number)
        screen.findViewById<View>(R.id.continueButton).performClick()
        return screen
    }

    @Test fun phoneGetsAnSmsCodeWhichConfirmsIt() {
        val user = Backend.createUser("phone" to null)
        // Seven random digits from 2000000 to 9999999 after 514 make a ten-digit number, for
        // example 5142345678, which the screen passes on as +15142345678.
        val number = "514" + (2000000..9999999).random()
        val phone = sendCode(user, number)
        val intent = AppRule.nextStarted(phone)
        assertEquals(SignUpConfirmationCodeActivity::class.java.name, intent.component?.className)
        // The confirmation screen is expected to be started for a result with request code 42.
        assertEquals(42, shadowOf(phone).nextStartedActivityForResult.requestCode)
        assertEquals("+1$number", intent.getStringExtra("extra_phone"))

        val confirm = AppRule.launch<SignUpConfirmationCodeActivity>(intent)
        // The right code is the one in the backend's SmsCode record for this user.
        Account.type(confirm, R.id.codeTextfield, Account.smsCode(user.id))
        confirm.findViewById<View>(R.id.continueButton).performClick()
        home(confirm)
        // The confirmation screen both routes home and ends with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(confirm).resultCode)
        assertEquals("+1$number", Backend.get("_User", user.id).getString("phone"))
    }

    @Test fun wrongSmsCodeShowsItsMessage() {
        val user = Backend.createUser("phone" to null)
        val confirm = AppRule.launch<SignUpConfirmationCodeActivity>(AppRule.nextStarted(sendCode(user, "514" + (2000000..9999999).random())))
        // The wrong code only has to differ from the real one: it is 123456, unless that is the
        // real code, in which case it is 654321.
        val wrong = if (Account.smsCode(user.id) == "123456") "654321" else "123456"
        Account.type(confirm, R.id.codeTextfield, wrong)
        confirm.findViewById<View>(R.id.continueButton).performClick()

        Account.assertToast(confirm, R.string.sms_code_invalid)
        // The button is enabled again after the error.
        assertTrue(confirm.findViewById<View>(R.id.continueButton).isEnabled)
    }

    @Test fun phoneUsedByAnotherAccountShowsThePhoneAlert() {
        val number = "514" + (2000000..9999999).random()
        // Another account already holds +1 followed by the same number.
        Backend.createUser("phone" to "+1$number")
        val phone = sendCode(Backend.createUser("phone" to null), number)

        AppRule.waitUntil("the phone alert") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(phone.getString(R.string.signup_phone_alert_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // The alert leaves the continue button enabled.
        assertTrue(phone.findViewById<View>(R.id.continueButton).isEnabled)
    }

    @Test fun customerTypeFinishesSignUp() {
        // With no type and no StripeCustomer, the launcher stops at the type step.
        val user = Backend.createUser("type" to null, "stripeCustomer" to null)
        val screen = Account.launchUntil<SignUpUserTypeActivity>(user)
        // Continue stays disabled until a type is chosen.
        assertFalse(screen.findViewById<View>(R.id.continueButton).isEnabled)
        screen.findViewById<View>(R.id.checkCustomer).performClick()
        screen.findViewById<View>(R.id.continueButton).performClick()

        home(screen)
        val saved = Backend.get("_User", user.id)
        assertEquals("customer", saved.getString("type"))
        // Choosing customer also gives the user a StripeCustomer.
        assertTrue(saved.has("stripeCustomer"))
    }

    /** The type step's photo: `bytes` picked from the library. */
    private fun pickPhoto(screen: SignUpUserTypeActivity, bytes: ByteArray) {
        // Tapping the image starts the picker for a result; that request is taken so a result can
        // be delivered to it.
        screen.findViewById<View>(R.id.userImage).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        val uri = Uri.parse("content://media/picked/1")
        // Registering the bytes for this URI makes the screen's content resolver return them when
        // the screen opens it.
        shadowOf(screen.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        // The RESULT_OK answer carries the URI as its data, and that is how the screen learns
        // which item was picked.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun pickedProfilePhotoIsSavedOnTheUser() {
        val user = Backend.createUser("type" to null, "stripeCustomer" to null)
        val screen = Account.launchUntil<SignUpUserTypeActivity>(user)
        // The picked bytes come from AppRule.png().
        pickPhoto(screen, AppRule.png())

        AppRule.waitUntil("the photo saved on the user") { Backend.get("_User", user.id).has("profilePicture") }
        // The stored file's URL must end in .jpg, even though PNG bytes were picked.
        assertTrue(Backend.get("_User", user.id).getJSONObject("profilePicture").getString("url").endsWith(".jpg"))
    }

    /** A picked item that is no picture is not uploaded: the error is shown and the step stays. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun pickedFileThatIsNoPictureShowsAnError() {
        val user = Backend.createUser("type" to null, "stripeCustomer" to null)
        val screen = Account.launchUntil<SignUpUserTypeActivity>(user)
        pickPhoto(screen, "not a picture".toByteArray())

        // Bytes that are not an image must produce the generic error toast.
        AppRule.waitForToast(screen.getString(R.string.generic_error))
        assertFalse(screen.isFinishing)
        // No profile picture is stored on the user.
        assertFalse(Backend.get("_User", user.id).has("profilePicture"))
    }
}
