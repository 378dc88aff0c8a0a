package ca.teldemex.teldemex.create

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.SplashActivity
import ca.teldemex.teldemex.fragment.SelectServiceFragment
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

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

    /** The service grid of the home tab, loaded. */
    fun serviceGrid(home: MainActivity): SelectServiceFragment {
        AppRule.waitUntil("the service grid") {
            AppRule.idleFor(20) // frames of the Compose tab that hosts the grid
            home.supportFragmentManager.fragments.filterIsInstance<SelectServiceFragment>().firstOrNull()?.presenter?.serviceList?.isNotEmpty() == true
        }
        return home.supportFragmentManager.fragments.filterIsInstance<SelectServiceFragment>().first()
    }

    /** Taps the cell of the service `code` in the home's grid. */
    fun tapService(home: MainActivity, code: String) {
        val grid = serviceGrid(home)
        val position = grid.presenter.serviceList.indexOfFirst { it.getString("code") == code }
        tapRow(home, position)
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

    /** The next activity `from` starts for a result (plain starts, request code -1, are skipped). */
    fun nextForResult(from: Activity): Intent {
        var found: Intent? = null
        AppRule.waitUntil("an activity started for a result") {
            found = generateSequence { shadowOf(from).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 }?.intent
            found != null
        }
        return found!!
    }

    fun latestDialog(): Dialog {
        AppRule.waitUntil("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }
}
