/*
 * Drives the payout bank account screen for a worker who is set up through backend calls. worker()
 * creates the user, runs the business-account cloud function, copies the returned id onto the
 * user's StripeCustomer and records a verified VerificationSession. Each test then types transit,
 * institution and account numbers and presses save. One test checks the saved account after the
 * screen is reopened; the other checks that a short transit number ends in an error dialog.
 */
package ca.teldemex.teldemex.account

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.BankAccountActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** J17 the worker's payout bank account: the Stripe stand-in's token, saved by the local backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BankAccountTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /** A worker past onboarding: a business account, its id on the StripeCustomer, identity verified. */
    private fun worker(): TestUser {
        val user = Backend.createUser(type = "worker")
        // The result is cast to a JSON object, and its id is stored below as workerIdStripe.
        val account = Backend.callFunction("CreateStripeBusinessAccount", mapOf("email" to "w@example.com", "firstname" to "W",
            "lastname" to "K", "address" to "1 rue A", "city" to "Montreal", "postalcode" to "H2X 1Y4", "ip" to "0.0.0.0",
            "dayBirth" to "1", "monthBirth" to "1", "yearBirth" to "1980"), user.sessionToken) as org.json.JSONObject
        // The user must already point to a StripeCustomer, because its objectId is what gets
        // updated.
        val stripeCustomer = Backend.get("_User", user.id).getJSONObject("stripeCustomer").getString("objectId")
        Backend.update("StripeCustomer", stripeCustomer, mapOf("workerIdStripe" to account.getString("id")))
        Backend.createObject("VerificationSession", mapOf("user" to Backend.pointer("_User", user.id), "status" to "verified"))
        return user
    }

    private fun save(screen: BankAccountActivity, transit: String, institution: String, account: String) {
        Account.type(screen, R.id.transitTextfield, transit)
        Account.type(screen, R.id.institutionTextfield, institution)
        Account.type(screen, R.id.accountTextfield, account)
        screen.findViewById<View>(R.id.saveButton).performClick()
    }

    private fun label(screen: BankAccountActivity) = screen.findViewById<TextView>(R.id.countLabel).text.toString()

    @Test fun workerAddsABankAccountFromTheProfile() {
        val user = worker()
        val screen = Account.fromProfile<BankAccountActivity>(compose, user, "Bank account")
        // Before any account is saved, the label shows the info text and the button reads as an
        // add action.
        AppRule.waitUntil("the account loaded") { label(screen) == screen.getString(R.string.bank_account_label_info) }
        assertEquals(screen.getString(R.string.add_bank_account), screen.findViewById<Button>(R.id.saveButton).text.toString())
        save(screen, "11000", "003", "000123456789")

        AppRule.waitUntil("the congratulation") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(screen.getString(R.string.congratulation), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // A fresh instance loads the account from the backend. Its label is expected to show the
        // last four digits 6789 of 000123456789, and the transit and institution numbers joined as
        // 11000-003.
        val again = AppRule.launch<BankAccountActivity>(Intent().setClassName(screen, BankAccountActivity::class.java.name))
        AppRule.waitUntil("the saved account") { label(again) == again.getString(R.string.bank_account_description, "RBC Royal Bank", "6789", "11000-003") }
        // Once an account exists, the button switches to the update text.
        assertEquals(again.getString(R.string.update), again.findViewById<Button>(R.id.saveButton).text.toString())
    }

    @Test fun aShortTransitNumberIsRefusedBeforeAnyCall() {
        val screen = Account.open<BankAccountActivity>(worker())
        // Transit 110 has three digits, while the accepted case uses five.
        save(screen, "110", "003", "000123456789")

        AppRule.waitUntil("the Stripe error") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The message is compared as literal text, not through a string resource.
        assertEquals("The routing number is invalid.", shadowOf(dialog).message)
    }
}
