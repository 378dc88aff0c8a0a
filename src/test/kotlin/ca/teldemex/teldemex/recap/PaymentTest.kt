/*
 * Robolectric tests of the payment step of the recap screen. `recapAtPayStep` seeds a draft
 * request, opens the recap with the first pack and advances it to the pay step. Screens the recap
 * starts, the card list and the add-card form, are launched from their recorded intents, and their
 * results are fed back with `receiveResult`. Each outcome is checked both on screen and in the
 * backend's PaymentMethod, Request and Order rows. For Google Pay, the launcher's outcome is set
 * in advance with `setResultForTests` before the button is tapped.
 */
package ca.teldemex.teldemex.recap

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.AddPaymentActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.PaymentActivity
import ca.teldemex.teldemex.activity.RecapActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.model.CardBrand
import com.stripe.android.model.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J46, J47, J49: the recap's payment method: saved cards, adding a card, Google Pay. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @get:Rule val app = AppRule()

    /**
     * Returns the draft request's id together with the recap, already past every confirm;
     * `surface` changes the price.
     */
    private fun recapAtPayStep(customer: ca.teldemex.teldemex.testing.TestUser, surface: Int = 5000): Pair<String, RecapActivity> {
        val request = Recap.draftRequest(customer, surface = surface)
        val recap = Recap.open(customer, request, Recap.packs(customer, request)[0])
        Recap.toPayStep(recap)
        return request to recap
    }

    private fun rows(screen: PaymentActivity, count: Int): RecyclerView {
        // Waits until the refresh has ended and the count is exact, so after a deletion it waits
        // for the list to shrink.
        AppRule.waitUntil("$count cards") { !screen.binding.swipeContainer.isRefreshing && screen.adapter.itemCount == count }
        // Measures and lays out the list so its view holders exist for
        // `findViewHolderForAdapterPosition`.
        return screen.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
    }

    /** Taps a button of the card's bottom sheet once it is shown. */
    private fun sheetButton(screen: PaymentActivity, id: Int) {
        // Polls for the sheet tagged "card". A sheet that is already being removed is skipped, so
        // a closing sheet's button is never clicked; the button is clicked once, after the wait.
        var button: View? = null
        AppRule.waitUntil("the card sheet") {
            button = screen.supportFragmentManager.findFragmentByTag("card")?.takeUnless { it.isRemoving }?.view?.findViewById(id)
            button != null
        }
        button!!.performClick()
    }

    /** J46: Change opens the saved cards; one is made the default, another deleted; back on the recap the new default shows. */
    @Test fun savedCardsCanBeMadeDefaultOrDeleted() {
        val customer = Backend.createUser()
        val first = Recap.card(customer, "1111", isDefault = true)
        val second = Recap.card(customer, "2222", isDefault = false)
        Recap.card(customer, "3333", isDefault = false)
        // Three cards exist, with 1111 as the default.
        val (_, recap) = recapAtPayStep(customer)
        AppRule.waitUntil("the default card") { recap.binding.contentPayment.lastFourLabel.text.toString() == "1111" }

        recap.binding.contentPayment.modifyPaymentMethodButton.performClick()
        // The card list is only recorded as started; the test launches it from that intent.
        val cards = AppRule.nextStarted(recap)
        assertEquals(PaymentActivity::class.java.name, cards.component?.className)
        val screen = AppRule.launch<PaymentActivity>(cards)
        // Row 1 is card 2222.
        rows(screen, 3).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        sheetButton(screen, R.id.setDefaultCardButton)
        // Waits until the presenter's reloaded list marks the second entry as the default.
        AppRule.waitUntil("2222 as default") { screen.presenter.paymentMethodList?.getOrNull(1)?.isDefault == true }
        // Row 0 is card 1111, the old default, which is now deleted.
        rows(screen, 3).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        sheetButton(screen, R.id.deleteCardButton)
        rows(screen, 2)
        assertEquals(listOf("2222", "3333"), screen.presenter.paymentMethodList!!.map { it.last4 })
        // The deleted card is gone from the backend, and the default flag set on screen was
        // stored.
        assertEquals(0, Backend.find("PaymentMethod", mapOf("objectId" to first)).size)
        assertEquals(true, Backend.get("PaymentMethod", second).getBoolean("isDefault"))

        // The list closes with a cancel, yet the recap must still pick up the new default.
        shadowOf(recap).receiveResult(cards, Activity.RESULT_CANCELED, null)
        AppRule.waitUntil("the new default on the recap") { recap.binding.contentPayment.lastFourLabel.text.toString() == "2222" }
    }

    /**
     * Fills in the card fields by id, with expiry 12/2031 and CVC 123, then saves.
     */
    private fun enterCard(screen: AddPaymentActivity, number: String) {
        screen.findViewById<EditText>(R.id.cardNumberEditText).setText(number)
        screen.findViewById<EditText>(R.id.expiryMonthEditText).setText("12")
        screen.findViewById<EditText>(R.id.expiryYearEditText).setText("2031")
        screen.findViewById<EditText>(R.id.cvcEditText).setText("123")
        screen.findViewById<View>(R.id.saveButton).performClick()
    }

    /** J47: with no saved card the recap offers to add one; a mistyped number is refused, a good one saved and shown. */
    @Test fun addedCardBecomesThePaymentMethod() {
        val customer = Backend.createUser()
        val (_, recap) = recapAtPayStep(customer)
        assertEquals(View.VISIBLE, recap.binding.addPaymentButton.visibility)

        recap.binding.addPaymentButton.performClick()
        val add = AppRule.nextStarted(recap)
        assertEquals(AddPaymentActivity::class.java.name, add.component?.className)
        val screen = AppRule.launch<AddPaymentActivity>(add)
        // The last digit is changed, so the number fails the Luhn check that 4242 4242 4242 4242
        // passes.
        enterCard(screen, "4242 4242 4242 4241")
        AppRule.waitForToast("Your card number is incorrect.")
        enterCard(screen, "4242 4242 4242 4242")
        AppRule.waitUntil("the card saved") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val saved = Backend.find("PaymentMethod", mapOf("user" to Backend.pointer("_User", customer.id))).single()
        // As the customer's only card, the saved one becomes the default.
        assertEquals(listOf("Visa", "4242", 12, 2031, true), listOf(saved.getString("brand"), saved.getString("last4"),
            saved.getInt("expiredMonth"), saved.getInt("expiredYear"), saved.getBoolean("isDefault")))

        // Once the add screen returns OK, the recap reloads and shows the pay button with the new
        // card.
        shadowOf(recap).receiveResult(add, Activity.RESULT_OK, null)
        AppRule.waitUntil("the pay button with the card") { recap.binding.payButton.visibility == View.VISIBLE }
        assertEquals("4242", recap.binding.contentPayment.lastFourLabel.text.toString())
    }

    /**
     * J49: when Google Pay is ready its button pays; a cancelled sheet stays, a completed one orders with the wallet's
     * method. The sheet asks for the total to the cent: 300 sq ft come to 32.19 $, whose float product with 100 is
     * just under 3219.
     */
    @Test fun googlePayPaysTheOrder() {
        val customer = Backend.createUser()
        // The payment method the wallet sheet returns when it completes.
        val googlePay = PaymentMethod("pm_google", PaymentMethod.Card(CardBrand.Visa, "4444", 11, 2030))
        GooglePayPaymentMethodLauncher.setResultForTests(GooglePayPaymentMethodLauncher.Result.Canceled)
        val (request, recap) = recapAtPayStep(customer, surface = 300)
        val googlePayButton = recap.binding.googlePayLayoutButton.editTextPopup
        AppRule.waitUntil("the Google Pay button") { googlePayButton.visibility == View.VISIBLE }

        googlePayButton.performClick()
        // Gives the launcher's cancelled result time to arrive.
        AppRule.idleFor(100)
        assertEquals("32.19 $", recap.binding.contentPayment.totalLabel.text.toString())
        // The launcher records the amount it was asked to charge, in cents.
        assertEquals(3219L, GooglePayPaymentMethodLauncher.lastAmount)
        // A cancelled sheet opens no screen and leaves the request a draft.
        assertNull(shadowOf(recap).nextStartedActivity)
        assertEquals("draft", Backend.get("Request", request).getString("state"))

        // The same button is tapped again, this time with the sheet completing.
        GooglePayPaymentMethodLauncher.setResultForTests(GooglePayPaymentMethodLauncher.Result.Completed(googlePay))
        googlePayButton.performClick()
        val home = AppRule.nextStarted(recap)
        assertEquals(MainActivity::class.java.name, home.component?.className)
        // The order is placed with the wallet's method.
        assertEquals("google_pay", recap.presenter.paymentMethod?.walletType)
        val order = Backend.get("Request", request).let { assertEquals("pending", it.getString("state")); it.getJSONObject("order") }
        // The request is now pending, with an order that is not marked paid.
        assertEquals(false, Backend.get("Order", order.getString("objectId")).getBoolean("paid"))
    }

    /** J49 error path: a failed Google Pay sheet shows the error and orders nothing. */
    @Test fun failedGooglePayShowsAnError() {
        val customer = Backend.createUser()
        // The sheet fails with an exception and error code 7.
        GooglePayPaymentMethodLauncher.setResultForTests(GooglePayPaymentMethodLauncher.Result.Failed(RuntimeException("declined"), 7))
        val (request, recap) = recapAtPayStep(customer)
        AppRule.waitUntil("the Google Pay button") { recap.binding.googlePayLayoutButton.editTextPopup.visibility == View.VISIBLE }

        recap.binding.googlePayLayoutButton.editTextPopup.performClick()
        AppRule.waitForToast(recap.getString(R.string.generic_error))
        // After the failure the request is still a draft, so nothing was ordered.
        assertEquals("draft", Backend.get("Request", request).getString("state"))
    }
}
