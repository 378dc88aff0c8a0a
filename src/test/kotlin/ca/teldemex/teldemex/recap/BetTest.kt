/*
 * Robolectric test of the customer's list of offers on a custom request. The two helpers seed the
 * backend directly: `customRequest` stores a pending request at the device's spot, and `sendBet`
 * has a fresh worker price it through the `SendPriceToCustomer` function. The test then walks the
 * app's UI from the home screen to the request detail and on to `BetListActivity`. It checks the
 * offers that already exist, then sends one more while the list is open to show that it appears
 * without reopening the screen.
 */
package ca.teldemex.teldemex.recap

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.BetListActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.create.Create
import ca.teldemex.teldemex.detail.Detail
import ca.teldemex.teldemex.home.onAllNodesWithTextCount
import ca.teldemex.teldemex.home.waitForText
import ca.teldemex.teldemex.lists.Lists
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** J51: the offers (bets) on a custom request, the customer's live list (J50, J52, J53: CustomRequestTest). */
@RunWith(RobolectricTestRunner::class)
class BetTest {
    /**
     * Neither rule launches an activity; the test starts screens through its helpers and looks for
     * Compose text in whichever activity is showing.
     */
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Milliseconds in a day (86,400,000); the `L` makes `3 * day` a Long, so the date arithmetic
     * with `currentTimeMillis` stays Long.
     */
    private val day = 24 * 3600 * 1000L
    /**
     * Server-style ISO timestamps with a literal `Z`, so the zone must be UTC; for example, epoch
     * 0 formats as 1970-01-01T00:00:00.000Z.
     */
    private val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** A pending custom request of `customer` where the device is. */
    private fun customRequest(customer: TestUser): String = Backend.createObject("Request", mapOf(
        "customer" to Backend.pointer("_User", customer.id), "service" to Backend.pointer("Services", Recap.serviceId("customrequest")),
        "serviceId" to Recap.serviceId("customrequest"), "state" to "pending", "address" to "5 Oak Avenue", "remark" to "Paint the fence",
        "center" to Detail.placeDevice().let { Lists.geo(it.first, it.second) }))

    /**
     * Each call creates a new worker, so every offer comes from a different person; the default
     * date is three days ahead, and the function's result is cast to String.
     */
    private fun sendBet(requestId: String, firstName: String, price: Int, date: Date = Date(System.currentTimeMillis() + 3 * day)): String =
        Lists.worker("firstName" to firstName).let {
            // The call runs with the worker's own session token, as a worker sending a price
            // would.
            Backend.callFunction("SendPriceToCustomer", mapOf("requestId" to requestId, "price" to price, "date" to iso.format(date), "message" to "Hello"), it.sessionToken) as String
        }

    /** J51: from the home's request list, the request's offers are listed, and a new one arrives live. */
    @Test fun customerSeesTheOffersLive() {
        val customer = Backend.createUser()
        val request = customRequest(customer)
        sendBet(request, "Alice", 120)
        sendBet(request, "Bruno", 95)
        // Both offers exist before the app starts, so the list must show them on its first load.
        val home = Lists.launchHome(customer)
        Lists.openTab(compose, home.getString(R.string.profile_fragment_customer_title))
        // Opens the request's row at adapter position 1 of the home's list 2.
        Lists.list(home, 2).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = Create.next<RequestDetailActivity>(home)
        // The offers button appears only after the detail has loaded, so clicking it earlier would
        // do nothing.
        AppRule.waitUntil("the offers button") { detail.binding.seeBetListButton.visibility == View.VISIBLE }

        detail.binding.seeBetListButton.performClick()
        Create.next<BetListActivity>(detail)
        compose.waitForText("Alice")
        compose.waitForText("Bruno")
        // A price of 95 is shown with two decimals and the tax suffix: "95.00 $ + tx".
        compose.waitForText("95.00 $ + tx")
        // The third offer is sent while the list is open, and the wait ends only when Chloe shows
        // up, so she can only arrive through a live update.
        Lists.awaitLive({ sendBet(request, "Chloe", 150) }) { compose.onAllNodesWithTextCount("Chloe") > 0 }
        // Exactly one node shows 150.00, so the new offer must not be listed twice.
        assertEquals(1, compose.onAllNodesWithTextCount("150.00 $ + tx"))
    }
}
