package ca.teldemex.teldemex.recap

import android.view.View
import android.widget.EditText
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.activity.RecapActivity
import ca.teldemex.teldemex.activity.StartActivity
import ca.teldemex.teldemex.create.Create
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import com.google.android.material.textview.MaterialTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J43-J45, J48 (their main path runs in OrderTest): promotion codes, the house-keeping recap, paying a request ordered meanwhile. */
@RunWith(RobolectricTestRunner::class)
class RecapTest {
    @get:Rule val app = AppRule()

    private fun enterPromotionCode(recap: RecapActivity, code: String) {
        recap.binding.contentPayment.addPromotionCodeButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.findViewById<EditText>(R.id.editTextPopup)!!.setText(code)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** J45: a valid code lowers the total; an unknown and an expired code show their messages; an ended session, the start screen. */
    @Test fun promotionCodeLowersThePriceOrTellsWhyNot() {
        val customer = Backend.createUser()
        val request = Recap.draftRequest(customer)
        val pack = Recap.packs(customer, request)[0]
        val recap = Recap.open(customer, request, pack)

        enterPromotionCode(recap, "NOPE")
        AppRule.waitForToast(recap.getString(R.string.promotional_code_does_not_exist_error, "NOPE"))
        enterPromotionCode(recap, "OLD5")
        AppRule.waitForToast(recap.getString(R.string.promotional_code_expired_error, "OLD5"))
        assertEquals(View.GONE, recap.binding.contentPayment.promotionCodeLayout.visibility)

        enterPromotionCode(recap, "WELCOME10")
        val welcome = Backend.find("PromotionCode", mapOf("code" to "WELCOME10")).first().getString("objectId")
        val lowered = Recap.total(customer, request, pack, welcome)
        AppRule.waitUntil("the lowered price") { recap.binding.contentPayment.totalLabel.text.toString() == lowered }
        assertEquals(View.VISIBLE, recap.binding.contentPayment.promotionCodeLayout.visibility)
        assertNotEquals(Recap.total(customer, request, pack), lowered)

        // Signed out elsewhere meanwhile: the code check fails with the session, which ends here too.
        val session = Backend.find("_Session", mapOf("sessionToken" to customer.sessionToken)).single().getString("objectId")
        Backend.request("DELETE", "/sessions/$session")
        enterPromotionCode(recap, "SPRING")
        assertEquals(StartActivity::class.java.name, AppRule.nextStarted(recap).component?.className)
    }

    /** J43 house-keeping: the recap counts the chosen rooms per room type, in the rooms' order. */
    @Test fun housekeepingRecapCountsTheChosenRooms() {
        val customer = Backend.createUser()
        val request = Recap.draftRequest(customer, "housekeepingregular")
        val rooms = Backend.find("Room").associate { it.getString("title") to it.getString("objectId") }
        listOf("Bathroom", "Kitchen", "Bathroom").forEach {
            Backend.createObject("RequestRoom", mapOf("request" to Backend.pointer("Request", request), "room" to Backend.pointer("Room", rooms.getValue(it))))
        }
        val recap = Recap.open(customer, request, Recap.packs(customer, request)[0])

        AppRule.waitUntil("the rooms") { recap.binding.contentService.houseKeepingLabel.text.isNotEmpty() }
        assertEquals("1x Kitchen\n2x Bathroom", recap.binding.contentService.houseKeepingLabel.text.toString())
        recap.binding.confirmButton.performClick()
        assertEquals("1x Kitchen, 2x Bathroom", (recap.binding.headerService.insteadOfLabel as MaterialTextView).text.toString())
    }

    /** J43 edits: the address button gives the address list the request itself (extra_request), its address chosen; the surface one reopens the map. */
    @Test fun addressAndSurfaceAreChangedFromTheRecap() {
        val customer = Create.customer()
        val request = Create.draft(customer, "lawnmower", "surface" to 5000)
        val recap = Recap.open(customer, request, Recap.packs(customer, request)[0])

        (recap.binding.contentAddress.radioViewSwitcher as View).performClick()
        val address = Create.next<NewSelectAddressActivity>(recap)
        Create.list(address, 2)
        assertEquals(listOf(request, "Home"), listOf(address.presenter.requestId, address.presenter.selectedAddress?.getString("label")))
        recap.binding.contentService.editSurfaceButton.performClick()
        assertEquals(request, Create.next<EditAreaActivity>(recap).presenter.requestId)
    }

    /** J48 error path: a request that is no longer a draft is not ordered again; the server's message is shown. */
    @Test fun payingAnOrderedRequestShowsWhy() {
        val customer = Backend.createUser()
        Recap.card(customer, "4242", isDefault = true)
        val request = Recap.draftRequest(customer)
        val recap = Recap.open(customer, request, Recap.packs(customer, request)[0])
        AppRule.waitUntil("the saved card") { recap.presenter.paymentMethod != null }
        Recap.toPayStep(recap)
        Backend.update("Request", request, mapOf("state" to "pending"))

        recap.binding.payButton.performClick()
        AppRule.waitForToast(recap.getString(R.string.order_request_not_draft))
        assertFalse(recap.isFinishing)
        assertEquals(null, shadowOf(recap).nextStartedActivity)
    }
}
