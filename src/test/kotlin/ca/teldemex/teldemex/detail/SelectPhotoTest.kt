/*
 * Robolectric tests of the photo steps around a job: SelectPhotoActivity, opened when a worker
 * starts or finishes a job, and the request's gallery afterwards. A picker answer is faked by
 * writing temporary files and handing SelectPhotoActivity a RESULT_OK intent carrying their URIs
 * in clipData. Uploads and removals are checked against the RequestPhoto objects in the backend.
 * In the photo screen's list, position 0 is the add cell while there is room for more photos.
 * Results from the photo screen are passed back to the detail by hand, since that screen was
 * launched on its own.
 */
package ca.teldemex.teldemex.detail

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.AcceptRequestActivity
import ca.teldemex.teldemex.activity.PhotoActivity
import ca.teldemex.teldemex.activity.RequestPhotoActivity
import ca.teldemex.teldemex.activity.SelectPhotoActivity
import ca.teldemex.teldemex.lists.Lists
import ca.teldemex.teldemex.model.RequestPhoto
import ca.teldemex.teldemex.presenter.RequestPhotoItem
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * J63-J65, J69: a worker accepts a job of a service that asks for photos (the seeded lawn mowing): photos before it
 * starts (the picker's limit, a removal), photos when it ends, both in its gallery.
 */
@RunWith(RobolectricTestRunner::class)
class SelectPhotoTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Writes count temporary .jpg files holding bytes and returns an intent shaped like a
     * multi-select picker result: data is the first URI, and clipData holds every URI.
     */
    private fun pictures(count: Int, bytes: ByteArray): Intent {
        val uris = (1..count).map { i ->
            Uri.fromFile(File.createTempFile("picked$i", ".jpg").apply { writeBytes(bytes) })
        }
        // newRawUri builds the clip with the first URI as its only item, so the rest are added one
        // by one.
        val clip = ClipData.newRawUri(null, uris.first())
        uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) }
        return Intent().setData(uris.first()).also { it.clipData = clip }
    }

    /** The photo screen's list, laid out. */
    private fun list(select: SelectPhotoActivity) =
        (select.binding.numberLabel as RecyclerView).also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }

    /** Adds `count` picked pictures (files of `bytes`) through the add cell (position 0) of the photo screen. */
    private fun pick(select: SelectPhotoActivity, count: Int, bytes: ByteArray = byteArrayOf(1, 2, 3)) {
        // Tapping the add cell makes the photo screen start a picker, which AppRule.nextStarted
        // then returns.
        list(select).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Delivers the fake pictures to the photo screen as that picker's RESULT_OK answer.
        shadowOf(select).receiveResult(AppRule.nextStarted(select), Activity.RESULT_OK, pictures(count, bytes))
    }

    @Test fun photosBeforeAndAfterTheJobReachItsGallery() {
        val at = Detail.placeDevice()
        val request = Detail.request(Backend.createUser(), "pending", at)
        val detail = Detail.open(compose, Detail.explorer(), R.string.explore_title, 1, 0)
        detail.binding.acceptJobButton.performClick()
        Detail.answer<AcceptRequestActivity>(detail) { it.findViewById<TextView>(R.id.continueButton).performClick() }
        AppRule.waitUntil("the start button") { Detail.visible(detail.binding.startJobButton) }
        detail.binding.startJobButton.performClick()
        val asked = AppRule.nextStarted(detail)
        val select = AppRule.launch<SelectPhotoActivity>(asked)
        // Before any photo there is only the add cell, and Continue stays disabled.
        AppRule.waitUntil("the add cell") { select.adapter.itemCount == 1 }
        assertEquals(select.getString(R.string.select_photo_title_started), (select.binding.insteadOfLabel as MaterialTextView).text.toString())
        // In this layout the binding field orderPriceLabel is the Continue button and
        // insteadOfLabel is the title, hence the casts.
        val continueButton = select.binding.orderPriceLabel as MaterialButton
        assertFalse(continueButton.isEnabled)

        // Six picked over a limit of five: the limit is shown, the photo is uploaded all the same.
        pick(select, 6)
        assertEquals(select.getString(R.string.select_photo_maximum_number_reached_error, 5), ShadowToast.getTextOfLatestToast())
        // The toast reports the limit of 5, yet the list grows to 2, the add cell plus one
        // uploaded photo. A single RequestPhoto, in state started, is saved for the request.
        AppRule.waitUntil("the uploaded photo") { select.adapter.itemCount == 2 }
        assertTrue(continueButton.isEnabled)
        val saved = Backend.find("RequestPhoto", mapOf("request" to Backend.pointer("Request", request))).single()
        assertEquals("started", saved.getString("state"))

        // Removed: gone from the list and from the server; Continue waits for a photo again.
        list(select).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.removePhotoImage).performClick()
        // The list drops back to the add cell at once, before the server delete has finished,
        // which is why that delete is waited for afterwards.
        assertEquals(1, select.adapter.itemCount)
        assertFalse(continueButton.isEnabled)
        AppRule.waitUntil("the photo deleted") { Backend.find("RequestPhoto", mapOf("objectId" to saved.getString("objectId"))).isEmpty() }

        pick(select, 1)
        AppRule.waitUntil("the new photo") { select.adapter.itemCount == 2 }
        continueButton.performClick()
        // The photo screen was launched on its own, so its result code and intent are handed to
        // the detail by hand, against the intent the detail started.
        shadowOf(detail).receiveResult(asked, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        AppRule.waitUntil("the finish button") { Detail.visible(detail.binding.finishJobButton) }
        assertEquals("started", Backend.get("Request", request).getString("state"))

        // Finishing asks the photos after the job, then the job ends; the gallery shows both.
        detail.binding.finishJobButton.performClick()
        // Finishing opens the photo screen again, this time titled for after the job; one picked
        // photo and Continue end the job.
        Detail.answer<SelectPhotoActivity>(detail) { end ->
            AppRule.waitUntil("the add cell") { end.adapter.itemCount == 1 }
            assertEquals(end.getString(R.string.select_photo_title_ended), (end.binding.insteadOfLabel as MaterialTextView).text.toString())
            pick(end, 1)
            AppRule.waitUntil("the photo after") { end.adapter.itemCount == 2 }
            (end.binding.orderPriceLabel as MaterialButton).performClick()
        }
        AppRule.waitUntil("the job ended") { Backend.get("Request", request).getString("state") == "ended" }
        AppRule.waitUntil("the photos button") { Detail.visible(detail.binding.requestPhotoButton) }
        detail.binding.requestPhotoButton.performClick()
        val gallery = AppRule.launch<RequestPhotoActivity>(AppRule.nextStarted(detail))
        // The gallery holds a started header and its photo, then an ended header and its photo: 4
        // rows.
        AppRule.waitUntil("the photos") { gallery.adapter.itemCount == 4 }
        assertEquals(listOf(gallery.getString(R.string.request_picture_header_started_title), gallery.getString(R.string.request_picture_header_ended_title)),
            gallery.presenter.itemList.filterIsInstance<RequestPhotoItem.Header>().map { it.title })
    }

    /**
     * Four photos before the job already taken (an earlier try): a picked file that is no picture is refused with an
     * error, a picture makes five (the limit: the add cell goes), and a tap on the first opens that photo.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun upToThePhotoLimitEachPhotoOpens() {
        val worker = Lists.worker()
        // workerCanTakePhoto is set, and four started photos are seeded, one short of the limit of
        // 5.
        val request = Detail.request(Backend.createUser(), "accepted", Detail.placeDevice(), worker = worker, fields = mapOf("workerCanTakePhoto" to true))
        repeat(4) {
            Backend.createObject("RequestPhoto", mapOf("request" to Backend.pointer("Request", request), "state" to "started",
                "photo" to Detail.file("before$it"), "isValidated" to false))
        }
        val detail = Detail.open(compose, worker, R.string.profile_fragment_worker_title, 2, 1)
        AppRule.waitUntil("the start button") { Detail.visible(detail.binding.startJobButton) }
        detail.binding.startJobButton.performClick()
        val select = AppRule.launch<SelectPhotoActivity>(AppRule.nextStarted(detail))
        // Four photos plus the add cell make 5 rows.
        AppRule.waitUntil("the four photos and the add cell") { select.presenter.photoList.size == 4 && select.adapter.itemCount == 5 }

        pick(select, 1, "not a picture".toByteArray())
        AppRule.waitForToast(select.getString(R.string.generic_error))
        // The refused file is not saved, so the request still has 4 photos.
        assertEquals(4, Backend.find("RequestPhoto", mapOf("request" to Backend.pointer("Request", request))).size)
        pick(select, 1, AppRule.png())
        // The PNG brings the count to the limit of 5. The add cell is removed, so the adapter
        // still counts 5 rows, now all photos.
        AppRule.waitUntil("the fifth photo, no add cell") { select.presenter.photoList.size == 5 && select.adapter.itemCount == 5 }

        // With the add cell gone, position 0 is the first photo, and tapping it opens
        // PhotoActivity with only that photo's URL.
        list(select).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val photo = AppRule.nextStarted(select)
        assertEquals(PhotoActivity::class.java.name, photo.component?.className)
        assertEquals(listOf((select.presenter.photoList[0] as RequestPhoto).photo.url), photo.getStringArrayListExtra("extra_photo_url_list"))
    }
}
