/*
 * Drives the car-details and pool-details screens that follow the address step of a draft request,
 * typing into them as a customer would and then reading the saved request back from the backend.
 * Each test seeds a customer and a draft for one service code through Create, then opens the
 * screen with Create.afterAddress. The backend is read only after Create.next has seen the
 * following screen start.
 */
package ca.teldemex.teldemex.create

import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.CarInformationActivity
import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.PoolInformationActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J37 car details, J38 pool details: reached from the address step, saved on the request, then the car's area (drawn, then the packs) or the packs. */
@RunWith(RobolectricTestRunner::class)
class MeasuresTest {
    @get:Rule val app = AppRule()

    @Test fun carDetailsPrefilledFromTheUserNeedAllThreeFieldsAndAreSaved() {
        val user = Create.customer()
        // The colour and model are put on the user before the draft exists, so the car screen can
        // only get them from the user record. The plate is left out so that the button starts
        // disabled.
        Backend.update("_User", user.id, mapOf("carColor" to "Red", "carModel" to "Civic"))
        val requestId = Create.draft(user, "carsnowremoval")
        val car = Create.afterAddress<CarInformationActivity>(user, requestId)

        // The fields are filled later, not at launch, so the test waits on the model before it
        // reads the colour.
        AppRule.waitUntil("the fields filled") { car.findViewById<EditText>(R.id.carModelEditText).text.toString() == "Civic" }
        assertEquals("Red", car.findViewById<EditText>(R.id.carColorEditText).text.toString())
        val continueButton = car.findViewById<TextView>(R.id.continueButton)
        assertFalse("the plate is missing", continueButton.isEnabled)
        car.findViewById<EditText>(R.id.carPlateEditText).setText("ABC 123")
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()

        assertEquals(requestId, Create.next<EditAreaActivity>(car).presenter.requestId)
        val request = Create.request(requestId)
        // The three request fields are compared as one list, so a failure shows all of them at
        // once.
        assertEquals(listOf("Red", "ABC 123", "Civic"), listOf("carColor", "carNumberPlate", "carModel").map { request.getString(it) })
        // The plate is also written back to the user under another key, carPlateNumber. The test
        // waits for that write instead of assuming it is done.
        AppRule.waitUntil("the plate kept on the user") { Backend.get("_User", user.id).optString("carPlateNumber") == "ABC 123" }
    }

    @Test fun poolDetailsNeedASizeAndAreSaved() {
        val user = Create.customer()
        val requestId = Create.draft(user, "poolopening")
        val pool = Create.afterAddress<PoolInformationActivity>(user, requestId)
        AppRule.waitUntil("the request loaded") { pool.presenter.request != null }

        pool.findViewById<EditText>(R.id.poolWidthEditText).setText("12")
        pool.findViewById<TextView>(R.id.continueButton).performClick()
        // With only a width, and no pool type or length, the continue tap is refused with this
        // toast and the screen does not move on.
        assertEquals(pool.getString(R.string.pool_information_size_error), ShadowToast.getTextOfLatestToast())

        pool.findViewById<RadioButton>(R.id.aboveGroundButton).performClick()
        pool.findViewById<EditText>(R.id.poolLengthEditText).setText("24.5")
        pool.findViewById<EditText>(R.id.poolBrandEditText).setText("Intex")
        pool.findViewById<TextView>(R.id.continueButton).performClick()

        Create.next<PackActivity>(pool)
        val request = Create.request(requestId)
        assertEquals("above-ground", request.getString("poolType"))
        // The text "12" comes back as the number 12.0. A delta of 0.0 requires an exact match.
        assertEquals(12.0, request.getDouble("poolWidth"), 0.0)
        assertEquals(24.5, request.getDouble("poolLength"), 0.0)
        assertEquals("Intex", request.getString("poolBrand"))
    }
}
