package ca.teldemex.teldemex.account

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import ca.teldemex.teldemex.home.openHomeFromLauncher
import ca.teldemex.teldemex.home.openProfile
import ca.teldemex.teldemex.home.waitForText
import android.widget.EditText
import android.widget.Toast
import ca.teldemex.teldemex.activity.SplashActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** Steps shared by the account tests: the launcher, the screens it routes to, typing. */
object Account {
    /** The launcher (signed in as `user` when given), then the screens routing opens, up to one of type T. */
    inline fun <reified T : Activity> launchUntil(user: TestUser? = null): T {
        user?.let { Backend.signIn(it) }
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (activity !is T) activity = next(activity)
        return activity
    }

    /** The activity `from` starts next, launched as the system would. */
    fun <T : Activity> next(from: Activity): T = AppRule.launch(AppRule.nextStarted(from))

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun assertToast(activity: Activity, resId: Int) {
        AppRule.waitUntil("a toast") { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(resId), ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
    }

    /** Launcher → home → the avatar's profile → `button`: the screen that button starts, launched. */
    fun <T : Activity> fromProfile(compose: ComposeTestRule, user: TestUser, button: String): T =
        AppRule.launch(tapOnProfile(compose, openHomeFromLauncher(user), button))

    /** The `home`'s avatar → its profile → a tap on `text`: the screen it starts. */
    fun tapOnProfile(compose: ComposeTestRule, home: Activity, text: String): Intent {
        compose.openProfile()
        compose.waitForText(text, clickable = true).performScrollTo().performClick()
        return AppRule.nextStarted(home)
    }

    fun email() = Backend.unique("u") + "@example.com"

    /** The screen T opened directly, signed in as `user`. */
    inline fun <reified T : Activity> open(user: TestUser): T {
        Backend.signIn(user)
        return AppRule.launch(Intent().setClassName("ca.teldemex.teldemex", T::class.java.name))
    }

    /** The SMS code the backend sent to the user. */
    fun smsCode(userId: String): String =
        Backend.find("SmsCode", mapOf("user" to Backend.pointer("_User", userId))).single().getString("code")
}
