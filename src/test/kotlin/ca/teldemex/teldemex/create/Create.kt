package ca.teldemex.teldemex.create

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.activity.SplashActivity
import ca.teldemex.teldemex.fragment.SelectServiceFragment
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.AutocompleteActivity
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import kotlin.math.cos

/** Customers, addresses and the way through the ordering screens, shared by the create tests. */
object Create {
    const val LAT = 45.5017
    const val LNG = -73.5673

    fun geo(lat: Double, lng: Double) = mapOf("__type" to "GeoPoint", "latitude" to lat, "longitude" to lng)

    /** A customer with two addresses: "Home" at the device position and "Cottage" 1 km north. */
    fun customer(): TestUser {
        val user = Backend.createUser()
        address(user, "Home", "1 Main Street, Montreal", LAT, LNG)
        address(user, "Cottage", "9 Lake Road, Montreal", LAT + 0.01, LNG)
        return user
    }

    fun address(user: TestUser, label: String, description: String, lat: Double, lng: Double): String =
        Backend.createObject("Address", mapOf("user" to Backend.pointer("_User", user.id), "label" to label,
            "description" to description, "center" to geo(lat, lng), "ACL" to mapOf(user.id to mapOf("read" to true, "write" to true))))

    fun serviceId(code: String): String = Backend.find("Services", mapOf("code" to code)).first().getString("objectId")

    /** A draft request of `user` for the service `code`, at his first address (if any). */
    fun draft(user: TestUser, code: String, vararg fields: Pair<String, Any?>): String {
        val address = Backend.find("Address", mapOf("user" to Backend.pointer("_User", user.id))).firstOrNull()
        return Backend.createObject("Request", mapOf(
            "customer" to Backend.pointer("_User", user.id), "state" to "draft", "service" to Backend.pointer("Services", serviceId(code)),
            "serviceId" to serviceId(code), "ACL" to mapOf(user.id to mapOf("read" to true, "write" to true))) +
            (address?.let { mapOf("address2" to Backend.pointer("Address", it.getString("objectId"))) } ?: emptyMap()) + fields)
    }

    fun request(id: String): JSONObject = Backend.get("Request", id)

    /** Signs `user` in and opens the screen `T` with extra_request_id, as the previous step does. */
    inline fun <reified T : Activity> open(user: TestUser, requestId: String, vararg extras: Pair<String, String>): T {
        Backend.signIn(user)
        val intent = Intent().setClassName("ca.teldemex.teldemex", T::class.java.name).putExtra("extra_request_id", requestId)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return AppRule.launch(intent)
    }

    /** Launcher, then the screens it opens by itself, up to the home (on its "create" tab). */
    fun home(user: TestUser): MainActivity {
        Backend.signIn(user)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).setup().get()
        val next = AppRule.nextStarted(splash)
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return AppRule.launch(next)
    }

    /**
     * The service grid of the home tab, loaded. `frame` lets the Compose tab that hosts the grid
     * draw its frames (a test with a Compose rule passes its waitForIdle: the rule drives the clock).
     */
    fun serviceGrid(home: MainActivity, frame: () -> Unit = { AppRule.idleFor(20) }): SelectServiceFragment {
        AppRule.waitUntil("the service grid") {
            frame()
            home.supportFragmentManager.fragments.filterIsInstance<SelectServiceFragment>().firstOrNull()?.presenter?.serviceList?.isNotEmpty() == true
        }
        return home.supportFragmentManager.fragments.filterIsInstance<SelectServiceFragment>().first()
    }

    /** Taps the cell of the service `code` in the home's grid. */
    fun tapService(home: MainActivity, code: String, frame: () -> Unit = { AppRule.idleFor(20) }) {
        val grid = serviceGrid(home, frame)
        val position = grid.presenter.serviceList.indexOfFirst { it.getString("code") == code }
        tapRow(home, position)
    }

    /** The address screen's "add" opens Places, where `description` is typed and chosen: the name dialog it leads to. */
    fun placesAddress(screen: NewSelectAddressActivity, description: String): AlertDialog {
        (screen.binding.roomName as TextView).performClick()
        val placesIntent = nextForResult(screen)
        val places = Robolectric.buildActivity(AutocompleteActivity::class.java, placesIntent).setup().get()
        find<EditText>(places.window.decorView)!!.setText(description)
        find<Button>(places.window.decorView)!!.performClick()
        shadowOf(screen).receiveResult(placesIntent, shadowOf(places).resultCode, shadowOf(places).resultIntent)
        return latestDialog() as AlertDialog
    }

    /** Types `name` in the address name dialog and saves it. */
    fun nameAddress(dialog: AlertDialog, name: String) {
        find<EditText>(dialog.window!!.decorView)!!.setText(name)
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /** 20 m north and east of the device, in degrees. */
    val north = 20.0 / 111320.0
    val east = 20.0 / (111320.0 * cos(Math.toRadians(LAT)))

    /** Centers the map on `point` and taps the screen's add-point button, which adds the map's center. */
    fun addPointAt(map: GoogleMap, point: LatLng, add: () -> Unit) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 20f))
        AppRule.idleFor(10)
        add()
    }

    /** The area screen, loaded: its intro dismissed, a 20 m square drawn north-east of (LAT, `lng`) and kept. */
    fun drawLawn(area: EditAreaActivity, lng: Double = LNG) {
        AppRule.waitUntil("the map and the request") { area.presenter.mapReady && area.presenter.request != null }
        tap((latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        val corners = listOf(LatLng(LAT, lng), LatLng(LAT + north, lng), LatLng(LAT + north, lng + east), LatLng(LAT, lng + east))
        (corners + corners[0]).forEach { addPointAt(area.mMap, it) { area.binding.addPointButton.performClick() } }
        tap((latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
    }

    inline fun <reified T : View> find(root: View): T? = find(root, T::class.java)

    fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    /** The screen's list laid out, once it holds `count` rows (any count when null). */
    fun list(activity: Activity, count: Int? = null): RecyclerView {
        AppRule.waitUntil("${count ?: "some"} rows") {
            val n = find<RecyclerView>(activity.window.decorView)?.adapter?.itemCount ?: 0
            if (count == null) n > 0 else n == count
        }
        return find<RecyclerView>(activity.window.decorView)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 4000) }
    }

    fun row(activity: Activity, position: Int): RecyclerView.ViewHolder = list(activity).findViewHolderForAdapterPosition(position)!!

    fun tapRow(activity: Activity, position: Int) {
        row(activity, position).itemView.performClick()
    }

    /** The address step of the draft `requestId` (the user's two addresses listed), continued: the screen it opens. */
    inline fun <reified T : Activity> afterAddress(user: TestUser, requestId: String): T =
        continueFromAddress(open<NewSelectAddressActivity>(user, requestId), 2)

    /** The address screen with its `count` addresses listed and its request loaded, continued: the screen it opens. */
    inline fun <reified T : Activity> continueFromAddress(address: NewSelectAddressActivity, count: Int): T {
        list(address, count)
        AppRule.waitUntil("the request loaded") { runCatching { address.presenter.service }.isSuccess }
        address.binding.seeServicesButton.performClick()
        return next<T>(address)
    }

    /** The activity `from` starts next, created and resumed (as the system does). */
    inline fun <reified T : Activity> next(from: Activity): T {
        val intent = AppRule.nextStarted(from)
        assertEquals(T::class.java.name, intent.component?.className)
        return AppRule.launch(intent)
    }

    /** A tap, then the main looper runs what it posted (dialog buttons answer through a Handler). */
    fun tap(view: View) {
        view.performClick()
        AppRule.idleFor(0)
    }

    /**
     * The next activity `from` starts for a result (plain starts, request code -1, are skipped).
     * Robolectric lists it among the plain starts too, where the next [AppRule.nextStarted] would
     * take it for a later start: it is taken out there.
     */
    /** The next activity `from` has started for a result so far, if any (plain starts skipped). */
    fun startedForResult(from: Activity): Intent? =
        generateSequence { shadowOf(from).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 }?.intent

    fun nextForResult(from: Activity): Intent {
        var found: Intent? = null
        AppRule.waitUntil("an activity started for a result") {
            found = startedForResult(from)
            found != null
        }
        val started = ReflectionHelpers.getField<MutableList<Intent>>(Shadow.extract(InstrumentationRegistry.getInstrumentation()), "startedActivities")
        started.removeAll { it === found }
        return found!!
    }

    fun latestDialog(): Dialog {
        AppRule.waitUntil("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }
}
