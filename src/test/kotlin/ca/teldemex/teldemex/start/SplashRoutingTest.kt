/*
 * Tests what the splash screen does with the backend config value lastAndroidVersion. With 2.0.0
 * set, it shows the update dialog, starts no screen and stays open even after 3 s, and the
 * dialog's positive button opens the app's store page. With 1.1.0 set, it shows a toast and goes
 * on to StartActivity.
 */
package ca.teldemex.teldemex.start

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.SplashActivity
import ca.teldemex.teldemex.activity.StartActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Launch routing against the local backend: the version check (the sign-up step routing: account tests). */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    /**
     * setConfig saves the earlier config values through AppRule, which writes them back after each
     * test, so the version set here does not reach other tests.
     */
    @get:Rule val app = AppRule()

    @Test fun newerMajorVersionShowsUpdateDialogAndStops() {
        Backend.setConfig("lastAndroidVersion" to "2.0.0")
        // A complete user is signed in, so the null check below shows that no screen is started
        // even for a signed-in user while the dialog is up.
        Backend.signIn(Backend.createUser())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        AppRule.waitUntil("the update dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(
            splash.getString(R.string.popup_should_update_app_message),
            dialog.findViewById<TextView>(android.R.id.message).text.toString()
        )
        // Advances the main looper by 3 s. Work posted with a delay has then run, such as the
        // finish that StartWithoutBackendTest sees 1000 ms after the route.
        AppRule.idleFor(3000)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("market://details?id=ca.teldemex.teldemex", AppRule.nextStarted(splash).dataString)
    }

    @Test fun newerMinorVersionShowsAToastAndRoutesOn() {
        Backend.setConfig("lastAndroidVersion" to "1.1.0")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // No user is signed in here. nextStarted runs the looper until the route appears, so the
        // toast has been shown by the time it is checked.
        assertEquals(StartActivity::class.java.name, AppRule.nextStarted(splash).component?.className)
        assertEquals(splash.getString(R.string.message_update_available), ShadowToast.getTextOfLatestToast())
    }
}
