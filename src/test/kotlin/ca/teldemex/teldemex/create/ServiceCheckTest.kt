/*
 * Picks a spring package from the home grid, passes the address step to reach its checks screen,
 * and then draws the lawn so the request gets a surface. The request is read only after the packs
 * screen starts.
 */
package ca.teldemex.teldemex.create

import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.ServiceCheckActivity
import ca.teldemex.teldemex.testing.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J40 from the launcher: the seeded spring package picked in the grid lists its checks, then the lawn is drawn. */
@RunWith(RobolectricTestRunner::class)
class ServiceCheckTest {
    @get:Rule val app = AppRule()

    @Test fun packageChecksAreListedThenTheLawnIsDrawn() {
        val home = Create.home(Create.customer())
        Create.tapService(home, "springpackagebasic")
        val checks = Create.continueFromAddress<ServiceCheckActivity>(Create.next<NewSelectAddressActivity>(home), 2)
        Create.list(checks, 3)
        // The three checks must appear in this order.
        assertEquals(listOf("Rake the lawn", "Clean the flower beds", "First mowing of the year"), checks.presenter.serviceCheckList.map { it.title })

        checks.binding.continueButton.performClick()
        val area = Create.next<EditAreaActivity>(checks)
        Create.drawLawn(area)
        Create.next<PackActivity>(area)
        // Any positive surface passes, because no exact area is expected here.
        assertTrue(Create.request(area.presenter.requestId).getInt("surface") > 0)
    }
}
