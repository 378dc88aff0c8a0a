/*
 * Tests the worker's explore tab: the switch between its list and its map, which pending requests
 * the list keeps and in what order, and the new search after a late location grant. It also checks
 * that map markers open their requests and show the service's icon. Most tests first call
 * Lists.elsewhere, which moves the device to a random spot so that requests from other tests stay
 * far away. They then grant the location and open the tab, placing requests a given number of
 * degrees of latitude north of the device. Results come from the shown fragment's presenter
 * requestList and from its cells or map.
 */
package ca.teldemex.teldemex.lists

import android.graphics.BitmapFactory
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
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/** J56-J58: the explore tab, its list of requests near the worker and its map. */
@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * With this explore distance, the tests below keep a request 0.2 degrees north (about 22 km)
     * and drop one 1.0 degree north (about 111 km).
     */
    private fun explorer() = Lists.worker("exploreDistance" to 50, "skills" to Lists.skills("lawnmower", "guttercleaning"))

    @Test fun listAndMapButtonsShowTheirChild() {
        Lists.elsewhere()
        Lists.grantLocation()
        val home = Lists.openExplore(compose, explorer())

        // Both buttons swap the child in the explore fragment's placeholder, and Lists.shown looks
        // it up by that id, so waiting for each type proves which child is displayed.
        home.findViewById<View>(R.id.buttonMap).performClick()
        AppRule.waitUntil("the map") { Lists.shown<ExploreMapFragment>(home) != null }
        home.findViewById<View>(R.id.buttonList).performClick()
        AppRule.waitUntil("the list again") { Lists.shown<ExploreListFragment>(home) != null }
    }

    @Test fun pendingRequestsOfMySkillsNearbyNearestFirst() {
        Lists.elsewhere()
        Lists.grantLocation()
        val worker = explorer()
        val customer = Backend.createUser()
        // Only this request and the near one should be listed. The others are refused by this
        // worker, are for a service outside the worker's skills, are too far, are not pending, or
        // belong to the worker.
        val far = Lists.request(customer, "pending", "guttercleaning", 0.2)
        val near = Lists.request(customer, "pending", "lawnmower", 0.01)
        Lists.request(customer, "pending", "lawnmower", 0.02, "refuseWorker" to listOf(Backend.pointer("_User", worker.id)))
        Lists.request(customer, "pending", "windowcleaning", 0.01)
        Lists.request(customer, "pending", "lawnmower", 1.0)
        Lists.request(customer, "booked", "lawnmower", 0.01)
        Lists.request(worker, "pending", "lawnmower", 0.01)
        val home = Lists.openExplore(compose, worker)

        val list = Lists.list(home, 2)
        val presenter = Lists.shown<ExploreListFragment>(home)!!.presenter
        // Nearest first: near (0.01 degrees) comes before far (0.2 degrees), though far was
        // created first.
        assertEquals(listOf(near, far), presenter.requestList!!.map { it.objectId })
        val cell = list.findViewHolderForAdapterPosition(0) as ExploreViewHolder
        // 0.01 degrees of latitude is about 1.11 km, shown as "1.1 km" in the label named
        // orderPriceLabel. The test waits for that text rather than reading it at once.
        AppRule.waitUntil("the distance") { (cell.binding.orderPriceLabel as TextView).text.toString() == "1.1 km" }
        assertEquals("Test", (cell.binding.numberLabel as TextView).text.toString())

        cell.itemView.performClick()
        val detail = AppRule.nextStarted(home)
        assertEquals(RequestDetailActivity::class.java.name, detail.component?.className)
        assertEquals(near, detail.getStringExtra("extra_request_id"))
    }

    /** Asked for the location at the start, the worker grants it: the list is searched again around the worker. */
    @Test fun grantingTheLocationWhenAskedSearchesAroundTheWorker() {
        // No location is granted up front, so opening the tab makes the home screen ask for it.
        Lists.elsewhere()
        val customer = Backend.createUser()
        val near = Lists.request(customer, "pending", "lawnmower", 0.01)
        val tooFar = Lists.request(customer, "pending", "lawnmower", 1.0)
        val home = Lists.launchHome(explorer()) as FragmentActivity
        AppRule.waitUntil("the explore list asking") { compose.waitForIdle(); shadowOf(home).lastRequestedPermission != null }
        // Before the grant the list has no position, so even the request a degree away is listed.
        AppRule.waitUntil("the list with no position") { Lists.shown<ExploreListFragment>(home)?.presenter?.requestList?.any { it.objectId == tooFar } == true }
        // Searches still running (a live-query reload of the list) end before the answer, as for a user who reads the
        // list first: the last answer to arrive is the one shown.
        app.settle()

        // Grants the permission, sets the device position and delivers the result to the
        // activity's pending permission request; the new search then keeps only the near request.
        Lists.answerLocationPermission(home, grant = true)
        AppRule.waitUntil("the list around the worker") { Lists.shown<ExploreListFragment>(home)?.presenter?.requestList?.map { it.objectId } == listOf(near) }
    }

    /** Two requests of two seeded services: each marker's info window opens its own request. */
    @Test fun mapHasAMarkerPerRequestWhoseInfoWindowOpensIt() {
        Lists.elsewhere()
        Lists.grantLocation()
        val photo = Detail.file("photo")
        val worker = explorer()
        val customer = Backend.createUser()
        // One request per service, 0.01 degrees north and south of the device; a request's index
        // in requests picks the marker position used below.
        val requests = listOf("lawnmower" to 0.01, "guttercleaning" to -0.01).map { (code, north) ->
            Lists.request(customer, "pending", code, north, "photo" to photo, "priceWorker" to 80)
        }
        val home = Lists.openExplore(compose, worker)
        home.findViewById<View>(R.id.buttonMap).performClick()
        AppRule.waitUntil("the map's requests") { Lists.shown<ExploreMapFragment>(home)?.presenter?.requestList?.size == 2 }
        val fragment = Lists.shown<ExploreMapFragment>(home)!!
        // Gives the map view a size, since Robolectric lays out none; the camera is then expected
        // to centre on the device.
        Lists.layOutMap(fragment)
        assertEquals(LatLng(Lists.LAT, Lists.LNG), fragment.mMap.cameraPosition.target)

        // openFromMarker taps a marker and then its info window, and returns the screen that
        // opens; each marker must open its own request.
        requests.forEachIndexed { i, id ->
            val detail = Lists.openFromMarker(home, fragment, LatLng(Lists.LAT + if (i == 0) 0.01 else -0.01, Lists.LNG))
            assertEquals(RequestDetailActivity::class.java.name, detail.component?.className)
            assertEquals(id, detail.getStringExtra("extra_request_id"))
        }
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, which the snapshot comparison
     * needs.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun markerIsDrawnWithItsServiceIconOnceDownloaded() {
        Lists.elsewhere()
        Lists.grantLocation()
        Lists.request(Backend.createUser(), "pending", "lawnmower", 0.01, "photo" to Detail.file("photo"))
        // The expected colour is the top-left pixel of the service's marker icon, fetched from the
        // URL stored on its Services row.
        val icon = URL(Backend.find("Services", mapOf("code" to "lawnmower")).single().getJSONObject("markerIcon").getString("url"))
            .openStream().use { BitmapFactory.decodeStream(it) }.getPixel(0, 0)
        val home = Lists.openExplore(compose, explorer())
        home.findViewById<View>(R.id.buttonMap).performClick()
        AppRule.waitUntil("the map's request") { Lists.shown<ExploreMapFragment>(home)?.presenter?.requestList?.size == 1 }
        val map = Lists.shown<ExploreMapFragment>(home)!!.also { Lists.layOutMap(it) }.mMap

        // The icon (100 px, its bottom centre on the request) covers what the default marker leaves bare.
        val point = map.projection.toScreenLocation(LatLng(Lists.LAT + 0.01, Lists.LNG))
        // Holds the pixel from the latest snapshot, which arrives through a callback, so each wait
        // round checks the value set by the last one.
        var drawn = 0
        AppRule.waitUntil("the marker drawn with the service icon") {
            // Fifty pixels above the point is halfway up the 100 px icon.
            map.snapshot { drawn = it.getPixel(point.x, point.y - 50) }
            drawn == icon
        }
    }
}
