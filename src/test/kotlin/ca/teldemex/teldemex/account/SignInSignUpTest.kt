/*
 * Starts each case from the launcher with nobody signed in, which routes to the start screen. open
 * presses one of the start screen's buttons and launches the screen that button starts. Sign in is
 * checked for routing to MainActivity, the result sent back, and the current Parse user. Sign up
 * is checked for the stored user and for the alert when the email is already used.
 */
package ca.teldemex.teldemex.account

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.SignInActivity
import ca.teldemex.teldemex.activity.SignUpActivity
import ca.teldemex.teldemex.activity.SignUpNameActivity
import ca.teldemex.teldemex.activity.StartActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J6 sign in and J7 sign up, from the start screen the launcher opens for a signed-out user. */
@RunWith(RobolectricTestRunner::class)
class SignInSignUpTest {
    @get:Rule val app = AppRule()

    private fun open(buttonId: Int): Activity {
        val start = Account.launchUntil<StartActivity>()
        start.findViewById<View>(buttonId).performClick()
        return Account.next(start)
    }

    @Test fun signInRoutesACompleteUserHome() {
        val email = Account.email()
        val user = Backend.createUser("username" to email, "email" to email)
        val start = Account.launchUntil<StartActivity>()
        start.findViewById<View>(R.id.signInButton).performClick()
        // The request is only peeked, so next can still take it. Its intent is kept so the OK
        // result can be sent back to the start screen at the end.
        val request = shadowOf(start).peekNextStartedActivityForResult()
        val signIn = Account.next<SignInActivity>(start)
        val button = signIn.findViewById<View>(R.id.continueButton)
        // With both fields empty, the continue button is disabled.
        assertFalse(button.isEnabled)
        Account.type(signIn, R.id.emailTextfield, email)
        // Sign-in succeeds only if this is the password the backend gave the created user.
        Account.type(signIn, R.id.passwordTextfield, "password1")
        button.performClick()

        assertEquals(MainActivity::class.java.name, AppRule.nextStarted(signIn).component?.className)
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
        assertEquals(user.id, ParseUser.getCurrentUser().objectId)
        // The button is enabled again once the call has answered.
        assertTrue(button.isEnabled)
        // The start screen closes once sign in answers OK.
        shadowOf(start).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(start.isFinishing)
    }

    @Test fun wrongPasswordShowsTheLoginError() {
        val email = Account.email()
        Backend.createUser("username" to email, "email" to email)
        // This cast holds only if the sign-in button starts SignInActivity.
        val signIn = open(R.id.signInButton) as SignInActivity
        Account.type(signIn, R.id.emailTextfield, email)
        Account.type(signIn, R.id.passwordTextfield, "wrong")
        signIn.findViewById<View>(R.id.continueButton).performClick()

        Account.assertToast(signIn, R.string.error_login)
        assertTrue(signIn.findViewById<View>(R.id.continueButton).isEnabled)
        // A failed sign-in leaves nobody signed in.
        assertEquals(null, ParseUser.getCurrentUser())
    }

    @Test fun signUpMakesTheUserAndAsksForTheName() {
        val email = Account.email()
        val signUp = open(R.id.signUpButton) as SignUpActivity
        Account.type(signUp, R.id.emailTextfield, email)
        Account.type(signUp, R.id.passwordTextfield, "secret12")
        signUp.findViewById<View>(R.id.continueButton).performClick()

        assertEquals(SignUpNameActivity::class.java.name, AppRule.nextStarted(signUp).component?.className)
        val saved = Backend.find("_User", mapOf("email" to email)).single()
        // The username is set to the email, and the platform is set to android.
        assertEquals(email, saved.getString("username"))
        assertEquals("android", saved.getString("platform"))
    }

    @Test fun signUpWithAUsedEmailShowsTheEmailAlert() {
        val email = Account.email()
        // This user is created with the email only, so its username differs, and the username
        // query below cannot match it.
        Backend.createUser("email" to email)
        val signUp = open(R.id.signUpButton) as SignUpActivity
        Account.type(signUp, R.id.emailTextfield, email)
        Account.type(signUp, R.id.passwordTextfield, "secret12")
        signUp.findViewById<View>(R.id.continueButton).performClick()

        AppRule.waitUntil("the email alert") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(signUp.getString(R.string.signup_email_alert_title), shadowOf(dialog).title)
        assertTrue(signUp.findViewById<View>(R.id.continueButton).isEnabled)
        // No account was created with this email as its username.
        assertEquals(0, Backend.find("_User", mapOf("username" to email)).size)
    }
}
