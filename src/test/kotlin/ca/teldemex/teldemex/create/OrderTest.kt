/*
 * Walks one customer from the launcher to a paid request, then switches to a worker who finds that
 * request on the explore map. Each screen is reached through Create.next or Create.nextForResult
 * and is given what the following step reads. The option picked in the dialog becomes the draft's
 * remark, the drawn lawn gives the surface, and the picked pack sets the recap total. The dates
 * screen's result is handed back to the packs screen by hand.
 */
package ca.teldemex.teldemex.create

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.RecapActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.activity.SelectDatePreferenceActivity
import ca.teldemex.teldemex.adapter.SelectDatePreferenceAdapter
import ca.teldemex.teldemex.detail.Detail
import ca.teldemex.teldemex.fragment.ExploreMapFragment
import ca.teldemex.teldemex.lists.Lists
import ca.teldemex.teldemex.recap.Recap
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone
import kotlin.random.Random

/**
 * The ordering path from the launcher (J29, J31, J32, J41-J44, J48, J3): a surface service with
 * its option, a new address, a drawn lawn, a pack and a date, the recap priced by the backend,
 * paid with a card whose charge succeeds; the home then opens the new request (J58: a worker nearby finds it on the
 * explore map).
 */
@RunWith(RobolectricTestRunner::class)
class OrderTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun lawnMowingOrderedFromTheLauncherAndPaid() {
        // The device (where the address and the lawn are) at a longitude of its own, so that only this request is near.
        val lng = Create.LNG - Random.nextDouble(5.0, 40.0)
        // This is the same system property that Detail.placeDevice sets. The latitude stays at
        // Create.LAT and only the longitude moves.
        System.setProperty("teldemex.location", "${Create.LAT},$lng")
        val user = Backend.createUser()
        // The card is saved as the default before the home opens, and the recap later waits for it
        // as its payment method.
        Recap.card(user, "4242", isDefault = true, paid = true)
        val home = Create.home(user)
        // housekeepingregular is a sub-service of housekeeping, and the grid has to leave it out.
        assertFalse("sub-services are not in the grid", Create.serviceGrid(home) { compose.waitForIdle() }.presenter.serviceList.any { it.getString("code") == "housekeepingregular" })
        Create.tapService(home, "lawnmower") { compose.waitForIdle() }
        val options = Create.latestDialog() as androidx.appcompat.app.AlertDialog
        // The list ends with "Other". Index 1, tapped next, is one of the service's own options,
        // and it is saved as the draft's remark.
        assertEquals("Other", options.listView.adapter.getItem(options.listView.adapter.count - 1))
        options.listView.performItemClick(null, 1, 1)
        Create.tap(options.getButton(DialogInterface.BUTTON_POSITIVE))

        val address = Create.next<NewSelectAddressActivity>(home)
        val requestId = address.presenter.requestId
        assertEquals(listOf("draft", options.listView.adapter.getItem(1)), Create.request(requestId).let { listOf(it.getString("state"), it.getString("remark")) })
        Create.nameAddress(Create.placesAddress(address, "12 Pine Street, Montreal"), "Home")
        val area = Create.continueFromAddress<EditAreaActivity>(address, 1)
        Create.drawLawn(area, lng)

        val packs = Create.next<PackActivity>(area)
        Create.list(packs, 3)
        Create.tapRow(packs, 1)
        packs.binding.continueButton.performClick()
        // The dates screen is opened for a result, so the test launches it from the captured
        // intent and later hands its result back to the packs screen.
        val datesIntent = Create.nextForResult(packs)
        val dates = AppRule.launch<SelectDatePreferenceActivity>(datesIntent)
        Create.list(dates, 3)
        assertFalse("no date yet", dates.binding.continueButton.isEnabled)
        // The date is three days ahead in Toronto time, so it lands in the future whatever the
        // machine's zone is.
        val day = Calendar.getInstance(TimeZone.getTimeZone("America/Toronto")).apply { add(Calendar.DAY_OF_MONTH, 3) }
        ((Create.row(dates, 0) as SelectDatePreferenceAdapter.ViewHolder).binding.addressLabel as android.view.View).performClick()
        (Create.latestDialog() as DatePickerDialog).apply { updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH]) }
            .let { Create.tap(it.getButton(DialogInterface.BUTTON_POSITIVE)) }
        // Confirming the date opens a time picker in turn, which is then set to 14:30.
        AppRule.waitUntil("the time picker") { Create.latestDialog() is TimePickerDialog }
        (Create.latestDialog() as TimePickerDialog).apply { updateTime(14, 30) }.let { Create.tap(it.getButton(DialogInterface.BUTTON_POSITIVE)) }
        dates.binding.continueButton.performClick()
        // The dates screen finishes once its choice is saved. Only then is RESULT_OK delivered by
        // hand to the packs screen through its shadow.
        AppRule.waitUntil("the dates saved") { dates.isFinishing }
        shadowOf(packs).receiveResult(datesIntent, Activity.RESULT_OK, null)

        val recap = Recap.loaded(Create.next<RecapActivity>(packs))
        val prices = Recap.packs(user, requestId)
        // The recap opens on the pack picked at row 1, so its total matches the backend's price at
        // prices[1].
        assertEquals(Recap.total(user, requestId, prices[1]), recap.binding.contentPayment.totalLabel.text.toString())
        Recap.packRow(recap, 2).performClick()
        val third = Recap.total(user, requestId, prices[2])
        AppRule.waitUntil("the third pack's price") { recap.binding.contentPayment.totalLabel.text.toString() == third }
        // This check makes sure the third pack really costs something different. Otherwise the
        // wait above could pass without the total ever changing.
        assertNotEquals(Recap.total(user, requestId, prices[1]), third)
        AppRule.waitUntil("the saved card") { recap.presenter.paymentMethod != null }
        Recap.toPayStep(recap)
        (recap.binding.contentRemark.viewPager as EditText).setText("  Gate code 1234  ")
        recap.binding.payButton.performClick()

        val main = Create.next<MainActivity>(recap)
        assertEquals(requestId, main.intent.getStringExtra("extra_request_id"))
        assertEquals(requestId, Create.next<RequestDetailActivity>(main).presenter.requestId)
        val request = Create.request(requestId)
        // The state moves from draft to pending. The one userAvailability entry matches the single
        // date and time that was picked.
        assertEquals(listOf("pending", "Gate code 1234", 1), listOf(request.getString("state"), request.getString("remark"), request.getJSONArray("userAvailability").length()))
        // The new address is the user's only Address, and the request points to it through
        // address2.
        assertEquals(Backend.find("Address", mapOf("user" to Backend.pointer("_User", user.id))).single().getString("objectId"),
            request.getJSONObject("address2").getString("objectId"))
        val square = 20.0 * 20.0 * 10.7639
        // A 20 × 20 m square in square feet is 400 × 10.7639 ≈ 4305.6. The saved integer may
        // differ from that by 2 %, about 86.
        assertEquals(square, request.getInt("surface").toDouble(), square * 0.02)
        assertTrue(request.getJSONObject("photo").getString("url").isNotEmpty())
        // The order's paid flag shows that the card charge went through, not only that the request
        // was submitted.
        assertEquals(true, Backend.get("Order", request.getJSONObject("order").getString("objectId")).getBoolean("paid"))

        // A worker nearby sees it on the explore map, with the seeded service's marker; the marker's info window opens it.
        app.closeScreens()
        // The fine-location permission is granted before the worker's explore screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val explore = Lists.openExplore(compose, Detail.explorer())
        explore.findViewById<View>(R.id.buttonMap).performClick()
        AppRule.waitUntil("the request on the map") { Lists.shown<ExploreMapFragment>(explore)?.presenter?.requestList?.any { it.objectId == requestId } == true }
        val center = request.getJSONObject("center").let { LatLng(it.getDouble("latitude"), it.getDouble("longitude")) }
        // Lists.openFromMarker is given the request's saved center as the position of the marker
        // to tap.
        val opened = Lists.openFromMarker(explore, Lists.shown<ExploreMapFragment>(explore)!!, center)
        assertEquals(listOf(RequestDetailActivity::class.java.name, requestId), listOf(opened.component?.className, opened.getStringExtra("extra_request_id")))
    }
}
