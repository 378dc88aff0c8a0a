/*
 * Robolectric tests of a request opened from the app's lists, checking what it shows for each role
 * and state, and the worker's accept, start and finish actions. Each test seeds users and requests
 * in the backend through the Detail and Lists helpers, opens the detail with Detail.open, and
 * triggers actions by clicking the binding's buttons. Accepting goes through AcceptRequestActivity
 * via Detail.answer. Outcomes are checked both on screen and in the stored Request: its state,
 * worker and workerStartDateEstimation.
 */
package ca.teldemex.teldemex.detail

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.AcceptRequestActivity
import ca.teldemex.teldemex.activity.AreaDetailActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.lists.Lists
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** J61-J63, J65: a request opened from the lists, what it shows by role and state, accept, start, finish. */
@RunWith(RobolectricTestRunner::class)
class RequestDetailTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Reads the message of the latest framework AlertDialog without waiting, so callers first wait
     * for the popup to show.
     */
    private fun dialogMessage() = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog)
        .findViewById<TextView>(android.R.id.message).text.toString()

    @Test fun customerSeesTheAcceptedRequestWithItsWorkerAndEstimate() {
        val at = Detail.placeDevice()
        val customer = Backend.createUser()
        // The estimate is stored as a backend Date object, an ISO instant in UTC.
        Detail.request(customer, "accepted", at, worker = Lists.worker(),
            fields = mapOf("workerStartDateEstimation" to mapOf("__type" to "Date", "iso" to "2030-06-03T18:30:00.000Z")))
        val detail = Detail.open(compose, customer, R.string.profile_fragment_customer_title, 2, 1)

        assertEquals("Test accepted your request", detail.binding.actionBarTitle.text.toString())
        // 14:30 in Toronto is in the afternoon.
        assertEquals("Monday, 3 June, afternoon", detail.binding.workerStartDateEstimationLabel.text.toString())
        assertTrue(Detail.visible(detail.binding.cancelRequestButton))
        assertFalse(Detail.visible(detail.binding.acceptJobButton))
        // The area loads later than the rest of the detail, so it is waited for. Both expected
        // texts come from what the Detail helpers seed.
        AppRule.waitUntil("the area") { detail.binding.totalAreaLabel.text.toString() == "1200 sq ft" }
        assertEquals("123 Maple Street", detail.binding.addressLabel.text.toString())

        // The area opens its own screen with the drawn surface.
        detail.binding.totalAreaLabel.performClick()
        // Tapping the area label starts AreaDetailActivity, and its total label must show the same
        // area.
        val area = AppRule.launch<AreaDetailActivity>(AppRule.nextStarted(detail))
        AppRule.waitUntil("the area screen") { area.findViewById<TextView>(R.id.totalLabel).text.toString() == "1200 sq ft" }
    }

    /** The worker's phone is in Arabic (other digits): the start sent is still one the server reads. */
    @Test @Config(qualifiers = "ar") fun exploringWorkerAcceptsWithAnEstimatedStart() {
        val at = Detail.placeDevice()
        val worker = Detail.explorer()
        val request = Detail.request(Backend.createUser(), "pending", at)
        val detail = Detail.open(compose, worker, R.string.explore_title, 1, 0)
        assertEquals("Job for Test", detail.binding.actionBarTitle.text.toString())
        AppRule.waitUntil("the worker's price") { Detail.visible(detail.binding.priceLayout) }
        // Only the ending is checked, because under the Arabic qualifier the digits before the "$"
        // may not be Western ones.
        assertTrue(detail.binding.priceLabel.text.endsWith("$"))

        detail.binding.acceptJobButton.performClick()
        var chosen = 0L
        val asked = Detail.answer<AcceptRequestActivity>(detail) {
            // Selects the third start option (index 2) and records its time, so the saved estimate
            // can be compared to it.
            it.startPicker.value = 2
            chosen = it.startDates[2].time
            it.findViewById<TextView>(R.id.continueButton).performClick()
        }
        // The detail asks the accept screen to offer starts within at most 48 hours.
        assertEquals(48, asked.getIntExtra("extra_maximum_time_in_hours", 0))
        AppRule.waitUntil("the start button") { Detail.visible(detail.binding.startJobButton) }
        val saved = Backend.get("Request", request)
        assertEquals("accepted", saved.getString("state"))
        assertEquals(worker.id, saved.getJSONObject("worker").getString("objectId"))
        // Parsing the stored ISO text back to the same milliseconds shows that the date was sent
        // in a form the server reads, even under Arabic digits.
        assertEquals(chosen, java.time.Instant.parse(saved.getJSONObject("workerStartDateEstimation").getString("iso")).toEpochMilli())
    }

    @Test fun requestTakenMeanwhileIsNoLongerAvailable() {
        val at = Detail.placeDevice()
        val request = Detail.request(Backend.createUser(), "pending", at)
        val detail = Detail.open(compose, Detail.explorer(), R.string.explore_title, 1, 0)

        detail.binding.acceptJobButton.performClick()
        Detail.answer<AcceptRequestActivity>(detail) {
            val other = Lists.worker()
            // While the accept screen is still open, another worker takes the request through the
            // AcceptRequest cloud function with their own session. Tapping Continue then meets a
            // request that is no longer pending.
            Backend.callFunction("AcceptRequest", mapOf("requestId" to request, "workerId" to other.id,
                "workerStartDateEstimation" to "2030-01-01T12:00:00.000Z"), other.sessionToken)
            it.findViewById<TextView>(R.id.continueButton).performClick()
        }
        AppRule.waitUntil("the popup") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(detail.getString(R.string.request_no_longer_available), dialogMessage())
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRule.waitUntil("the screen closed") { detail.isFinishing }
    }

    @Test fun workerAtTheJobLimitIsTold() {
        val at = Detail.placeDevice()
        // The worker may hold only one job at a time (simultaneousJobs 1), and the accepted
        // request created next already fills that slot. Accepting a second request must therefore
        // end in the too-many-jobs popup.
        val worker = Lists.worker("exploreDistance" to 20, "skills" to Lists.skills("lawnmower"), "simultaneousJobs" to 1)
        Detail.request(Backend.createUser(), "accepted", Detail.placeDevice(), worker = worker)
        // Before the second request is created, the teldemex.location system property is set to
        // the pair held by at, written as first,second.
        System.setProperty("teldemex.location", "${at.first},${at.second}")
        Detail.request(Backend.createUser(), "pending", at)
        val detail = Detail.open(compose, worker, R.string.explore_title, 1, 0)

        detail.binding.acceptJobButton.performClick()
        Detail.answer<AcceptRequestActivity>(detail) { it.findViewById<TextView>(R.id.continueButton).performClick() }
        AppRule.waitUntil("the popup") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(detail.getString(R.string.popup_message_too_much_job), dialogMessage())
    }

    @Test fun workerStartsThenFinishesTheJob() {
        val at = Detail.placeDevice()
        val worker = Lists.worker()
        val request = Detail.request(Backend.createUser(), "accepted", at, worker = worker)
        val detail = Detail.open(compose, worker, R.string.profile_fragment_worker_title, 2, 1)
        assertTrue(Detail.visible(detail.binding.moreButton))
        // The distance is waited for because it is filled in after the detail opens.
        AppRule.waitUntil("the distance") { detail.binding.distanceButton.text.toString() == "0 m" }

        detail.binding.startJobButton.performClick()
        // Starting swaps the start button for the finish button and sets the stored state to
        // started.
        AppRule.waitUntil("the finish button") { Detail.visible(detail.binding.finishJobButton) }
        assertEquals("started", Backend.get("Request", request).getString("state"))
        assertFalse(Detail.visible(detail.binding.startJobButton))

        detail.binding.finishJobButton.performClick()
        // Finishing sets the state to ended, after which the detail shows the review button.
        AppRule.waitUntil("the review button") { Detail.visible(detail.binding.reviewButton) }
        assertEquals("ended", Backend.get("Request", request).getString("state"))
    }
}
