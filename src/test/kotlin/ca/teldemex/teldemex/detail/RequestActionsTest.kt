/*
 * Robolectric tests of the actions on a request's detail screen: a customer launching a booked
 * request or cancelling one, and a worker using the "more" menu. Confirmation prompts are
 * framework AlertDialogs, while the worker's menu is an appcompat AlertDialog; both are read
 * through Robolectric's dialog shadows. Screens the detail opens for an answer are driven through
 * Detail.answer. Every test ends by reading the request's state back from the backend, because the
 * screen's look alone does not prove the change was saved.
 */
package ca.teldemex.teldemex.detail

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.AcceptRequestActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.activity.SelectDatePreferenceActivity
import ca.teldemex.teldemex.lists.Lists
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Instant
import java.util.Date

/** J66-J68: a customer launches a booked request or cancels one; a worker's "more" menu. */
@RunWith(RobolectricTestRunner::class)
class RequestActionsTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Waits until the latest framework AlertDialog is showing, then returns it. The cast is to
     * android.app.AlertDialog, unlike the appcompat dialog used by the more menu.
     */
    private fun popup() = AppRule.run {
        waitUntil("the popup") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    /**
     * Reads the dialog's standard message view; this works only for a dialog built with a plain
     * message.
     */
    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message).text.toString()

    @Test fun bookedRequestIsLaunchedAfterTheDatePreferences() {
        val customer = Backend.createUser()
        val request = Detail.request(customer, "booked", Detail.placeDevice())
        val detail = Detail.open(compose, customer, R.string.profile_fragment_customer_title, 2, 1)
        assertEquals(detail.getString(R.string.request_detail_customer_title_ready_to_use), detail.binding.actionBarTitle.text.toString())

        detail.binding.launchRequestButton.performClick()
        Detail.answer<SelectDatePreferenceActivity>(detail) {
            // The date goes straight into the first preference item, one day ahead (86_400_000 ms
            // is 24 hours). The confirm button's state is therefore refreshed explicitly before
            // Continue is tapped.
            it.presenter.itemList[0].date = Date(System.currentTimeMillis() + 86_400_000)
            it.presenter.updateConfirmButton()
            it.binding.continueButton.performClick()
        }
        // Once pending, the detail swaps its buttons: cancel is shown and launch is hidden.
        AppRule.waitUntil("the pending request") { detail.binding.actionBarTitle.text.toString() == detail.getString(R.string.request_detail_customer_title_pending) }
        assertEquals("pending", Backend.get("Request", request).getString("state"))
        assertTrue(Detail.visible(detail.binding.cancelRequestButton))
        assertFalse(Detail.visible(detail.binding.launchRequestButton))
    }

    @Test fun acceptedRequestCancelledWithItsFee() {
        val customer = Backend.createUser()
        // With a totalPrice of 100 on the linked order, the expected fee is 20% of 100, which is
        // the "20.00 $" in the prompt.
        val order = Backend.createObject("Order", mapOf("totalPrice" to 100, "number" to 1, "paid" to false))
        val request = Detail.request(customer, "accepted", Detail.placeDevice(), worker = Lists.worker(),
            fields = mapOf("order" to Backend.pointer("Order", order)))
        val detail = Detail.open(compose, customer, R.string.profile_fragment_customer_title, 2, 1)

        detail.binding.cancelRequestButton.performClick()
        val dialog = popup()
        assertEquals("A worker already accepted this request. Cancelling now costs 20.00 $ (20% of the price). Cancel anyway?", message(dialog))
        // The positive button confirms the paid cancel. The detail then closes, and the stored
        // state must be canceled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRule.waitUntil("the screen closed") { detail.isFinishing }
        assertEquals("canceled", Backend.get("Request", request).getString("state"))
    }

    @Test fun pendingRequestKeptWhenTheCustomerChangesTheirMind() {
        val customer = Backend.createUser()
        val request = Detail.request(customer, "pending", Detail.placeDevice())
        val detail = Detail.open(compose, customer, R.string.profile_fragment_customer_title, 2, 1)

        detail.binding.cancelRequestButton.performClick()
        val dialog = popup()
        assertEquals(detail.getString(R.string.request_detail_confirm_cancel_request), message(dialog))
        assertEquals(detail.getString(R.string.keep_my_request_button), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Gives any async work a second to run. A cancel sent by mistake would then show in the
        // checks that follow.
        AppRule.idleFor(1000)
        assertFalse(detail.isFinishing)
        assertEquals("pending", Backend.get("Request", request).getString("state"))
    }

    private fun chooseInMoreMenu(detail: android.app.Activity, item: Int) {
        // The more menu is the latest appcompat dialog. The menu's two entries are checked in
        // order, so 0 cancels the job and 1 updates the estimated start date.
        val menu = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(listOf("Cancel the job", "Update the estimated start date"),
            (0 until menu.listView.adapter.count).map { menu.listView.adapter.getItem(it).toString() })
        // A click is simulated with no row view, using the index as both position and id.
        menu.listView.performItemClick(null, item, item.toLong())
    }

    /** The menu open, the phone is turned (the screen is made again): the menu shown again still cancels the job. */
    @Test fun workerCancelsTheJobFromTheMoreMenu() {
        val worker = Lists.worker()
        val request = Detail.request(Backend.createUser(), "accepted", Detail.placeDevice(), worker = worker)
        // The detail is built through an ActivityController rather than Detail.open, so that
        // recreate() can rebuild it with the same intent.
        val screen = Robolectric.buildActivity(RequestDetailActivity::class.java, Detail.tap(compose, worker, R.string.profile_fragment_worker_title, 2, 1)).setup()
        Detail.loaded(screen.get()).binding.moreButton.performClick()
        AppRule.waitUntil("the menu") { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }

        // recreate() runs the destroy and create cycle of a configuration change. Detail.loaded
        // waits on the new instance, and the next wait needs the menu to be showing again on it.
        val detail = Detail.loaded(screen.recreate().get())
        AppRule.waitUntil("the menu again") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        chooseInMoreMenu(detail, 0)
        AppRule.waitUntil("the screen closed") { detail.isFinishing }
        val saved = Backend.get("Request", request)
        // When a worker cancels, the request goes back to pending instead of canceled, and that
        // worker becomes the first entry of refuseWorker.
        assertEquals("pending", saved.getString("state"))
        assertEquals(worker.id, saved.getJSONArray("refuseWorker").getJSONObject(0).getString("objectId"))
    }

    @Test fun workerMovesTheEstimatedStart() {
        val worker = Lists.worker()
        val request = Detail.request(Backend.createUser(), "accepted", Detail.placeDevice(), worker = worker,
            fields = mapOf("workerStartDateEstimation" to mapOf("__type" to "Date", "iso" to "2030-01-01T12:00:00.000Z")))
        val detail = Detail.open(compose, worker, R.string.profile_fragment_worker_title, 2, 1)

        detail.binding.moreButton.performClick()
        AppRule.waitUntil("the menu") { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        chooseInMoreMenu(detail, 1)
        var chosen = 0L
        Detail.answer<AcceptRequestActivity>(detail) {
            // Keeps the start option already selected in the picker, and records its time for the
            // check after saving.
            chosen = it.startDates[it.startPicker.value].time
            it.findViewById<TextView>(R.id.continueButton).performClick()
        }
        // The saved ISO date is parsed back to milliseconds, so the check compares instants rather
        // than text.
        AppRule.waitUntil("the new estimate saved") {
            Instant.parse(Backend.get("Request", request).getJSONObject("workerStartDateEstimation").getString("iso")).toEpochMilli() == chosen
        }
        assertEquals("accepted", Backend.get("Request", request).getString("state"))
    }
}
