/*
 * Tests the worker's jobs tab: its sections, its two-column grid, the distance in each cell and
 * the effect of the location permission on that distance and on the explore list. Jobs are
 * requests from fresh customers, 0.01 degrees north of the device, with the worker set. Rows come
 * from the presenter's listItem and the cell labels. Some tests answer the home's location request
 * through Lists.answerLocationPermission, which changes what the list measures.
 */
package ca.teldemex.teldemex.lists

import android.Manifest
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.FragmentActivity
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.adapter.WorkerRequestViewHolder
import ca.teldemex.teldemex.fragment.ExploreListFragment
import ca.teldemex.teldemex.fragment.WorkerRequestListFragment
import ca.teldemex.teldemex.model.RequestListItemType
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J55: the worker's jobs by state, two to a row under full-width headers, with their distance. */
@RunWith(RobolectricTestRunner::class)
class WorkerRequestListTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Fields passed in override the defaults, because they are added last to the map; a "center"
     * of null removes the point.
     */
    private fun job(worker: ca.teldemex.teldemex.testing.TestUser, state: String, vararg fields: Pair<String, Any?>) =
        Lists.request(Backend.createUser(), state, "lawnmower", 0.01, "worker" to Backend.pointer("_User", worker.id), *fields)

    private fun presenter(home: FragmentActivity) =
        home.supportFragmentManager.fragments.filterIsInstance<WorkerRequestListFragment>().single().presenter

    @Test fun jobsAreSectionedWithTheirDistanceAndOpenOnTap() {
        // Without Lists.elsewhere the device sits at the current LAT and LNG, about 1.1 km from
        // each job.
        Lists.grantLocation()
        val worker = Lists.worker()
        val accepted = job(worker, "accepted")
        val ended = job(worker, "ended")
        val started = job(worker, "started")
        // A job already reviewed by the worker and a job of another worker are both left out,
        // leaving three headers and three jobs.
        job(worker, "ended", "reviewFromWorker" to Backend.pointer("Review", Backend.createObject("Review", mapOf("rate" to 4))))
        job(Lists.worker(), "started")
        val home = Lists.launchHome(worker)
        Lists.openTab(compose, home.getString(R.string.profile_fragment_worker_title))

        val list = Lists.list(home, 6)
        assertEquals(
            listOf("Done", ended, "In progress", started, "Accepted", accepted),
            presenter(home).listItem.map { if (it.requestListItemType == RequestListItemType.HEADER) it.headerLabel else it.request!!.objectId })
        val spans = (list.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanSizeLookup
        // Headers span both columns and jobs span one, so jobs sit two to a row.
        assertEquals(listOf(2, 1), listOf(spans.getSpanSize(0), spans.getSpanSize(1)))
        val cell = list.findViewHolderForAdapterPosition(1) as WorkerRequestViewHolder
        AppRule.waitUntil("the distance") { (cell.binding.orderPriceLabel as TextView).text.toString() == "1.1 km" }

        cell.itemView.performClick()
        val detail = AppRule.nextStarted(home)
        assertEquals(RequestDetailActivity::class.java.name, detail.component?.className)
        assertEquals(ended, detail.getStringExtra("extra_request_id"))

        // A job done since, with no point, comes first once the list is pulled: its cell shows no distance.
        val pointless = job(worker, "ended", "center" to null)
        // Reloads through the presenter directly, the same call a pull-to-refresh makes.
        presenter(home).onSwipeToRefresh()
        // Seven rows now, with the new job at position 1 under "Done".
        val first = Lists.list(home, 7).findViewHolderForAdapterPosition(1) as WorkerRequestViewHolder
        assertEquals(pointless, presenter(home).listItem[1].request!!.objectId)
        // The job with no point gets an empty label rather than a distance.
        assertEquals("", (first.binding.orderPriceLabel as TextView).text.toString())
    }

    /** Location granted, but the device knows no position: the explore list loads with no distance limit, and My jobs loads. */
    @Test fun withNoKnownPositionExploreAndJobsStillLoad() {
        // Grants only the permission, without the position property that Lists.grantLocation also
        // sets.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val worker = Lists.worker("exploreDistance" to 20, "skills" to Lists.skills("lawnmower"))
        // Thirty degrees of latitude toward the equator, so the latitude stays in range. With a
        // known position, the explore distance of 20 would drop this request.
        val far = Lists.request(Backend.createUser(), "pending", "lawnmower", if (Lists.LAT > 0) -30.0 else 30.0)
        val accepted = job(worker, "accepted")
        val home = Lists.launchHome(worker) as FragmentActivity
        AppRule.waitUntil("the explore list without a distance") {
            compose.waitForIdle()
            Lists.shown<ExploreListFragment>(home)?.presenter?.requestList?.any { it.objectId == far } == true
        }

        Lists.openTab(compose, home.getString(R.string.profile_fragment_worker_title))
        Lists.list(home, 2)
        // Position 1 is the accepted job under its header.
        assertEquals(accepted, presenter(home).listItem[1].request!!.objectId)
    }

    /**
     * The home asks for the location on Explore, the worker refuses; My jobs then shows "?" and asks again,
     * the worker grants: the answer reaches the list, which measures.
     */
    @Test fun locationPermissionAnswerReachesTheList() {
        val worker = Lists.worker()
        job(worker, "accepted")
        val home = Lists.launchHome(worker) as FragmentActivity
        // No location was granted, so the home screen asks for it on Explore.
        AppRule.waitUntil("the explore list asking") { compose.waitForIdle(); shadowOf(home).lastRequestedPermission != null }
        Lists.answerLocationPermission(home, grant = false)
        Lists.openTab(compose, home.getString(R.string.profile_fragment_worker_title))
        val cell = Lists.list(home, 2).findViewHolderForAdapterPosition(1) as WorkerRequestViewHolder
        // The distance label shows "?" while the location is refused.
        assertEquals(home.getString(R.string.km, "?"), (cell.binding.orderPriceLabel as TextView).text.toString())

        // Answers the second request, made by My jobs; the label must then turn to the 1.1 km of a
        // job 0.01 degrees away.
        Lists.answerLocationPermission(home, grant = true)
        AppRule.waitUntil("the distance") {
            val again = Lists.list(home, 2).findViewHolderForAdapterPosition(1) as WorkerRequestViewHolder
            (again.binding.orderPriceLabel as TextView).text.toString() == "1.1 km"
        }
    }
}
