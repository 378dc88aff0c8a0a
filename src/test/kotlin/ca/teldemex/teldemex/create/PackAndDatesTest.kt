package ca.teldemex.teldemex.create

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.TextView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.CarInformationActivity
import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.RecapActivity
import ca.teldemex.teldemex.activity.SelectDatePreferenceActivity
import ca.teldemex.teldemex.activity.ServiceCheckActivity
import ca.teldemex.teldemex.adapter.SelectDatePreferenceAdapter
import ca.teldemex.teldemex.model.PackPrice
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

/** J40 the checks of a package, J41 preferred dates, J42 packs: the chosen pack and dates lead to the recap. */
@RunWith(RobolectricTestRunner::class)
class PackAndDatesTest {
    @get:Rule val app = AppRule()

    private inline fun <reified T : Activity> step(user: ca.teldemex.teldemex.testing.TestUser, requestId: String): T {
        val address = Create.open<NewSelectAddressActivity>(user, requestId)
        Create.list(address, 2)
        AppRule.waitUntil("the request loaded") { runCatching { address.presenter.service }.isSuccess }
        address.binding.seeServicesButton.performClick()
        return Create.next<T>(address)
    }

    @Test fun packChosenThenDatesSavedThenTheRecapOpensWithThatPack() {
        val user = Create.customer()
        Backend.update("_User", user.id, mapOf("carColor" to "Red", "carPlateNumber" to "XYZ 987", "carModel" to "Civic"))
        val requestId = Create.draft(user, "carsnowremoval")
        val car = step<CarInformationActivity>(user, requestId)
        AppRule.waitUntil("the car filled") { car.findViewById<TextView>(R.id.continueButton).isEnabled }
        car.findViewById<TextView>(R.id.continueButton).performClick()
        val packs = Create.next<PackActivity>(car)

        Create.list(packs, 3)
        assertEquals(listOf(1, 4, 8), packs.presenter.defaults.map { it.getInt("number") })
        Create.tapRow(packs, 1)
        assertTrue(packs.presenter.showSelected(1))
        packs.binding.continueButton.performClick()

        val datesIntent = Create.nextForResult(packs)
        val dates = AppRule.launch<SelectDatePreferenceActivity>(datesIntent)
        Create.list(dates, 3)
        assertFalse("no date yet", dates.binding.continueButton.isEnabled)
        val day = Calendar.getInstance(TimeZone.getTimeZone("America/Toronto")).apply { add(Calendar.DAY_OF_MONTH, 3) }
        ((Create.row(dates, 0) as SelectDatePreferenceAdapter.ViewHolder).binding.addressLabel as android.view.View).performClick()
        (Create.latestDialog() as DatePickerDialog).apply { updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH]) }
            .let { Create.tap(it.getButton(DialogInterface.BUTTON_POSITIVE)) }
        AppRule.waitUntil("the time picker") { Create.latestDialog() is TimePickerDialog }
        (Create.latestDialog() as TimePickerDialog).apply { updateTime(14, 30) }.let { Create.tap(it.getButton(DialogInterface.BUTTON_POSITIVE)) }
        assertTrue(dates.binding.continueButton.isEnabled)
        assertTrue(dates.presenter.mContentView[0].dateFormatted!!.endsWith("14:30"))
        dates.binding.continueButton.performClick()
        AppRule.waitUntil("the dates saved") { dates.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(dates).resultCode)
        val saved = Create.request(requestId).getJSONArray("userAvailability")
        assertEquals(1, saved.length())

        shadowOf(packs).receiveResult(datesIntent, Activity.RESULT_OK, null)
        val recap = AppRule.nextStarted(packs)
        assertEquals(RecapActivity::class.java.name, recap.component?.className)
        assertEquals(requestId, recap.getStringExtra("extra_request_id"))
        @Suppress("DEPRECATION")
        val pack = recap.getParcelableExtra<PackPrice>("extra_service_pack")!!
        assertEquals(4, pack.number)
        assertEquals(packs.presenter.defaults[1].objectId, pack.servicePackId)
    }

    @Test fun packageChecksAreListedThenTheLawnIsDrawn() {
        val service = Backend.find("Services", mapOf("code" to "springpackagebasic")).firstOrNull()?.getString("objectId")
            ?: Backend.createObject("Services", mapOf("code" to "springpackagebasic", "name" to "Spring package", "nameFr" to "Forfait printemps",
                "available" to false, "isRootService" to false, "flow" to "order", "newOption" to emptyMap<String, Any>(),
                "pricing" to mapOf("unit" to "surface", "base" to 50, "rate" to 0.02)))
        if (Backend.find("ServiceCheck", mapOf("service" to Backend.pointer("Services", service))).isEmpty()) {
            listOf("Rake the lawn", "Clean the flower beds").forEachIndexed { i, name ->
                Backend.createObject("ServiceCheck", mapOf("service" to Backend.pointer("Services", service), "name" to name, "nameFr" to name, "order" to i))
            }
        }
        val user = Create.customer()
        val checks = step<ServiceCheckActivity>(user, Create.draft(user, "springpackagebasic"))
        Create.list(checks, 2)
        assertEquals(listOf("Rake the lawn", "Clean the flower beds"), checks.presenter.hardwareBitmapService.map { it.title })
        checks.binding.continueButton.performClick()
        Create.next<EditAreaActivity>(checks)
    }
}
