/*
 * Exercises the settings screen against the backend. The worker switch behaves differently
 * depending on whether the user's StripeCustomer has a workerIdStripe; the file also covers
 * logging out and deleting the account. withBusinessAccount fills in that field, and
 * confirmDeletion presses delete and then accepts the confirmation dialog.
 */
package ca.teldemex.teldemex.account

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.SettingsActivity
import ca.teldemex.teldemex.activity.SignUpWorkerActivity
import ca.teldemex.teldemex.activity.StartActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** J15 settings (worker mode, log out) and J16 account deletion. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    private fun withBusinessAccount(user: TestUser): TestUser {
        val stripeCustomer = Backend.get("_User", user.id).getJSONObject("stripeCustomer").getString("objectId")
        // A unique value with the acct_ prefix is enough for the switch to treat the customer as
        // having a business account.
        Backend.update("StripeCustomer", stripeCustomer, mapOf("workerIdStripe" to Backend.unique("acct_")))
        return user
    }

    private fun open(user: TestUser) = Account.open<SettingsActivity>(user)

    private fun switch(screen: SettingsActivity) = screen.findViewById<SwitchCompat>(R.id.workerSwitch)

    @Test fun customerWithABusinessAccountSwitchesToWorkerMode() {
        val user = withBusinessAccount(Backend.createUser())
        val screen = Account.fromProfile<SettingsActivity>(compose, user, "Settings")
        assertFalse(switch(screen).isChecked)
        switch(screen).performClick()

        // The backend record changes first. The second wait also needs the locally held current
        // user to read worker before the switch state is checked.
        AppRule.waitUntil("the worker type saved") { Backend.get("_User", user.id).getString("type") == "worker" }
        AppRule.waitUntil("the switch reloaded") { ParseUser.getCurrentUser().getString("type") == "worker" }
        assertTrue(switch(screen).isChecked)
    }

    @Test fun customerWithoutBusinessAccountIsSentToWorkerSignUp() {
        val user = Backend.createUser()
        val screen = open(user)
        switch(screen).performClick()

        val next = AppRule.nextStarted(screen)
        assertEquals(SignUpWorkerActivity::class.java.name, next.component?.className)
        // Without workerIdStripe, the switch opens worker sign-up flagged as coming from settings,
        // and the stored type stays customer.
        assertTrue(next.getBooleanExtra("extra_from_setting", false))
        assertEquals("customer", Backend.get("_User", user.id).getString("type"))
    }

    @Test fun workerSwitchesBackToCustomer() {
        val user = withBusinessAccount(Backend.createUser(type = "worker"))
        val screen = open(user)
        // A worker with an account starts with the switch on.
        assertTrue(switch(screen).isChecked)
        switch(screen).performClick()

        AppRule.waitUntil("the customer type saved") { Backend.get("_User", user.id).getString("type") == "customer" }
    }

    @Test fun logOutGoesBackToTheStartScreen() {
        val screen = open(Backend.createUser())
        screen.findViewById<View>(R.id.logoutButton).performClick()

        val next = AppRule.nextStarted(screen)
        assertEquals(StartActivity::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(ParseUser.getCurrentUser())
    }

    private fun confirmDeletion(screen: SettingsActivity) {
        screen.findViewById<View>(R.id.deleteAccountButton).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRule.idleFor(10)
    }

    @Test fun deletedAccountIsGoneAndTheAppRestarts() {
        val user = Backend.createUser()
        val screen = open(user)
        confirmDeletion(screen)

        val next = AppRule.nextStarted(screen)
        assertEquals(StartActivity::class.java.name, next.component?.className)
        // The backend deletion may finish after the start screen is launched, so the test waits
        // until a query for the id returns nothing.
        AppRule.waitUntil("the user deleted") { Backend.find("_User", mapOf("objectId" to user.id)).isEmpty() }
    }

    @Test fun accountWithAnActiveRequestIsNotDeleted() {
        val user = Backend.createUser()
        // A pending Request whose customer is this user blocks the deletion.
        Backend.createObject("Request", mapOf("customer" to Backend.pointer("_User", user.id), "state" to "pending"))
        val screen = open(user)
        confirmDeletion(screen)

        Account.assertToast(screen, R.string.delete_account_active_request)
        // Exactly one user with that id still exists.
        assertEquals(1, Backend.find("_User", mapOf("objectId" to user.id)).size)
    }
}
