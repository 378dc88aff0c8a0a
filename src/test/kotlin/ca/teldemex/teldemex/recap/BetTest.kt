package ca.teldemex.teldemex.recap

import android.app.Activity
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.AcceptRequestWithDatePreferenceActivity
import ca.teldemex.teldemex.activity.BetDetailActivity
import ca.teldemex.teldemex.activity.BetListActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.RecapActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.activity.SendBetActivity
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
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** J51-J53: offers (bets) on a custom request: the customer's live list, accepting one, a worker sending one. */
@RunWith(RobolectricTestRunner::class)
class BetTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val day = 24 * 3600 * 1000L
    private val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** A pending custom request of `customer` where the device is, with the given availabilities. */
    private fun customRequest(customer: TestUser, vararg availabilities: Date): String = Backend.createObject("Request", mapOf(
        "customer" to Backend.pointer("_User", customer.id), "service" to Backend.pointer("Services", Recap.serviceId("customrequest")),
        "serviceId" to Recap.serviceId("customrequest"), "state" to "pending", "address" to "5 Oak Avenue", "remark" to "Paint the fence",
        "center" to Detail.placeDevice().let { Lists.geo(it.first, it.second) },
        "userAvailability" to availabilities.map { mapOf("__type" to "Date", "iso" to iso.format(it)) }))

    private fun sendBet(requestId: String, firstName: String, price: Int, date: Date = Date(System.currentTimeMillis() + 3 * day)): String =
        Lists.worker("firstName" to firstName).let {
            Backend.callFunction("SendPriceToCustomer", mapOf("requestId" to requestId, "price" to price, "date" to iso.format(date), "message" to "Hello"), it.sessionToken) as String
        }

    private inline fun <reified T : Activity> next(from: Activity): T {
        val intent = AppRule.nextStarted(from)
        assertEquals(T::class.java.name, intent.component?.className)
        return AppRule.launch(intent)
    }

    /** J51: from the home's request list, the request's offers are listed, and a new one arrives live. */
    @Test fun customerSeesTheOffersLive() {
        val customer = Backend.createUser()
        val request = customRequest(customer)
        sendBet(request, "Alice", 120)
        sendBet(request, "Bruno", 95)
        val home = Lists.launchHome(customer)
        Lists.openTab(compose, home.getString(R.string.profile_fragment_customer_title))
        Lists.list(home, 2).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = next<RequestDetailActivity>(home)
        AppRule.waitUntil("the offers button") { detail.binding.seeBetListButton.visibility == View.VISIBLE }

        detail.binding.seeBetListButton.performClick()
        next<BetListActivity>(detail)
        compose.waitForText("Alice")
        compose.waitForText("Bruno")
        compose.waitForText("95.00 $ + tx")
        Lists.awaitLive({ sendBet(request, "Chloe", 150) }) { compose.onAllNodesWithTextCount("Chloe") > 0 }
        assertEquals(1, compose.onAllNodesWithTextCount("150.00 $ + tx"))
    }

    /** J52 from the launcher (my requests, the request): the single offer opens, shows its price, and accepting it pays the order for that worker. */
    @Test fun customerAcceptsAnOfferAndPaysIt() {
        val customer = Backend.createUser()
        Recap.card(customer, "4242", isDefault = true, paid = true)
        val request = customRequest(customer)
        val bet = sendBet(request, "Alice", 120)
        val detail = Detail.open(compose, customer, R.string.profile_fragment_customer_title, 2, 1)
        AppRule.waitUntil("the offer button") { detail.binding.seeBetButton.visibility == View.VISIBLE }

        detail.binding.seeBetButton.performClick()
        val offer = next<BetDetailActivity>(detail)
        compose.waitForText("120.00 $")
        compose.waitForText("Hello")
        compose.waitForText(offer.getString(R.string.bet_detail_accept_button)).performClick()
        val recapIntent = AppRule.nextStarted(offer)
        assertEquals(listOf(RecapActivity::class.java.name, request, bet),
            listOf(recapIntent.component?.className, recapIntent.getStringExtra("extra_request_id"), recapIntent.getStringExtra("EXTRA_BET_ID")))
        val recap = Recap.loaded(AppRule.launch(recapIntent))
        val price = Backend.callFunction("GetOrderPriceForBet", mapOf("requestId" to request, "betId" to bet), customer.sessionToken) as org.json.JSONObject
        assertEquals(String.format(Locale.getDefault(), "%.2f $", price.getDouble("totalPrice")), recap.binding.contentPayment.totalLabel.text.toString())
        assertEquals(View.GONE, recap.binding.packLayout.visibility)

        AppRule.waitUntil("the saved card") { recap.presenter.paymentMethod != null }
        Recap.toPayStep(recap)
        recap.binding.payButton.performClick()
        assertEquals(MainActivity::class.java.name, AppRule.nextStarted(recap).component?.className)
        val accepted = Backend.get("Request", request)
        assertEquals("accepted", accepted.getString("state"))
        assertEquals(Backend.get("Bet", bet).getJSONObject("worker").getString("objectId"), accepted.getJSONObject("worker").getString("objectId"))
    }

    /** J53 from the launcher (explore, the request): a worker's price needs an amount of at least 10 and a date chosen among the customer's availabilities. */
    @Test fun workerSendsAPriceOnAnAvailableDate() {
        val worker = Detail.explorer("customrequest")
        val first = Date((System.currentTimeMillis() / 60000 + 2 * 24 * 60) * 60000)
        val second = Date(first.time + 2 * day)
        val request = customRequest(Backend.createUser(), first, second)
        val detail = Detail.open(compose, worker, R.string.explore_title, 1, 0)
        AppRule.waitUntil("the send-price button") { detail.binding.sendPriceButton.visibility == View.VISIBLE }

        detail.binding.sendPriceButton.performClick()
        val form = next<SendBetActivity>(detail)
        val amount = form.getString(R.string.send_bet_amount_label)
        compose.waitForText(amount)
        compose.onNode(hasText(amount) and hasSetTextAction()).performTextInput("5")
        compose.waitForText(form.getString(R.string.send_bet_button)).performScrollTo().performClick()
        compose.waitForText(form.getString(R.string.send_bet_amount_too_small_error))
        compose.onNode(hasText(amount) and hasSetTextAction()).performTextInput("0")
        compose.waitForText(form.getString(R.string.send_bet_button)).performScrollTo().performClick()
        compose.waitForText(form.getString(R.string.date_of_intervention_required_error))

        compose.waitForText(form.getString(R.string.send_bet_date_label)).performScrollTo().performClick()
        val datesIntent = Create.nextForResult(form)
        assertEquals(AcceptRequestWithDatePreferenceActivity::class.java.name, datesIntent.component?.className)
        val dates = AppRule.launch<AcceptRequestWithDatePreferenceActivity>(datesIntent)
        AppRule.waitUntil("two dates") { dates.adapter.itemCount == 2 }
        dates.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dates.binding.continueButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(dates).resultCode)
        assertEquals(second.time, shadowOf(dates).resultIntent.getLongExtra("extra_estimated_date", -1))
        shadowOf(form).receiveResult(datesIntent, Activity.RESULT_OK, shadowOf(dates).resultIntent)

        compose.waitForText(form.getString(R.string.send_bet_button)).performScrollTo().performClick()
        AppRule.waitUntil("the price sent") { form.isFinishing }
        val bet = Backend.find("Bet", mapOf("request" to Backend.pointer("Request", request))).single()
        assertEquals(50.0, bet.getDouble("price"), 0.0)
        assertEquals(iso.format(second), bet.getJSONObject("date").getString("iso"))
        assertEquals(worker.id, bet.getJSONObject("worker").getString("objectId"))
    }
}
