/*
 * Edits the email and the phone starting from the home screen's profile. Tapping the value shown
 * there yields the edit screen's intent, and that screen is launched through LaunchedActivities so
 * the test can come back to home afterwards. After each edit the backend record is checked, and
 * the profile must show the new value.
 */
package ca.teldemex.teldemex.account

import android.app.Activity
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.ModifyEmailActivity
import ca.teldemex.teldemex.activity.SignUpConfirmationCodeActivity
import ca.teldemex.teldemex.activity.SignUpPhoneActivity
import ca.teldemex.teldemex.detail.Detail
import ca.teldemex.teldemex.home.LaunchedActivities
import ca.teldemex.teldemex.home.homeRules
import ca.teldemex.teldemex.home.openHomeFromLauncher
import ca.teldemex.teldemex.home.waitForText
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

/** J9 change of email and J10/J11 change of phone from the profile; back on it, the new value shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileEditTest {
    private val app = AppRule()
    private val compose = createEmptyComposeRule()
    private val activities = LaunchedActivities()
    /**
     * Only this combined rule is registered with JUnit. homeRules receives the app rule, the
     * compose rule and the activity tracker, and decides how they wrap each test.
     */
    @get:Rule val rules = homeRules(app, compose, activities)

    @Test fun emailTappedOnTheProfileIsChangedAsEmailAndUsername() {
        val user = Backend.createUser()
        val home = activities.openHomeFromLauncher(user)
        // The profile shows the user's current email, so that text is the tap target; the created
        // user must have an email.
        val screen = activities.launch<ModifyEmailActivity>(Account.tapOnProfile(compose, home, user.email!!))
        val email = Account.email()
        Account.type(screen, R.id.emailTextfield, email)
        screen.findViewById<View>(R.id.continueButton).performClick()

        AppRule.waitUntil("the screen closed") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(email, Backend.get("_User", user.id).getString("email"))
        // Both the email and the username take the new value.
        assertEquals(email, Backend.get("_User", user.id).getString("username"))
        activities.comeBackTo(home)
        compose.waitForText(email)
    }

    @Test fun phoneTappedOnTheProfileIsChangedOnceTheSmsCodeIsConfirmed() {
        val user = Backend.createUser("phone" to "+15145550123")
        val home = activities.openHomeFromLauncher(user)
        // The profile shows the number in formatted form, so the same formatting is used to find
        // it.
        val started = Account.tapOnProfile(compose, home, PhoneNumberUtils.formatNumber("+15145550123", "ZZ"))
        assertTrue(started.getBooleanExtra("extra_from_edit_profile", false))
        val phone = activities.launch<SignUpPhoneActivity>(started)
        // "514" plus a random number from 2000000 to 9999999 gives ten digits, for example
        // 5142345678, which is expected back as +15142345678. A fresh number on each run makes a
        // clash with a phone already stored less likely.
        val number = "514" + (2000000..9999999).random()
        Account.type(phone, R.id.phoneTextfield, number)
        phone.findViewById<View>(R.id.continueButton).performClick()

        Detail.answer<SignUpConfirmationCodeActivity>(phone) { confirm ->
            val code = Account.smsCode(user.id)
            Account.type(confirm, R.id.codeTextfield, code)
            confirm.findViewById<View>(R.id.continueButton).performClick()
        }
        // The backend phone is compared only after the phone screen has closed.
        AppRule.waitUntil("the phone screen closed") { phone.isFinishing }
        assertEquals("+1$number", Backend.get("_User", user.id).getString("phone"))
        activities.comeBackTo(home)
        compose.waitForText(PhoneNumberUtils.formatNumber("+1$number", "ZZ"))
    }
}
