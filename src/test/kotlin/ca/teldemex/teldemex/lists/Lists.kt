package ca.teldemex.teldemex.lists

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.fragment.ExploreListFragment
import ca.teldemex.teldemex.fragment.ExploreMapFragment
import ca.teldemex.teldemex.home.openHomeFromLauncher
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Users, requests and navigation shared by the request-list tests. */
object Lists {
    /** Where the fused-location stand-in puts the device, and the requests are made around. */
    var LAT = 45.5017
    var LNG = -73.5673

    /** A spot of its own, so that no other test's pending requests are near the device. */
    fun elsewhere() {
        LAT = (-600_000..600_000).random() / 10_000.0
        LNG = (-1_700_000..1_700_000).random() / 10_000.0
    }

    /** A worker the launcher routing lets into the app (a business account id on its StripeCustomer). */
    fun worker(vararg fields: Pair<String, Any?>): TestUser {
        val user = Backend.createUser(*fields, type = "worker")
        val stripeCustomer = Backend.get("_User", user.id).getJSONObject("stripeCustomer").getString("objectId")
        Backend.update("StripeCustomer", stripeCustomer, mapOf("workerIdStripe" to Backend.unique("acct_")))
        return user
    }

    fun serviceId(code: String): String = Backend.find("Services", mapOf("code" to code)).first().getString("objectId")

    fun skills(vararg codes: String) = codes.map { Backend.pointer("Services", serviceId(it)) }

    fun geo(lat: Double, lng: Double) = mapOf("__type" to "GeoPoint", "latitude" to lat, "longitude" to lng)

    /** A request of `customer` for the service `code`, `north` degrees of latitude from the device. */
    fun request(customer: TestUser, state: String, code: String = "lawnmower", north: Double = 0.01, vararg fields: Pair<String, Any?>): String {
        val service = serviceId(code)
        return Backend.createObject("Request", mapOf(
            "customer" to Backend.pointer("_User", customer.id), "state" to state, "service" to Backend.pointer("Services", service),
            "serviceId" to service, "center" to geo(LAT + north, LNG)) + fields)
    }

    fun grantLocation() {
        System.setProperty("teldemex.location", "$LAT,$LNG")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** The system's answer to the last permission request of `home`, delivered the way the system does. */
    fun answerLocationPermission(home: Activity, grant: Boolean) {
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        if (grant) grantLocation()
        val dialog = generateSequence { shadowOf(home).nextStartedActivityForResult }.last { it.requestCode == asked.requestCode }
        shadowOf(home).receiveResult(dialog.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)))
    }

    /** Launcher, then the home screen it routes to (the home tests' way in). */
    fun launchHome(user: TestUser): MainActivity = openHomeFromLauncher(user)

    /** Taps the bottom-bar tab that shows `label`. */
    fun openTab(compose: ComposeTestRule, label: String) {
        compose.onNode(hasText(label) and hasClickAction()).performClick()
        compose.waitForIdle()
    }

    /** The explore tab's child (its list or its map), if shown. */
    inline fun <reified T> shown(home: FragmentActivity): T? =
        home.supportFragmentManager.findFragmentByTag("explore")?.childFragmentManager?.findFragmentById(R.id.fragmentPlaceholder) as? T

    /** Launcher, home, then the explore tab with its list. */
    fun openExplore(compose: ComposeTestRule, worker: TestUser): FragmentActivity {
        val home = launchHome(worker)
        openTab(compose, home.getString(R.string.explore_title))
        AppRule.waitUntil("the explore list") { shown<ExploreListFragment>(home) != null }
        return home
    }

    /** The explore map's view, given a size (Robolectric lays out none). */
    fun layOutMap(fragment: ExploreMapFragment): View {
        val surface = fragment.childFragmentManager.fragments.filterIsInstance<SupportMapFragment>().single().requireView()
        surface.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        surface.layout(0, 0, 1080, 1600)
        AppRule.idleFor(100)
        return surface
    }

    /**
     * Taps the explore map's marker at `at`, then its info window: the screen that opens. The markers wear their
     * service's icon (100 px) once it is downloaded, and the info window opens above it.
     */
    fun openFromMarker(home: Activity, fragment: ExploreMapFragment, at: LatLng): Intent {
        AppRule.waitUntil("the marker icons", 15_000) {
            fragment.presenter.requestList!!.all { File(home.filesDir, it.getParseObject("service")!!.getParseFile("markerIcon")!!.name).exists() }
        }
        val surface = layOutMap(fragment)
        val point = fragment.mMap.projection.toScreenLocation(at)
        val density = home.resources.displayMetrics.density
        for (above in listOf(8 * density, 100 + 8 * density)) {
            val time = SystemClock.uptimeMillis()
            val y = point.y - above
            surface.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x.toFloat(), y, 0))
            surface.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x.toFloat(), y, 0))
        }
        return AppRule.nextStarted(home)
    }

    inline fun <reified T : View> find(root: View): T? = find(root, T::class.java)

    fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    /** The list on screen once its adapter holds `count` rows, laid out. */
    fun list(activity: Activity, count: Int): RecyclerView {
        AppRule.waitUntil("$count rows") { find<RecyclerView>(activity.window.decorView)?.adapter?.itemCount == count }
        return find<RecyclerView>(activity.window.decorView)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }
    }

    /**
     * Saves, then waits for the live update; saves again now and then, as the subscription is made
     * after the first load and may not be in place yet.
     */
    fun awaitLive(save: () -> Unit, condition: () -> Boolean) {
        var turns = 0
        save()
        AppRule.waitUntil("the live update", 30_000) {
            if (++turns % 50 == 0 && !condition()) save()
            condition()
        }
    }
}
