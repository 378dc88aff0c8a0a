/*
 * Tests the past-requests screen, reached either from the profile or by launching the activity
 * after signing in. Each test seeds ended or started requests with reviews on the customer or
 * worker side. It then reads the presenter's requestList once the list has the expected rows, or
 * checks the empty message in the switcher.
 */
package ca.teldemex.teldemex.lists

import android.content.Intent
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.account.Account
import ca.teldemex.teldemex.activity.PastRequestListActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J60: the requests the user reviewed, on its side (customer or worker); a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class PastRequestListTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Creates a new Review with rate 5 on each call and returns a pointer to it for a request's
     * review field.
     */
    private fun review() = Backend.pointer("Review", Backend.createObject("Review", mapOf("rate" to 5)))

    /**
     * Launches the screen directly, so the callers sign a user in first.
     */
    private fun open(): PastRequestListActivity =
        AppRule.launch(Intent(RuntimeEnvironment.getApplication(), PastRequestListActivity::class.java))

    @Test fun customerSeesTheRequestsReviewedAndOpensOne() {
        val customer = Backend.createUser()
        val first = Lists.request(customer, "ended", "lawnmower", 0.01, "reviewFromCustomer" to review())
        val second = Lists.request(customer, "ended", "poolopening", 0.01, "reviewFromCustomer" to review())
        // The unreviewed ended request and the started one reviewed only by the worker must both
        // stay out of the customer's list.
        Lists.request(customer, "ended")
        Lists.request(customer, "started", "lawnmower", 0.01, "reviewFromWorker" to review())
        val screen = Account.fromProfile<PastRequestListActivity>(compose, customer, "Past requests")

        val list = Lists.list(screen, 2)
        // The second request comes before the first, the reverse of their creation order.
        assertEquals(listOf(second, first), screen.presenter.requestList!!.map { it.objectId })
        // Position 1 is therefore the first request, the one the detail screen must open.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = AppRule.nextStarted(screen)
        assertEquals(RequestDetailActivity::class.java.name, detail.component?.className)
        assertEquals(first, detail.getStringExtra("extra_request_id"))
    }

    @Test fun workerSeesTheJobsItReviewed() {
        val worker = Lists.worker()
        val customer = Backend.createUser()
        val job = Lists.request(customer, "ended", "lawnmower", 0.01, "worker" to Backend.pointer("_User", worker.id), "reviewFromWorker" to review())
        // This job has only the customer's review, so it is not on the worker's side.
        Lists.request(customer, "ended", "lawnmower", 0.01, "worker" to Backend.pointer("_User", worker.id), "reviewFromCustomer" to review())
        Backend.signIn(worker)
        val screen = open()

        Lists.list(screen, 1)
        assertEquals(listOf(job), screen.presenter.requestList!!.map { it.objectId })
    }

    @Test fun nothingReviewedShowsTheEmptyMessage() {
        Backend.signIn(Backend.createUser())
        val screen = open()

        // Waits for requestList to be set because the query has then answered; waiting for zero
        // rows would pass before the load.
        AppRule.waitUntil("the list loaded") { screen.presenter.requestList != null }
        val switcher = screen.findViewById<ViewSwitcher>(R.id.viewSwitcher)
        // Child 0 is the empty message.
        assertEquals(0, switcher.displayedChild)
        assertEquals(screen.getString(R.string.past_request_list_empty), (switcher.currentView as TextView).text.toString())
    }
}
