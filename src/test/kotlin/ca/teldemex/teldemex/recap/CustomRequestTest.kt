/*
 * Robolectric tests of the custom-request flow through the real screens, run against the test
 * backend. The form's draft request already exists when the form opens, with its id in the intent
 * extra. The first test deletes that draft behind the form's back to exercise the save error. The
 * second follows one request through its whole life: form validation, a photo, the customer's
 * dates, the Request and RequestPhoto rows, a worker's offer from Explore, and the customer's
 * acceptance and payment. Screens opened for a result are launched by hand from their intents, and
 * their results are fed back with `receiveResult`.
 */
package ca.teldemex.teldemex.recap

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.AcceptRequestWithDatePreferenceActivity
import ca.teldemex.teldemex.activity.BetDetailActivity
import ca.teldemex.teldemex.activity.CreateCustomRequestActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.activity.RecapActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.activity.SelectDatePreferenceActivity
import ca.teldemex.teldemex.activity.SendBetActivity
import ca.teldemex.teldemex.composable.home.createRequest.CreateCustomRequestViewModel
import ca.teldemex.teldemex.create.Create
import ca.teldemex.teldemex.detail.Detail
import ca.teldemex.teldemex.home.waitForText
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Instant
import java.util.Date
import java.util.Locale

/**
 * J50-J53 from the launcher: the create tab's custom service (flow "bet"), its address, the custom request form and
 * the customer's availabilities; a worker finds it in Explore and prices it on one of those dates; the customer
 * opens the offer, accepts it and pays it with a saved card.
 */
@RunWith(RobolectricTestRunner::class)
class CustomRequestTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Writes a blank 200×200 bitmap as a JPEG at quality 90 into the app cache and returns its
     * file URI, which serves as the photo the picker hands back.
     */
    private fun photoUri(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "custom.jpg")
        file.outputStream().use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    /**
     * Several nodes can show a label; requiring a set-text action picks the editable field that
     * carries it.
     */
    private fun field(label: String) = compose.waitForText(label).let { compose.onNode(hasText(label) and hasSetTextAction()) }

    /**
     * Finds the form's view model by scanning every entry in its ViewModelStore; `single()` throws
     * if there is none or more than one.
     */
    private fun CreateCustomRequestActivity.viewModel() =
        viewModelStore.keys().map { viewModelStore[it] }.filterIsInstance<CreateCustomRequestViewModel>().single()

    /** The draft removed meanwhile (from another device): confirming the form shows the error, stops loading and asks nothing more. */
    @Test fun formThatCannotBeSavedShowsTheError() {
        val customer = Backend.createUser().also { Create.address(it, "Home", "5 Oak Avenue", Create.LAT, Create.LNG) }
        val home = Create.home(customer)
        Create.tapService(home, "customrequest") { compose.waitForIdle() }
        val form = Create.continueFromAddress<CreateCustomRequestActivity>(Create.next<NewSelectAddressActivity>(home), 1)
        field(form.getString(R.string.create_custom_request_description_label)).performTextInput("Replace two broken deck boards")
        val visits = field(form.getString(R.string.create_custom_request_number_of_intervention_label))
        visits.performTextClearance()
        visits.performTextInput("2")
        // Deletes the draft on the backend after the form has opened on it, so the save on confirm
        // has no request to update.
        Backend.request("DELETE", "/classes/Request/" + form.intent.getStringExtra("extra_request_id"))

        compose.waitForText(form.getString(R.string.create_custom_request_confirm_button)).performScrollTo().performClick()
        compose.waitForText(form.getString(R.string.generic_error))
        // The confirm button must leave its loading state after the failure.
        assertEquals(false, form.viewModel().buttonIsLoading.value)
        // The form must not go on to ask for availabilities.
        assertNull(Create.startedForResult(form))
    }

    @Test fun customRequestOrderedInTheAppIsPricedByAWorkerAndAccepted() {
        // The customer's address uses the device's own spot, so a worker searching near the device
        // can find the request.
        val spot = Detail.placeDevice()
        val customer = Backend.createUser().also { Create.address(it, "Home", "5 Oak Avenue", spot.first, spot.second) }
        // The saved default card is needed only at the final pay step.
        Recap.card(customer, "4242", isDefault = true, paid = true)
        val home = Create.home(customer)
        Create.tapService(home, "customrequest") { compose.waitForIdle() }
        val address = Create.next<NewSelectAddressActivity>(home)
        val form = Create.continueFromAddress<CreateCustomRequestActivity>(address, 1)
        val requestId = form.intent.getStringExtra("extra_request_id")!!
        // The address screen and the form work on the same draft id, so the draft is created
        // before the form opens.
        assertEquals(address.presenter.requestId, requestId)

        val confirm = form.getString(R.string.create_custom_request_confirm_button)
        // Confirming with an empty description must show the required-field error.
        compose.waitForText(confirm).performScrollTo().performClick()
        compose.waitForText(form.getString(R.string.create_custom_request_description_required_error))
        field(form.getString(R.string.create_custom_request_description_label)).performTextInput("Replace two broken deck boards and stain the deck")
        val visits = field(form.getString(R.string.create_custom_request_number_of_intervention_label))
        visits.performTextClearance()
        // 25 visits is refused on confirm, and the request stays a draft, so nothing was saved.
        visits.performTextInput("25")
        compose.waitForText(confirm).performScrollTo().performClick()
        compose.waitForText(form.getString(R.string.create_custom_request_number_of_intervention_wrong_error))
        assertEquals("draft", Backend.get("Request", requestId).getString("state"))

        compose.waitForText(form.getString(R.string.create_custom_request_add_photo)).performScrollTo().performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val picker = Create.nextForResult(form)
        // Hands the picker's result back by hand, as a successful pick of the generated photo.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, Intent().setData(photoUri()))
        // Waits until the view model holds the single uploaded photo.
        AppRule.waitUntil("the photo saved") { form.viewModel().photoList.value.size == 1 }

        // Confirmed, the form asks the customer's availabilities; saved, the request goes to the workers.
        visits.performTextClearance()
        visits.performTextInput("2")
        compose.waitForText(confirm).performScrollTo().performClick()
        // Now, cut down to a whole minute and moved two days ahead: millis / 60,000 gives minutes,
        // adding 2,880 minutes makes two days, and multiplying by 60,000 gives millis again. For
        // example, 10:15:42.500 becomes 10:15:00.000 two days later. The offer's date is later
        // compared with this value to the millisecond.
        val available = Date((System.currentTimeMillis() / 60_000 + 2 * 24 * 60) * 60_000)
        Detail.answer<SelectDatePreferenceActivity>(form) {
            // Sets the date straight on the presenter's first item; `updateConfirmButton` is then
            // called because the direct assignment does not refresh the button's state.
            it.presenter.itemList[0].date = available
            it.presenter.updateConfirmButton()
            it.binding.continueButton.performClick()
        }
        // After the save, the form opens the main screen, and the main screen opens the request's
        // detail.
        val main = Create.next<MainActivity>(form)
        assertEquals(requestId, Create.next<RequestDetailActivity>(main).presenter.requestId)
        val request = Backend.get("Request", requestId)
        assertEquals("pending", request.getString("state"))
        assertEquals("Replace two broken deck boards and stain the deck", request.getString("remark"))
        val photo = Backend.find("RequestPhoto", mapOf("request" to Backend.pointer("Request", requestId))).single()
        // The uploaded photo is recorded as the customer's own and is not yet validated.
        assertEquals(listOf("customer", false), listOf(photo.getString("state"), photo.getBoolean("isValidated")))

        // Closes every screen before the test switches to the worker's account.
        app.closeScreens()
        // A worker of the service nearby finds it in Explore; a price needs at least 10 and one of the customer's dates.
        val worker = Detail.explorer("customrequest")
        // Opens the worker's request from the Explore tab.
        val detail = Detail.open(compose, worker, R.string.explore_title, 1, 0)
        assertEquals(requestId, detail.presenter.requestId)
        AppRule.waitUntil("the send-price button") { Detail.visible(detail.binding.sendPriceButton) }
        detail.binding.sendPriceButton.performClick()
        val send = Create.next<SendBetActivity>(detail)
        val amount = send.getString(R.string.send_bet_amount_label)
        compose.waitForText(amount)
        // Text input appends, so "5" now and "0" later make "50"; 5 alone is under the minimum.
        compose.onNode(hasText(amount) and hasSetTextAction()).performTextInput("5")
        compose.waitForText(send.getString(R.string.send_bet_button)).performScrollTo().performClick()
        compose.waitForText(send.getString(R.string.send_bet_amount_too_small_error))
        compose.onNode(hasText(amount) and hasSetTextAction()).performTextInput("0")
        compose.waitForText(send.getString(R.string.send_bet_button)).performScrollTo().performClick()
        // A price of 50 passes, so the next refusal is for the missing date.
        compose.waitForText(send.getString(R.string.date_of_intervention_required_error))
        compose.waitForText(send.getString(R.string.send_bet_date_label)).performScrollTo().performClick()
        // The date picker is opened for a result, and the test launches it itself from the
        // recorded intent.
        val datesIntent = Create.nextForResult(send)
        assertEquals(AcceptRequestWithDatePreferenceActivity::class.java.name, datesIntent.component?.className)
        val dates = AppRule.launch<AcceptRequestWithDatePreferenceActivity>(datesIntent)
        // Only the customer's single saved availability is offered.
        AppRule.waitUntil("the customer's date") { dates.adapter.itemCount == 1 }
        // The list is measured and laid out so that its first view holder exists and can be
        // tapped.
        dates.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dates.binding.continueButton.performClick()
        // Copies the picker's result code and intent back into the send screen, as the system
        // would.
        shadowOf(send).receiveResult(datesIntent, shadowOf(dates).resultCode, shadowOf(dates).resultIntent)
        compose.waitForText(send.getString(R.string.send_bet_button)).performScrollTo().performClick()
        // The send screen finishes once the offer is stored.
        AppRule.waitUntil("the price sent") { send.isFinishing }
        val bet = Backend.find("Bet", mapOf("request" to Backend.pointer("Request", requestId))).single()
        // The offer's date must be exactly the date the customer chose, read from the backend's
        // ISO string.
        assertEquals(available.time, Instant.parse(bet.getJSONObject("date").getString("iso")).toEpochMilli())

        app.closeScreens()
        // The customer opens the offer from the request, accepts it and pays it.
        val own = Detail.open(compose, customer, R.string.profile_fragment_customer_title, 2, 1)
        AppRule.waitUntil("the offer button") { Detail.visible(own.binding.seeBetButton) }
        own.binding.seeBetButton.performClick()
        val offer = Create.next<BetDetailActivity>(own)
        // Shows the 50 typed by the worker, formatted with two decimals.
        compose.waitForText("50.00 $")
        compose.waitForText(offer.getString(R.string.bet_detail_accept_button)).performClick()
        val recap = Recap.loaded(Create.next<RecapActivity>(offer))
        // The expected total comes from the server's own price for this offer, formatted the way
        // the recap formats it.
        val price = Backend.callFunction("GetOrderPriceForBet", mapOf("requestId" to requestId, "betId" to bet.getString("objectId")), customer.sessionToken) as JSONObject
        assertEquals(String.format(Locale.getDefault(), "%.2f $", price.getDouble("totalPrice")), recap.binding.contentPayment.totalLabel.text.toString())
        // An order from an offer shows no pack choice.
        assertEquals(View.GONE, recap.binding.packLayout.visibility)
        // The saved card must be loaded before moving to the pay step and paying.
        AppRule.waitUntil("the saved card") { recap.presenter.paymentMethod != null }
        Recap.toPayStep(recap)
        recap.binding.payButton.performClick()
        Create.next<MainActivity>(recap)
        val accepted = Backend.get("Request", requestId)
        // Paying accepts the request and assigns it to the worker who made the offer.
        assertEquals(listOf("accepted", worker.id), listOf(accepted.getString("state"), accepted.getJSONObject("worker").getString("objectId")))
    }
}
