/*
 * Drives the home screen from the launcher for different kinds of user, then inspects the
 * backend's VerificationSession rows and the user record. Together these show whether an identity
 * check was started, recognized as already done, or skipped. Each test prepares its user on the
 * backend first, then opens the home, then polls the backend, because the app's writes arrive
 * asynchronously.
 */
package ca.teldemex.teldemex.account

import ca.teldemex.teldemex.home.openHomeFromLauncher
import ca.teldemex.teldemex.lists.Lists
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J18 identity verification of a worker, checked each time the home opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VerificationTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Every query filters on a pointer to this test's user, so sessions belonging to other users
     * never count.
     */
    private fun sessions(user: TestUser) = Backend.find("VerificationSession", mapOf("user" to Backend.pointer("_User", user.id)))

    @Test fun unverifiedWorkerGetsAVerificationSession() {
        val user = Lists.worker()
        openHomeFromLauncher(user)
        AppRule.waitUntil("a verification session") { sessions(user).isNotEmpty() }
        // single() also fails if opening the home created more than one session.
        assertEquals("requires_input", sessions(user).single().getString("status"))
    }

    @Test fun verifiedWorkerIsMarkedVerified() {
        val user = Lists.worker()
        Backend.createObject("VerificationSession", mapOf("user" to Backend.pointer("_User", user.id), "status" to "verified"))
        openHomeFromLauncher(user)
        AppRule.waitUntil("identityVerified") { Backend.get("_User", user.id).optBoolean("identityVerified") }
        // A count of 1 shows that the verified session made beforehand was used and no new one was
        // added.
        assertEquals(1, sessions(user).size)
    }

    @Test fun customerIsNotChecked() {
        val user = Backend.createUser()
        openHomeFromLauncher(user)
        // No session is expected here, so there is nothing to wait for. Instead the looper runs,
        // real time passes, and the looper runs again, giving any check the app might start time
        // to reach the backend before the emptiness check.
        AppRule.idleFor(2000)
        Thread.sleep(1000)
        AppRule.idleFor(100)
        assertTrue(sessions(user).isEmpty())
    }
}
