/*
 * Counts rooms for a housekeeping draft, opens the services of one counted room, and then ticks
 * one extra service before the packs. Rows are looked up by title in the presenter's list rather
 * than by a fixed position. They are listed again after the counts change so that later reads see
 * the rebound holders. The backend is then checked for the RequestRoom rows and for a single
 * RequestRoomService.
 */
package ca.teldemex.teldemex.create

import android.widget.TextView
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.SelectAdditionalRoomServiceActivity
import ca.teldemex.teldemex.activity.SelectRoomActivity
import ca.teldemex.teldemex.activity.ShowRoomServiceActivity
import ca.teldemex.teldemex.adapter.SelectAdditionalRoomServiceAdapter
import ca.teldemex.teldemex.adapter.SelectRoomAdapter
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import com.google.android.material.checkbox.MaterialCheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J39 rooms counted, the services of a room shown, extra room services ticked, then the packs. */
@RunWith(RobolectricTestRunner::class)
class RoomsTest {
    @get:Rule val app = AppRule()

    /**
     * indexOfFirst gives -1 when no title matches, and Create.row then receives -1.
     */
    private fun room(screen: SelectRoomActivity, title: String): SelectRoomAdapter.ViewHolder =
        Create.row(screen, screen.presenter.roomList.indexOfFirst { it.text == title }) as SelectRoomAdapter.ViewHolder

    @Test fun roomsCountedThenExtraServicesTickedAndSaved() {
        val user = Create.customer()
        val requestId = Create.draft(user, "housekeepingregular")
        val rooms = Create.afterAddress<SelectRoomActivity>(user, requestId)

        Create.list(rooms, 4)
        assertEquals(listOf("Kitchen", "Bathroom", "Bedroom", "Living room"), rooms.presenter.roomList.map { it.text })
        assertFalse("no room counted yet", rooms.binding.continueButton.isEnabled)
        repeat(2) { room(rooms, "Kitchen").binding.roomPlusButton.performClick() }
        // Minus on a room still at 0 leaves it at 0. That is why one plus afterwards shows the
        // bathroom at 1, not 0.
        room(rooms, "Bathroom").binding.roomMinusButton.performClick()
        room(rooms, "Bathroom").binding.roomPlusButton.performClick()
        // The rows are fetched again so that the count labels are read from the rebound holders.
        Create.list(rooms, 4)
        assertEquals("2", (room(rooms, "Kitchen").binding.countLabel as TextView).text)
        assertEquals("1", (room(rooms, "Bathroom").binding.countLabel as TextView).text)
        assertTrue(rooms.binding.continueButton.isEnabled)

        room(rooms, "Kitchen").binding.seeServicesButton.performClick()
        val shown = Create.next<ShowRoomServiceActivity>(rooms)
        Create.list(shown, 2)
        assertEquals(setOf("Inside the oven", "Inside the fridge"), shown.presenter.roomServiceList.map { it.title }.toSet())

        rooms.binding.continueButton.performClick()
        val extras = Create.next<SelectAdditionalRoomServiceActivity>(rooms)
        // Two kitchens and one bathroom give 3 RequestRoom rows, one for each counted room rather
        // than one for each room type.
        assertEquals(3, Backend.find("RequestRoom", mapOf("request" to Backend.pointer("Request", requestId))).size)
        // There are 3 services across the two counted room types, while the kitchen alone showed
        // 2.
        AppRule.waitUntil("the services of both rooms") { extras.presenter.roomServiceList.size == 3 }
        val oven = extras.presenter.roomServiceList.indexOfFirst { it.title == "Inside the oven" }
        val ovenCell = Create.row(extras, oven) as SelectAdditionalRoomServiceAdapter.ViewHolder
        (ovenCell.binding.indicatorLabel as MaterialCheckBox).performClick()
        // Scrolled away, the oven's cell is used again for a service not ticked: the oven stays chosen.
        extras.adapter.bindViewHolder(ovenCell, (oven + 1) % 3)
        extras.binding.continueButton.performClick()

        Create.next<PackActivity>(extras)
        val chosen = Backend.find("RequestRoomService", mapOf("request" to Backend.pointer("Request", requestId))).single()
        // Only the oven is saved, which shows that rebinding the cell neither cleared nor moved
        // the tick.
        assertEquals(Backend.find("RoomService", mapOf("title" to "Inside the oven")).single().getString("objectId"),
            chosen.getJSONObject("roomService").getString("objectId"))
    }
}
