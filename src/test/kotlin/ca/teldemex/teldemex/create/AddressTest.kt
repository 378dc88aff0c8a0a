/*
 * Checks the address step of ordering: the order of the presenter's address list, which row's
 * radio is selected, and which address ends up on the draft Request. One test starts from the home
 * grid with a customer who has two addresses and continues to the next screen. The other opens the
 * screen on a draft for a user with no address, adds one through the Places flow, and first
 * submits a blank name, which is refused.
 */
package ca.teldemex.teldemex.create

import android.widget.ViewSwitcher
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.adapter.AddressViewHolder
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

/** J31 the address of the order: own addresses nearest first, a new one through Places, then the service's next step. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {
    @get:Rule val app = AppRule()

    /**
     * A row counts as selected when its radio ViewSwitcher shows child 0.
     */
    private fun selected(screen: NewSelectAddressActivity, position: Int) =
        ((Create.row(screen, position) as AddressViewHolder).binding.radioViewSwitcher as ViewSwitcher).displayedChild == 0

    @Test fun addressesListedNearestFirstAndTheChosenOneGoesOnTheRequest() {
        val user = Create.customer()
        val home = Create.home(user)
        Create.tapService(home, "guttercleaning")
        val screen = Create.next<NewSelectAddressActivity>(home)

        Create.list(screen, 2)
        // Home is at the device position and Cottage is 0.01 degrees north of it, so Home is
        // listed first and starts out selected.
        assertEquals(listOf("Home", "Cottage"), screen.presenter.addressList.map { it.getString("label") })
        assertTrue(selected(screen, 0))
        Create.tapRow(screen, 1)
        assertTrue(selected(screen, 1))
        assertFalse(selected(screen, 0))

        // Continuing must put the second address on the request the next screen receives, both as
        // the address2 pointer and as the address text.
        screen.binding.seeServicesButton.performClick()
        val next = AppRule.nextStarted(screen)
        assertEquals(ca.teldemex.teldemex.activity.EditLineActivity::class.java.name, next.component?.className)
        val request = Create.request(next.getStringExtra("extra_request_id")!!)
        assertEquals(screen.presenter.addressList[1].objectId, request.getJSONObject("address2").getString("objectId"))
        assertEquals("9 Lake Road, Montreal", request.getString("address"))
    }

    @Test fun newAddressFromPlacesNeedsAName() {
        val user = Backend.createUser()
        val requestId = Create.draft(user, "lawnmower")
        val screen = Create.open<NewSelectAddressActivity>(user, requestId)
        // With no addresses the list never fills, so the test waits for the presenter's view to be
        // attached, the switcher to show child 0 and the refresh to finish. Until an address
        // exists, continue must stay disabled.
        AppRule.waitUntil("the empty list") { screen.presenter.view != null && (screen.binding.roomPlusButton as ViewSwitcher).displayedChild == 0 && !(screen.binding.roomMinusButton as androidx.swiperefreshlayout.widget.SwipeRefreshLayout).isRefreshing }
        assertFalse(screen.binding.seeServicesButton.isEnabled)

        val dialog = Create.placesAddress(screen, "12 Pine Street, Montreal")
        // A name made only of spaces is refused with a toast. A new name dialog, not the same
        // instance, must appear before the valid name is typed.
        Create.nameAddress(dialog, "  ")
        assertEquals(screen.getString(ca.teldemex.teldemex.R.string.new_select_address_name_empty_error), ShadowToast.getTextOfLatestToast())
        AppRule.waitUntil("the name asked again") { Create.latestDialog() !== dialog }
        Create.nameAddress(Create.latestDialog() as android.app.AlertDialog, "Office")

        Create.list(screen, 1)
        assertTrue(selected(screen, 0))
        val saved = Backend.find("Address", mapOf("user" to Backend.pointer("_User", user.id))).single()
        assertEquals("Office", saved.getString("label"))
        assertEquals("12 Pine Street, Montreal", saved.getString("description"))
        // The saved center is compared with Create.LAT to within 1e-6 degrees.
        assertEquals(Create.LAT, saved.getJSONObject("center").getDouble("latitude"), 1e-6)
    }
}
