/*
 * Covers how failures reach the user. Deleting the user's session or their StripeCustomer makes
 * the settings worker switch fail, and BaseViewModel.handleException is also fed exceptions
 * directly. The file also times the loading dialog by idling the looper, checks the back
 * transition, and checks that an email held by another account is refused.
 */
package ca.teldemex.teldemex.account

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.ModifyEmailActivity
import ca.teldemex.teldemex.activity.SettingsActivity
import ca.teldemex.teldemex.activity.StartActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.util.BaseViewModel
import com.parse.ParseException
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J4 session expiry and error messages, J5 the loading dialog and transitions, J9 an email already used (the change itself: ProfileEditTest). */
@RunWith(RobolectricTestRunner::class)
class SessionAndEmailTest {
    @get:Rule val app = AppRule()

    @Test fun expiredSessionLogsOutToTheStartScreen() {
        val user = Backend.createUser()
        val screen = Account.open<SettingsActivity>(user)
        // The session is found by the user's token and deleted over REST, which leaves the app
        // holding a token the backend no longer knows.
        val session = Backend.find("_Session", mapOf("sessionToken" to user.sessionToken)).single().getString("objectId")
        Backend.request("DELETE", "/sessions/$session")
        screen.findViewById<View>(R.id.workerSwitch).performClick()

        val next = AppRule.nextStarted(screen)
        assertEquals(StartActivity::class.java.name, next.component?.className)
        // CLEAR_TASK clears the existing task when the start screen is launched.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(ParseUser.getCurrentUser())
    }

    @Test fun anErrorWithoutAMessageResourceShowsTheGenericError() {
        val user = Backend.createUser()
        val screen = Account.open<SettingsActivity>(user)
        // Deleting the StripeCustomer the user points to makes the switch's backend work fail with
        // an error that has no matching message resource.
        Backend.request("DELETE", "/classes/StripeCustomer/" + Backend.get("_User", user.id).getJSONObject("stripeCustomer").getString("objectId"))
        screen.findViewById<View>(R.id.workerSwitch).performClick()

        Account.assertToast(screen, R.string.generic_error)
    }

    @Test fun viewModelErrorsLogOutOrShowTheirMessage() {
        val model = object : BaseViewModel() {}
        // A cache miss is expected to set no popup at all.
        model.handleException(ParseException(ParseException.CACHE_MISS, "cache"))
        assertNull(model.errorPopupViewModel.popUpState.value)
        // Code 141 with the message sms_code_invalid maps to the string resource of that name. The
        // IllegalStateException that follows falls back to generic_error.
        model.handleException(ParseException(141, "sms_code_invalid"))
        assertEquals(R.string.sms_code_invalid, model.errorPopupViewModel.popUpState.value!!.message.stringRes)
        model.handleException(IllegalStateException("no such resource"))
        assertEquals(R.string.generic_error, model.errorPopupViewModel.popUpState.value!!.message.stringRes)

        // A user is signed in first, so the logout on an invalid session token shows up as
        // getCurrentUser becoming null.
        Backend.signIn(Backend.createUser())
        model.handleException(ParseException(ParseException.INVALID_SESSION_TOKEN, "invalid session token"))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(StartActivity::class.java.name, next.component?.className)
        assertNull(ParseUser.getCurrentUser())
    }

    @Test fun loadingDialogWaitsHalfASecondAndStaysOneAndAHalf() {
        val screen = Account.open<SettingsActivity>(Backend.createUser())
        // The dialog is still hidden after 499 ms of idling and shows at 500 ms. Hiding it after a
        // further 600 ms of real time still leaves it up, and only another 1000 ms of idling takes
        // it down.
        screen.showProgress("work")
        AppRule.idleFor(499)
        assertFalse(screen.progress!!.isShowing)
        AppRule.idleFor(1)
        assertTrue(screen.progress!!.isShowing)
        Thread.sleep(600)
        screen.hideProgress("work")
        assertTrue(screen.progress!!.isShowing)
        AppRule.idleFor(1000)
        assertFalse(screen.progress!!.isShowing)

        screen.findViewById<View>(R.id.backButton).performClick()
        // Pressing back uses enter_from_left as the pending enter animation.
        assertEquals(R.anim.enter_from_left, shadowOf(screen).pendingTransitionEnterAnimationResourceId)
    }

    @Test fun anEmailOfAnotherAccountShowsTheEmailAlert() {
        val other = Account.email()
        Backend.createUser("email" to other)
        val user = Backend.createUser()
        val screen = Account.open<ModifyEmailActivity>(user)
        Account.type(screen, R.id.emailTextfield, other)
        screen.findViewById<View>(R.id.continueButton).performClick()

        AppRule.waitUntil("the email alert") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(screen.getString(R.string.signup_email_alert_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // The refused change leaves the stored email unchanged.
        assertEquals(user.email, Backend.get("_User", user.id).getString("email"))
    }
}
