/*
 * Exercises the map screens of area and line services, each reached through a draft request's
 * address step. Drawing works by moving the GoogleMap camera and pressing the add-point button,
 * which adds the map's center. Results are read back from the presenter's snowingAreaList,
 * currentEditingArea and getSurface, and from the saved Request and user on the backend. One test
 * also taps the map itself, turning a LatLng into screen pixels through the map's projection.
 */
package ca.teldemex.teldemex.create

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.EditLineActivity
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.fragment.AreaBottomSheetFragment
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J32 surfaces (drawn and ordered in OrderTest; here the area sheet and a stored area) and J33 lines drawn on the map: the app's own area and length code measures them. */
@RunWith(RobolectricTestRunner::class)
class MapDrawingTest {
    @get:Rule val app = AppRule()

    /**
     * These are 20 m offsets in degrees from Create. The east offset is divided by the cosine of
     * the latitude, so both sides of a drawn square measure 20 m.
     */
    private val north = Create.north
    private val east = Create.east

    /** The address step of a draft of `code`, continued: the map screen it opens. */
    private inline fun <reified T : android.app.Activity> mapScreen(code: String): Pair<T, String> {
        val user = Create.customer()
        val requestId = Create.draft(user, code)
        return Create.afterAddress<T>(user, requestId) to requestId
    }

    /**
     * Accepts the intro dialog that is shown before drawing.
     */
    private fun dismissIntro() {
        Create.tap((Create.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /**
     * Sends a down event, then an up event 50 ms later, to the map fragment's view at the pixel
     * where `at` falls, so the screen receives a tap at that spot on the map.
     */
    private fun tapMap(screen: android.app.Activity, map: GoogleMap, at: LatLng) {
        val view = (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.map)!!.requireView()
        val point = map.projection.toScreenLocation(at)
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x.toFloat(), point.y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x.toFloat(), point.y.toFloat(), 0))
    }

    @Test fun tapOnADrawnAreaOpensItsSheetAndDeleteTakesItOut() {
        val (screen, _) = mapScreen<EditAreaActivity>("lawnmower")
        AppRule.waitUntil("the map and the request") { screen.presenter.mapReady && screen.presenter.request != null }
        dismissIntro()
        // Draws a triangle: three corners plus the first one again to close it. The closed shape
        // brings up a dialog, and answering negative lets drawing go on, so the next two points
        // start a second area.
        val corners = listOf(LatLng(Create.LAT, Create.LNG), LatLng(Create.LAT + north, Create.LNG), LatLng(Create.LAT, Create.LNG + east))
        (corners + corners[0]).forEach { Create.addPointAt(screen.mMap, it) { screen.binding.addPointButton.performClick() } }
        Create.tap((Create.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))
        // A second area begun further east: two corners.
        listOf(LatLng(Create.LAT, Create.LNG + 2 * east), LatLng(Create.LAT + north, Create.LNG + 2 * east))
            .forEach { Create.addPointAt(screen.mMap, it) { screen.binding.addPointButton.performClick() } }

        // The tapped point lies a third of the way north and a third of the way east of the first
        // corner. That puts it inside the triangle, since 1/3 + 1/3 < 1, so the first area's sheet
        // opens.
        tapMap(screen, screen.mMap, LatLng(Create.LAT + north / 3, Create.LNG + east / 3))
        AppRule.waitUntil("the area sheet") { screen.supportFragmentManager.fragments.any { it is AreaBottomSheetFragment } }
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<AreaBottomSheetFragment>().single()
        sheet.requireView().findViewById<android.view.View>(R.id.deleteAreaButton).performClick()
        Create.tap((Create.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // Deleting the area sets slot 0 to null instead of removing it, so the second area keeps
        // its index. The surface is 0 because the only remaining area has just two points.
        assertEquals(null, screen.presenter.snowingAreaList[0])
        assertEquals(0, screen.presenter.getSurface())
        // The area begun stays the one drawn, still open.
        assertEquals(2, screen.presenter.snowingAreaList[screen.presenter.currentEditingArea]?.size)
    }

    @Test fun gutterLinesAreMeasuredKeptOnTheUserAndSavedThenThePacksOpen() {
        val (screen, requestId) = mapScreen<EditLineActivity>("guttercleaning")
        AppRule.waitUntil("the map and the request") { screen.presenter.mapReady && screen.presenter.request != null }
        dismissIntro()
        // Draws two points north / 2 apart, about 10 m. After the second point, the editing index
        // is already 1 and a dialog is showing.
        listOf(LatLng(Create.LAT, Create.LNG), LatLng(Create.LAT + north / 2, Create.LNG))
            .forEach { Create.addPointAt(screen.mMap, it) { screen.binding.addPointButton.performClick() } }
        assertEquals(1, screen.presenter.currentEditingArea)

        Create.tap((Create.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        Create.next<PackActivity>(screen)
        val request = Create.request(requestId)
        // A line of about 10 m must be stored as a whole number of meters between 9 and 10.
        assertTrue(request.getInt("lineLength") in 9..10)
        // The totalSurface of gutterCleaning must hold the same value as lineLength.
        assertEquals(request.getInt("lineLength"), request.getJSONObject("gutterCleaning").getInt("totalSurface"))
        assertTrue(request.getJSONObject("photoLine").getString("url").isNotEmpty())
        assertEquals("a line-only service's photo is its line", request.getJSONObject("photoLine").getString("url"), request.getJSONObject("photo").getString("url"))
        val customer = request.getJSONObject("customer").getString("objectId")
        // The drawing kept on the user is polled for, because it may be written after the request
        // is saved.
        AppRule.waitUntil("the drawing kept on the user") { Backend.get("_User", customer).optJSONArray("gutterCleaning")?.length() == 1 }
    }

    @Test fun areaOfTheLastRequestAtTheAddressIsShownAgain() {
        val user = Create.customer()
        // A stored area under key "0" with three corners and a totalSurface of 2152. It sits on an
        // ended request of the same user, at the same first address as the new draft.
        val area = mapOf("areaArray" to mapOf("0" to listOf(listOf(Create.LAT, Create.LNG), listOf(Create.LAT + north, Create.LNG),
            listOf(Create.LAT, Create.LNG + east))), "totalSurface" to 2152, "center" to listOf(Create.LAT, Create.LNG))
        Create.draft(user, "lawnmower", "state" to "ended", "mowing2" to area)
        val screen = Create.afterAddress<EditAreaActivity>(user, Create.draft(user, "lawnmower"))

        // The new draft picks up that area: slot 0 gets its three points, editing moves on to
        // index 1, continue becomes visible, and the surface is within 2 % of the stored 2152.
        AppRule.waitUntil("the stored area") { screen.presenter.snowingAreaList[0]?.size == 3 }
        assertEquals(1, screen.presenter.currentEditingArea)
        assertEquals(android.view.View.VISIBLE, screen.binding.continueButton.visibility)
        assertEquals(2152.0, screen.presenter.getSurface().toDouble(), 2152 * 0.02)
        // When a stored area is shown again, the dialog must carry the edit_area_popup_continue
        // message; the negative answer closes it.
        val popup = Create.latestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.edit_area_popup_continue), Create.find<android.widget.TextView>(popup.window!!.decorView.findViewById(android.R.id.message))?.text)
        Create.tap(popup.getButton(DialogInterface.BUTTON_NEGATIVE))
    }
}
