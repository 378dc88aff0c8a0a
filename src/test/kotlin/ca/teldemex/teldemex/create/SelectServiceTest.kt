/*
 * Covers the ways a service gets chosen before the address step: from a root service's sub-service
 * list, from an id passed straight to the selection screen, and from a service's options dialog.
 * Tests that add Services rows delete them in finally, so a failed assertion leaves no extra
 * service behind for other tests. Each test checks the choice on the draft request held by
 * NewSelectAddressActivity.
 */
package ca.teldemex.teldemex.create

import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.activity.SelectServiceActivity
import ca.teldemex.teldemex.activity.SelectSubServiceActivity
import ca.teldemex.teldemex.fragment.SelectServiceFragment
import ca.teldemex.teldemex.testing.Backend
import android.content.DialogInterface
import android.content.Intent
import ca.teldemex.teldemex.testing.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J29 select a service (its options: OrderTest), J30 select a sub-service: a draft request, then the address. */
@RunWith(RobolectricTestRunner::class)
class SelectServiceTest {
    @get:Rule val app = AppRule()

    @Test fun rootServiceOpensItsSubServicesAndTheChosenOneIsOrdered() {
        val home = Create.home(Create.customer())
        Create.tapService(home, "housekeeping")

        val sub = Create.next<SelectSubServiceActivity>(home)
        Create.list(sub, 2)
        // The sub-services come in this order, the regular one first, so tapping row 1 picks deep
        // cleaning.
        assertEquals(listOf("housekeepingregular", "housekeepingdeepcleaning"), sub.presenter.serviceList!!.map { it.getString("code") })
        Create.tapRow(sub, 1)

        val address = Create.next<NewSelectAddressActivity>(sub)
        assertEquals(Create.serviceId("housekeepingdeepcleaning"), Create.request(address.presenter.requestId).getString("serviceId"))
    }

    @Test fun serviceGivenToTheScreenIsOrderedAtOnceAndNewerAppVersionsOnlyAreHidden() {
        // This service requires version 99.0.0 in minVersionAndroid2, which is above this build,
        // so it must stay out of the list.
        val hidden = Backend.createObject("Services", mapOf("code" to Backend.unique("future"), "name" to "Future service",
            "available" to true, "isRootService" to false, "order" to 99, "minVersionAndroid2" to "99.0.0", "newOption" to emptyMap<String, Any>()))
        try {
            val user = Create.customer()
            Backend.signIn(user)
            // The intent targets the screen by class name and carries selectedServiceId. The
            // screen then moves on to the address step without any pick by the user.
            val screen = AppRule.launch<SelectServiceActivity>(Intent().setClassName("ca.teldemex.teldemex", SelectServiceActivity::class.java.name)
                .putExtra("selectedServiceId", Create.serviceId("guttercleaning")))

            val address = Create.next<NewSelectAddressActivity>(screen)
            assertEquals(Create.serviceId("guttercleaning"), Create.request(address.presenter.requestId).getString("serviceId"))
            val fragment = screen.supportFragmentManager.fragments.filterIsInstance<SelectServiceFragment>().single()
            // Once the service has been ordered, the presenter no longer holds the id it was
            // given.
            assertEquals(null, fragment.presenter.selectedServiceId)
            assertFalse(fragment.presenter.serviceList.any { it.objectId == hidden })
        } finally {
            Backend.request("DELETE", "/classes/Services/$hidden")
        }
    }

    /** The options dialog lists only the options this app version takes; the one checked is the request's remark. */
    @Test fun optionCheckedAmongTheListedOnesIsTheRemark() {
        val code = Backend.unique("roofsnow")
        // Of the two options, only Ice dams fits this build, because Drone survey requires 99.0.0.
        val service = Backend.createObject("Services", mapOf("code" to code, "name" to "Roof snow", "available" to true,
            "isRootService" to false, "order" to 98, "minVersionAndroid2" to "1.0.0", "newOption" to mapOf("title" to "Extra options",
                "options" to listOf(mapOf("name" to "Drone survey", "minVersionAndroid2" to "99.0.0"), mapOf("name" to "Ice dams", "minVersionAndroid2" to "1.0.0")))))
        try {
            val home = Create.home(Create.customer())
            Create.tapService(home, code)
            val options = Create.latestDialog() as androidx.appcompat.app.AlertDialog
            // Drone survey is dropped, and Ice dams is followed by the added Other entry.
            assertEquals(listOf("Ice dams", "Other"), (0 until options.listView.adapter.count).map { options.listView.adapter.getItem(it) })
            // Position 0 is Ice dams, which becomes the remark.
            options.listView.performItemClick(null, 0, 0)
            Create.tap(options.getButton(DialogInterface.BUTTON_POSITIVE))

            val address = Create.next<NewSelectAddressActivity>(home)
            assertEquals("Ice dams", Create.request(address.presenter.requestId).getString("remark"))
        } finally {
            Backend.request("DELETE", "/classes/Services/$service")
        }
    }
}
