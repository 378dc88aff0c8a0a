package ca.teldemex.teldemex.lists

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.FragmentActivity
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.adapter.ExploreViewHolder
import ca.teldemex.teldemex.detail.Detail
import ca.teldemex.teldemex.fragment.ExploreListFragment
import ca.teldemex.teldemex.fragment.ExploreMapFragment
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

/** J56-J58: the explore tab, its list of requests near the worker and its map. */
@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    private fun explorer() = Lists.worker("exploreDistance" to 50, "skills" to Lists.skills("lawnmower", "guttercleaning"))

    private inline fun <reified T> shown(home: FragmentActivity): T? =
        home.supportFragmentManager.findFragmentByTag("explore")?.childFragmentManager?.findFragmentById(R.id.fragmentPlaceholder) as? T

    private fun openExplore(worker: TestUser): FragmentActivity {
        val home = Lists.launchHome(worker)
        Lists.openTab(compose, home.getString(R.string.explore_title))
        AppRule.waitUntil("the explore list") { shown<ExploreListFragment>(home) != null }
        return home
    }

    @Test fun listAndMapButtonsShowTheirChild() {
        Lists.elsewhere()
        Lists.grantLocation()
        val home = openExplore(explorer())

        home.findViewById<View>(R.id.buttonMap).performClick()
        AppRule.waitUntil("the map") { shown<ExploreMapFragment>(home) != null }
        home.findViewById<View>(R.id.buttonList).performClick()
        AppRule.waitUntil("the list again") { shown<ExploreListFragment>(home) != null }
    }

    @Test fun pendingRequestsOfMySkillsNearbyNearestFirst() {
        Lists.elsewhere()
        Lists.grantLocation()
        val worker = explorer()
        val customer = Backend.createUser()
        val far = Lists.request(customer, "pending", "guttercleaning", 0.2)
        val near = Lists.request(customer, "pending", "lawnmower", 0.01)
        Lists.request(customer, "pending", "lawnmower", 0.02, "refuseWorker" to listOf(Backend.pointer("_User", worker.id)))
        Lists.request(customer, "pending", "windowcleaning", 0.01)
        Lists.request(customer, "pending", "lawnmower", 1.0)
        Lists.request(customer, "booked", "lawnmower", 0.01)
        Lists.request(worker, "pending", "lawnmower", 0.01)
        val home = openExplore(worker)

        val list = Lists.list(home, 2)
        val presenter = shown<ExploreListFragment>(home)!!.presenter
        assertEquals(listOf(near, far), presenter.requestList!!.map { it.objectId })
        val cell = list.findViewHolderForAdapterPosition(0) as ExploreViewHolder
        AppRule.waitUntil("the distance") { (cell.binding.orderPriceLabel as TextView).text.toString() == "1.1 km" }
        assertEquals("Test", (cell.binding.numberLabel as TextView).text.toString())

        cell.itemView.performClick()
        val detail = AppRule.nextStarted(home)
        assertEquals(RequestDetailActivity::class.java.name, detail.component?.className)
        assertEquals(near, detail.getStringExtra("extra_request_id"))
    }

    /** Asked for the location at the start, the worker grants it: the list is searched again around the worker. */
    @Test fun grantingTheLocationWhenAskedSearchesAroundTheWorker() {
        Lists.elsewhere()
        val customer = Backend.createUser()
        val near = Lists.request(customer, "pending", "lawnmower", 0.01)
        val tooFar = Lists.request(customer, "pending", "lawnmower", 1.0)
        val home = Lists.launchHome(explorer()) as FragmentActivity
        AppRule.waitUntil("the explore list asking") { compose.waitForIdle(); shadowOf(home).lastRequestedPermission != null }
        AppRule.waitUntil("the list with no position") { shown<ExploreListFragment>(home)?.presenter?.requestList?.any { it.objectId == tooFar } == true }
        // Searches still running (a live-query reload of the list) end before the answer, as for a user who reads the
        // list first: the last answer to arrive is the one shown.
        app.settle()

        Lists.answerLocationPermission(home, grant = true)
        AppRule.waitUntil("the list around the worker") { shown<ExploreListFragment>(home)?.presenter?.requestList?.map { it.objectId } == listOf(near) }
    }

    @Test fun mapHasAMarkerPerRequestWhoseInfoWindowOpensIt() {
        Lists.elsewhere()
        Lists.grantLocation()
        fun file(name: String) = mapOf("__type" to "File", "name" to name, "url" to "${Backend.server}/files/${Backend.APP_ID}/$name")
        val photo = file("photo.png")
        val service = Backend.createObject("Services", mapOf("name" to "Hedges", "nameFr" to "Haies", "private" to true, "markerIcon" to file("marker.png")))
        val worker = Lists.worker("exploreDistance" to 50, "skills" to listOf(Backend.pointer("Services", service)))
        val customer = Backend.createUser()
        val requests = listOf(0.01, -0.01).map { north ->
            Backend.createObject("Request", mapOf("customer" to Backend.pointer("_User", customer.id), "state" to "pending",
                "service" to Backend.pointer("Services", service), "serviceId" to service, "photo" to photo, "priceWorker" to 80,
                "center" to Lists.geo(Lists.LAT + north, Lists.LNG)))
        }
        val home = openExplore(worker)
        home.findViewById<View>(R.id.buttonMap).performClick()
        AppRule.waitUntil("the map's requests") { shown<ExploreMapFragment>(home)?.presenter?.requestList?.size == 2 }
        val fragment = shown<ExploreMapFragment>(home)!!
        val surface = layOut(fragment)
        assertEquals(LatLng(Lists.LAT, Lists.LNG), fragment.mMap.cameraPosition.target)

        val density = home.resources.displayMetrics.density
        requests.forEachIndexed { i, id ->
            val point = fragment.mMap.projection.toScreenLocation(LatLng(Lists.LAT + if (i == 0) 0.01 else -0.01, Lists.LNG))
            tap(surface, point.x.toFloat(), point.y - 8 * density)
            tap(surface, point.x.toFloat(), point.y - 30 * density)
            val detail = AppRule.nextStarted(home)
            assertEquals(RequestDetailActivity::class.java.name, detail.component?.className)
            assertEquals(id, detail.getStringExtra("extra_request_id"))
        }
        assertTrue(fragment.presenter.requestList!!.all { it.getParseObject("service")?.objectId == service })
    }

    /** The map's view, given a size (Robolectric lays out none). */
    private fun layOut(fragment: ExploreMapFragment): View {
        val surface = fragment.childFragmentManager.fragments.filterIsInstance<SupportMapFragment>().single().requireView()
        surface.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        surface.layout(0, 0, 1080, 1600)
        AppRule.idleFor(100)
        return surface
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun markerIsDrawnWithItsServiceIconOnceDownloaded() {
        Lists.elsewhere()
        Lists.grantLocation()
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val service = Backend.createObject("Services", mapOf("name" to "Hedges", "nameFr" to "Haies", "private" to true, "markerIcon" to Detail.file("marker", png.toByteArray())))
        val worker = Lists.worker("exploreDistance" to 50, "skills" to listOf(Backend.pointer("Services", service)))
        Backend.createObject("Request", mapOf("customer" to Backend.pointer("_User", Backend.createUser().id), "state" to "pending",
            "service" to Backend.pointer("Services", service), "serviceId" to service, "photo" to Detail.file("photo"), "center" to Lists.geo(Lists.LAT + 0.01, Lists.LNG)))
        val home = openExplore(worker)
        home.findViewById<View>(R.id.buttonMap).performClick()
        AppRule.waitUntil("the map's request") { shown<ExploreMapFragment>(home)?.presenter?.requestList?.size == 1 }
        val map = shown<ExploreMapFragment>(home)!!.also { layOut(it) }.mMap

        // The icon (100 px, its bottom centre on the request) covers what the default marker leaves bare.
        val point = map.projection.toScreenLocation(LatLng(Lists.LAT + 0.01, Lists.LNG))
        var drawn = 0
        AppRule.waitUntil("the marker drawn with the service icon") {
            map.snapshot { drawn = it.getPixel(point.x, point.y - 50) }
            drawn == Color.BLUE
        }
    }

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
}
