/*
 * Robolectric tests follow a request's detail screen into its photo gallery and into the rooms and
 * tasks of a housekeeping job. Each test first writes the request and its RequestPhoto,
 * RequestRoom or RequestRoomService objects to the test backend, then opens the detail through
 * Detail.open. It walks to each next screen by taking the intent the previous one started
 * (AppRule.nextStarted) and launching it (AppRule.launch). Screens load asynchronously, so every
 * check on their content waits with AppRule.waitUntil, and saved results are read back from
 * Backend.
 */
package ca.teldemex.teldemex.detail

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.PhotoActivity
import ca.teldemex.teldemex.activity.RequestPhotoActivity
import ca.teldemex.teldemex.activity.RoomActivity
import ca.teldemex.teldemex.activity.RoomServiceActivity
import ca.teldemex.teldemex.lists.Lists
import ca.teldemex.teldemex.model.RequestRoomService
import ca.teldemex.teldemex.presenter.RequestPhotoItem
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import com.google.android.material.checkbox.MaterialCheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J69, J70: the request's photo gallery; the rooms of a housekeeping job and their tasks. */
@RunWith(RobolectricTestRunner::class)
class PhotosAndRoomsTest {
    /**
     * Both rules wrap every test; the compose rule sets no content of its own and is handed to
     * Detail.open.
     */
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Lists are measured and laid out by hand at 1080 by 1920 so the RecyclerView binds its view
     * holders; without this, findViewHolderForAdapterPosition returns null and the callers' `!!`
     * throws. The raw numbers go in as measure specs with no mode bits set, which Android reads as
     * unspecified.
     */
    private fun laidOut(list: RecyclerView) = list.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }

    /**
     * Looks up the seeded object of className whose seedKey equals key and returns its objectId;
     * single() throws unless exactly one object matches.
     */
    private fun seeded(className: String, key: String) = Backend.find(className, mapOf("seedKey" to key)).single().getString("objectId")

    @Test fun photosAreGroupedByWhenTheyWereTaken() {
        val customer = Backend.createUser()
        val request = Detail.request(customer, "started", Detail.placeDevice(), worker = Lists.worker())
        // The states are saved out of order, with customer twice, so the gallery has to regroup
        // them: customer (2 photos), started (1) and ended (1) give 3 headers plus 4 photos, the 7
        // rows waited for below.
        for (state in listOf("ended", "customer", "started", "customer")) {
            Backend.createObject("RequestPhoto", mapOf("request" to Backend.pointer("Request", request), "state" to state,
                "photo" to Detail.file(state), "isValidated" to false))
        }
        val detail = Detail.open(compose, customer, R.string.profile_fragment_customer_title, 2, 1)
        AppRule.waitUntil("the photos button") { Detail.visible(detail.binding.requestPhotoButton) }

        detail.binding.requestPhotoButton.performClick()
        val gallery = AppRule.launch<RequestPhotoActivity>(AppRule.nextStarted(detail))
        AppRule.waitUntil("the photos") { gallery.adapter.itemCount == 7 }
        val rows = gallery.presenter.itemList
        assertEquals(listOf(gallery.getString(R.string.request_picture_header_customer_title), gallery.getString(R.string.request_picture_header_started_title),
            gallery.getString(R.string.request_picture_header_ended_title)), rows.filterIsInstance<RequestPhotoItem.Header>().map { it.title })
        // Traced: 0 is the customer header, 1 and 2 its photos, 3 the started header, 4 the
        // started photo, 5 the ended header, 6 the ended photo.
        assertEquals(listOf(0, 3, 5), rows.indices.filter { rows[it] is RequestPhotoItem.Header })

        // Position 4 is the only started photo. The full-screen intent must carry just its URL,
        // and because Detail.file was given the state name, that URL contains "started".
        laidOut(gallery.binding.roomList).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val fullScreen = AppRule.nextStarted(gallery)
        assertEquals(PhotoActivity::class.java.name, fullScreen.component?.className)
        assertEquals(listOf((rows[4] as RequestPhotoItem.Photo).photoUrl), fullScreen.getStringArrayListExtra("extra_photo_url_list"))
        assertTrue(fullScreen.getStringArrayListExtra("extra_photo_url_list")!!.single().contains("started"))
    }

    @Test fun workerTicksOffTheTasksOfARoom() {
        val worker = Lists.worker()
        val request = Detail.request(Backend.createUser(), "started", Detail.placeDevice(), "housekeepingregular", worker)
        // Two rooms and three tasks are linked to the request. The first room shown is the
        // kitchen, and only the oven and fridge tasks belong to it, so its task screen lists two
        // of the three.
        for (room in listOf("kitchen", "bathroom")) {
            Backend.createObject("RequestRoom", mapOf("request" to Backend.pointer("Request", request), "room" to Backend.pointer("Room", seeded("Room", room))))
        }
        for (task in listOf("oven", "fridge", "shower")) {
            Backend.createObject("RequestRoomService", mapOf("request" to Backend.pointer("Request", request),
                "roomService" to Backend.pointer("RoomService", seeded("RoomService", task)), "isDone" to false))
        }
        val detail = Detail.open(compose, worker, R.string.profile_fragment_worker_title, 2, 1)
        // For this job the detail shows the room names, one per line, in totalLineLabel and the
        // room count in totalAreaLabel.
        AppRule.waitUntil("the rooms") { detail.binding.totalLineLabel.text.toString() == "Kitchen\nBathroom" }
        assertEquals("2 rooms", detail.binding.totalAreaLabel.text.toString())

        detail.binding.totalAreaLabel.performClick()
        val rooms = AppRule.launch<RoomActivity>(AppRule.nextStarted(detail))
        AppRule.waitUntil("the rooms") { rooms.adapter.itemCount == 2 }
        laidOut(rooms.binding.roomList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val tasks = AppRule.launch<RoomServiceActivity>(AppRule.nextStarted(rooms))
        AppRule.waitUntil("the kitchen's tasks") { tasks.adapter.itemCount == 2 }
        assertEquals(listOf("Inside the oven", "Inside the fridge"), tasks.presenter.roomServiceList.map { (it as RequestRoomService).title })

        val oven = laidOut(tasks.binding.roomList).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<MaterialCheckBox>(R.id.checkbox)
        assertTrue(oven.isEnabled)
        // Ticking the box saves the row. The wait then polls the backend until isDone is true,
        // instead of trusting the checkbox.
        oven.performClick()
        val ovenRow = (tasks.presenter.roomServiceList[0] as RequestRoomService).id
        AppRule.waitUntil("the task saved as done") { Backend.get("RequestRoomService", ovenRow).optBoolean("isDone") }

        // Scrolled away, the oven's cell is used again for the fridge, which is not done: the oven stays done.
        tasks.adapter.bindViewHolder(laidOut(tasks.binding.roomList).findViewHolderForAdapterPosition(0)!!, 1)
        // settle lets any save started by the rebind finish before the checks. The oven must then
        // still read done, both in the presenter's list and on the server.
        app.settle()
        assertTrue((tasks.presenter.roomServiceList[0] as RequestRoomService).isDone)
        assertTrue(Backend.get("RequestRoomService", ovenRow).optBoolean("isDone"))
    }
}
