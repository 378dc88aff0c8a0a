/*
 * Checks the customer's request tab through the backend, the home screen and the list's adapter
 * and presenter. Each test seeds Request rows for a fresh customer, launches home as that customer
 * and opens the customer tab. It then waits through Lists.list for the expected row count and
 * reads the rows from the presenter's listItem. The last two tests change requests after loading,
 * and Lists.awaitLive repeats the save until the subscription delivers the change.
 */
package ca.teldemex.teldemex.lists

import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.fragment.CustomerRequestListFragment
import ca.teldemex.teldemex.model.RequestListItemType
import ca.teldemex.teldemex.presenter.CustomerRequestListPresenter
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J54: the customer's requests by state, kept current by LiveQuery; a tap opens the request. */
@RunWith(RobolectricTestRunner::class)
class CustomerRequestListTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Finds the one CustomerRequestListFragment among the activity's top-level fragments; single()
     * fails the test if there is none or more than one.
     */
    private fun fragment(activity: android.app.Activity) =
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CustomerRequestListFragment>().single()

    @Test fun requestsAreSectionedByStateAndOpenOnTap() {
        val customer = Backend.createUser()
        val booked = Lists.request(customer, "booked")
        val ended = Lists.request(customer, "ended")
        val started = Lists.request(customer, "started")
        val pending = Lists.request(customer, "pending")
        val accepted = Lists.request(customer, "accepted")
        val review = Backend.createObject("Review", mapOf("rate" to 5))
        // An ended request the customer has already reviewed is left out of the expected rows, and
        // so is the other customer's pending request below.
        Lists.request(customer, "ended", "lawnmower", 0.01, "reviewFromCustomer" to Backend.pointer("Review", review))
        Lists.request(Backend.createUser(), "pending")
        val home = Lists.launchHome(customer)
        Lists.openTab(compose, home.getString(R.string.profile_fragment_customer_title))

        // Ten rows: five headers, each followed by the one request in its state.
        val list = Lists.list(home, 10)
        // Each row comes from the presenter's listItem at every adapter position, so the check
        // covers exactly the rows the adapter counts.
        val rows = fragment(home).adapter.let { adapter ->
            (0 until adapter.itemCount).map { (adapter.presenter as CustomerRequestListPresenter).listItem[it] }
        }
        assertEquals(
            listOf("Done", ended, "In progress", started, "Accepted", accepted, "Waiting for a worker", pending, "Booked", booked),
            rows.map { if (it.requestListItemType == RequestListItemType.HEADER) it.headerLabel else it.request!!.objectId })
        // Child 1 of the switcher is the list; the last test shows that child 0 holds the empty
        // message.
        assertEquals(1, (home.findViewById<ViewSwitcher>(R.id.viewSwitcher)).displayedChild)

        // Position 1 is the first request under "Done", the ended one, which the opened detail
        // screen must carry.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = AppRule.nextStarted(home)
        assertEquals(RequestDetailActivity::class.java.name, detail.component?.className)
        assertEquals(ended, detail.getStringExtra("extra_request_id"))
    }

    /** Issue 3: the live query the list subscribes to brings in a request saved after the list loaded. */
    @Test fun requestSavedLaterArrivesThroughLiveQuery() {
        val customer = Backend.createUser()
        Lists.request(customer, "booked")
        val home = Lists.launchHome(customer)
        Lists.openTab(compose, home.getString(R.string.profile_fragment_customer_title))
        // Two rows: the "Booked" header and its request.
        Lists.list(home, 2)

        val later = Lists.request(customer, "pending")
        // The list reaches four rows when the pending request arrives. It lands at position 1,
        // since pending sorts ahead of booked as in the first test. Updating the remark is a
        // further save that awaitLive can repeat if the subscription missed the first one.
        Lists.awaitLive({ Backend.update("Request", later, mapOf("remark" to "again")) }) { presenter(home).listItem.size == 4 }
        assertEquals(later, presenter(home).listItem[1].request!!.objectId)
    }

    @Test fun lastRequestCanceledShowsTheEmptyMessage() {
        val customer = Backend.createUser()
        val booked = Lists.request(customer, "booked")
        val home = Lists.launchHome(customer)
        Lists.openTab(compose, home.getString(R.string.profile_fragment_customer_title))
        Lists.list(home, 2)

        Lists.awaitLive({
            // awaitLive repeats this whole block, so setting booked before canceled makes each
            // retry change the state rather than rewrite the value it already holds.
            Backend.update("Request", booked, mapOf("state" to "booked"))
            Backend.update("Request", booked, mapOf("state" to "canceled"))
        }) { presenter(home).listItem.isEmpty() }
        val switcher = home.findViewById<ViewSwitcher>(R.id.viewSwitcher)
        // Child 0 is the empty message, shown once the only request is canceled.
        assertEquals(0, switcher.displayedChild)
        assertEquals(home.getString(R.string.customer_request_list_empty), (switcher.currentView as TextView).text.toString())
    }

    private fun presenter(home: android.app.Activity) = fragment(home).adapter.presenter as CustomerRequestListPresenter
}
