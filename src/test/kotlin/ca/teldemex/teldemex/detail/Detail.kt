package ca.teldemex.teldemex.detail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.ComposeTestRule
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.lists.Lists
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random

/** Requests, files and navigation shared by the request-detail tests. */
object Detail {
    /**
     * Puts the device at a spot of its own, far from Montreal where the list tests put their
     * requests, and grants the location permission; returns (latitude, longitude).
     */
    fun placeDevice(): Pair<Double, Double> {
        val spot = Random.nextDouble(20.0, 40.0) to Random.nextDouble(-120.0, -90.0)
        System.setProperty("teldemex.location", "${spot.first},${spot.second}")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return spot
    }

    fun publicUser(user: TestUser): String =
        Backend.find("PublicUser", mapOf("user" to Backend.pointer("_User", user.id))).first().getString("objectId")

    /** A request of `customer` at `at`; with `worker`, given to that worker (worker and worker2). */
    fun request(customer: TestUser, state: String, at: Pair<Double, Double>, code: String = "lawnmower", worker: TestUser? = null, fields: Map<String, Any?> = emptyMap()): String {
        val given = if (worker == null) emptyArray() else arrayOf(
            "worker" to Backend.pointer("_User", worker.id), "worker2" to Backend.pointer("PublicUser", publicUser(worker)))
        return Lists.request(customer, state, code, 0.0, "center" to Lists.geo(at.first, at.second), "surface" to 1200,
            "address" to "123 Maple Street", *given, *fields.toList().toTypedArray())
    }

    /** A worker who explores `code` requests within 20 km. */
    fun explorer(vararg codes: String = arrayOf("lawnmower")) = Lists.worker("exploreDistance" to 20, "skills" to Lists.skills(*codes))

    /** Launcher, home, the list tab `tab`, then a tap on row `position` of its `rows` rows: the detail screen, loaded. */
    fun open(compose: ComposeTestRule, user: TestUser, tab: Int, rows: Int, position: Int): RequestDetailActivity =
        loaded(AppRule.launch(tap(compose, user, tab, rows, position)))

    /** As open, up to the detail screen the tap starts. */
    fun tap(compose: ComposeTestRule, user: TestUser, tab: Int, rows: Int, position: Int): Intent {
        val home = Lists.launchHome(user)
        Lists.openTab(compose, home.getString(tab))
        Lists.list(home, rows).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return AppRule.nextStarted(home)
    }

    fun loaded(detail: RequestDetailActivity): RequestDetailActivity {
        AppRule.waitUntil("the request shown") { detail.presenter.request != null && detail.binding.actionBarTitle.text.isNotEmpty() }
        return detail
    }

    fun visible(view: View) = view.visibility == View.VISIBLE

    /** Waits for the screen `from` opens for a result, runs `answer` on it, and hands its result back. */
    fun <T : Activity> answer(from: Activity, answer: (T) -> Unit): Intent {
        val started = AppRule.nextStarted(from)
        val screen = AppRule.launch<T>(started)
        answer(screen)
        AppRule.waitUntil("the result") { screen.isFinishing }
        shadowOf(from).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return started
    }

    /** Uploads a small JPEG (or `bytes`) to the backend; returns the Parse file value to store in a field. */
    fun file(name: String, bytes: ByteArray = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xD9.toByte())): Map<String, Any?> {
        val connection = URL(Backend.server + "/files/$name.jpg").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("X-Parse-Application-Id", Backend.APP_ID)
        connection.setRequestProperty("X-Parse-Master-Key", Backend.MASTER_KEY)
        connection.setRequestProperty("Content-Type", "image/jpeg")
        connection.outputStream.use { it.write(bytes) }
        val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        return mapOf("__type" to "File", "name" to answer.getString("name"), "url" to answer.getString("url"))
    }
}
