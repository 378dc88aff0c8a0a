/*
 * Tests the worker details screen and how the launcher routes users around it, starting from users
 * made on the backend. The fill helper types the address fields and accepts the date picker's
 * preset date. The tests then press continue and check both the next activity started and the
 * records written: the user, the StripeBusinessAccount and the StripeCustomer that links to it.
 * Other tests cover arriving from the user type choice, a customer record that no longer exists,
 * and postal code validation.
 */
package ca.teldemex.teldemex.account

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.SignUpUserTypeActivity
import ca.teldemex.teldemex.activity.SignUpWorkerActivity
import ca.teldemex.teldemex.activity.StartActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** J14 worker onboarding: a worker without a Stripe business account is routed to it by the launcher. */
@RunWith(RobolectricTestRunner::class)
class WorkerSignUpTest {
    @get:Rule val app = AppRule()

    /**
     * Fills the three text fields and accepts the date picker without changing its date; the first
     * test expects that default to read 01/01/1980. The short idle lets the main looper handle the
     * dialog button's click.
     */
    private fun fill(screen: SignUpWorkerActivity, postalCode: String) {
        Account.type(screen, R.id.line1Textfield, "1 rue Sainte-Catherine")
        Account.type(screen, R.id.cityTextfield, "Montreal")
        Account.type(screen, R.id.postalCodeTextfield, postalCode)
        screen.findViewById<View>(R.id.datePickerButton).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRule.idleFor(10)
    }

    @Test fun workerDetailsMakeTheBusinessAccountAndTheWorker() {
        val user = Backend.createUser(type = "worker")
        val screen = Account.launchUntil<SignUpWorkerActivity>(user)
        // When the launcher brings the user to this screen, it must show no back button.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.backButton).visibility)
        fill(screen, "h2x 1y4")
        assertEquals("01/01/1980", screen.findViewById<TextView>(R.id.datePickerLabel).text.toString())
        screen.findViewById<View>(R.id.continueButton).performClick()

        // Creating the accounts goes through the backend, so up to 30 seconds are allowed for
        // MainActivity to be started.
        val main = AppRule.nextStarted(screen, 30_000)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK must be set so that back cannot return to the sign-up screens.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val saved = Backend.get("_User", user.id)
        assertEquals("worker", saved.getString("type"))
        assertEquals("pending", saved.getString("moderation"))
        // The saved user gets defaults: moderation "pending" and an exploreDistance of 0.
        assertEquals(0, saved.getInt("exploreDistance"))
        // The expected skills are the services flagged initSelected that are neither comingSoon
        // nor private. Both lists are sorted, so their order does not matter.
        val initial = Backend.find("Services", mapOf("initSelected" to true, "comingSoon" to false, "private" to false))
        assertEquals(initial.map { it.getString("objectId") }.sorted(),
            (0 until saved.getJSONArray("skills").length()).map { saved.getJSONArray("skills").getJSONObject(it).getString("objectId") }.sorted())
        val account = Backend.find("StripeBusinessAccount", mapOf("user" to Backend.pointer("_User", user.id))).single()
        // The postal code is stored in upper case, and the month 01 of the default date is stored
        // as "1", without a leading zero.
        assertEquals("H2X 1Y4", account.getString("postalcode"))
        assertEquals("1", account.getString("monthBirth"))
        val stripeCustomer = Backend.get("StripeCustomer", saved.getJSONObject("stripeCustomer").getString("objectId"))
        // The customer's workerIdStripe must equal the business account's accountId; this is what
        // ties the two records together.
        assertEquals(account.getString("accountId"), stripeCustomer.getString("workerIdStripe"))
    }

    /** J13 then J14 in one session: the worker type chosen at sign-up, then the details, reach the home. */
    @Test fun workerChosenAtSignUpFinishesInTheSameSession() {
        // Setting type and stripeCustomer to null gives a user with no role yet, so the launcher
        // opens the type choice first.
        val user = Backend.createUser("type" to null, "stripeCustomer" to null)
        val type = Account.launchUntil<SignUpUserTypeActivity>(user)
        type.findViewById<View>(R.id.checkWorker).performClick()
        type.findViewById<View>(R.id.continueButton).performClick()
        val screen = Account.next<SignUpWorkerActivity>(type)
        // After handing off, the type screen must be finishing, so that back from the details
        // screen does not return to it.
        AppRule.idleFor(1000)
        assertTrue(type.isFinishing)
        fill(screen, "h2x 1y4")
        screen.findViewById<View>(R.id.continueButton).performClick()

        assertEquals(MainActivity::class.java.name, AppRule.nextStarted(screen, 30_000).component?.className)
        val saved = Backend.get("_User", user.id)
        assertEquals("worker", saved.getString("type"))
        val account = Backend.find("StripeBusinessAccount", mapOf("user" to Backend.pointer("_User", user.id))).single()
        assertEquals(account.getString("accountId"), Backend.get("StripeCustomer", saved.getJSONObject("stripeCustomer").getString("objectId")).getString("workerIdStripe"))
    }

    /** A worker whose payment customer can't be read (gone from the server) is sent to the start screen. */
    @Test fun workerWhosePaymentCustomerCannotBeFetchedGoesToTheStart() {
        val user = Backend.createUser(type = "worker")
        // Deleting the customer record the user points to leaves the user's pointer dangling.
        // launchUntil only returns once StartActivity is reached, and that is the assertion.
        Backend.request("DELETE", "/classes/StripeCustomer/" + Backend.get("_User", user.id).getJSONObject("stripeCustomer").getString("objectId"))
        Account.launchUntil<StartActivity>(user)
    }

    @Test fun invalidPostalCodeKeepsContinueDisabled() {
        val screen = Account.launchUntil<SignUpWorkerActivity>(Backend.createUser(type = "worker"))
        // With every other field filled, a postal code starting with D keeps continue disabled.
        // Changing only the postal code to K1A 0B1 enables it, so here the postal code alone
        // decides.
        fill(screen, "D1A 1A1")
        assertFalse(screen.findViewById<View>(R.id.continueButton).isEnabled)
        Account.type(screen, R.id.postalCodeTextfield, "K1A 0B1")
        assertTrue(screen.findViewById<View>(R.id.continueButton).isEnabled)
    }
}
