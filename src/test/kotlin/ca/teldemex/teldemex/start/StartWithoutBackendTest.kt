/*
 * Points the system property parse.server at port 9 on localhost for the whole class, so every
 * backend call fails to connect. The test checks that a launch with no signed-in user still goes
 * from the splash screen to StartActivity, and that its two buttons open sign-in and sign-up.
 */
package ca.teldemex.teldemex.start

import android.view.View
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.SignInActivity
import ca.teldemex.teldemex.activity.SignUpActivity
import ca.teldemex.teldemex.activity.SplashActivity
import ca.teldemex.teldemex.activity.StartActivity
import ca.teldemex.teldemex.testing.AppRule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 2: the start chain with no backend reachable (parse.server points at a closed port). */
@RunWith(RobolectricTestRunner::class)
class StartWithoutBackendTest {
    @get:Rule val app = AppRule()

    companion object {
        // The value parse.server had before the class ran, or null when it was unset.
        private var server: String? = null

        // Runs before any AppRule is constructed, so each rule's copy of the system properties
        // already holds the closed port, and restoring them between tests keeps it.
        @JvmStatic @BeforeClass fun closedPort() {
            server = System.getProperty("parse.server")
            System.setProperty("parse.server", "http://127.0.0.1:9/parse/")
        }

        @JvmStatic @AfterClass fun restore() {
            // Puts the earlier server back, or removes the property if there was none, so later
            // test classes reach the local backend again.
            server?.let { System.setProperty("parse.server", it) } ?: System.clearProperty("parse.server")
        }
    }

    @Test fun launcherWithoutUserEndsOnStartScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val next = AppRule.nextStarted(splash)
        assertEquals(StartActivity::class.java.name, next.component?.className)
        // The splash finishes only after a delay: it is still open when the route is seen and is
        // finishing once 1000 ms of looper time have run.
        assertFalse(splash.isFinishing)
        AppRule.idleFor(1000)
        assertTrue(splash.isFinishing)

        // Robolectric records the started intent without starting the activity, so the test builds
        // it from that intent.
        val start = AppRule.launch<StartActivity>(next)
        start.findViewById<View>(R.id.signInButton).performClick()
        // nextStartedActivity takes the intent out of the recorded queue, so the check after the
        // second click sees only the sign-up intent.
        assertEquals(SignInActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
        start.findViewById<View>(R.id.signUpButton).performClick()
        assertEquals(SignUpActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
    }
}
