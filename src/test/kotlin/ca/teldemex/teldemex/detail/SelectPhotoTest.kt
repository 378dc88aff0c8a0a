package ca.teldemex.teldemex.detail

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.SelectPhotoActivity
import ca.teldemex.teldemex.lists.Lists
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J64: the worker's photos before the job, from the start button; the picker's limit. */
@RunWith(RobolectricTestRunner::class)
class SelectPhotoTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    private fun pictures(count: Int): Intent {
        val uris = (1..count).map { i ->
            Uri.fromFile(File.createTempFile("picked$i", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        }
        val clip = ClipData.newRawUri(null, uris.first())
        uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) }
        return Intent().setData(uris.first()).also { it.clipData = clip }
    }

    @Test fun photosTakenBeforeTheJobThenItStarts() {
        val at = Detail.placeDevice()
        val worker = Lists.worker()
        val request = Detail.request(Backend.createUser(), "accepted", at, worker = worker, fields = mapOf("workerCanTakePhoto" to true))
        val detail = Detail.open(compose, worker, R.string.profile_fragment_worker_title, 2, 1)
        detail.binding.startJobButton.performClick()
        val asked = AppRule.nextStarted(detail)
        val select = AppRule.launch<SelectPhotoActivity>(asked)
        AppRule.waitUntil("the add cell") { select.adapter.itemCount == 1 }
        assertEquals(select.getString(R.string.select_photo_title_started), (select.binding.insteadOfLabel as MaterialTextView).text.toString())
        val continueButton = select.binding.orderPriceLabel as MaterialButton
        assertFalse(continueButton.isEnabled)

        val list = select.binding.numberLabel as RecyclerView
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val picker = AppRule.nextStarted(select)
        // Six picked over a limit of five: the limit is shown, the photo is uploaded all the same.
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, pictures(6))
        assertEquals(select.getString(R.string.select_photo_maximum_number_reached_error, 5), ShadowToast.getTextOfLatestToast())
        AppRule.waitUntil("the uploaded photo") { select.adapter.itemCount == 2 }
        assertTrue(continueButton.isEnabled)
        val saved = Backend.find("RequestPhoto", mapOf("request" to Backend.pointer("Request", request))).single()
        assertEquals("started", saved.getString("state"))

        // Removed: gone from the list and from the server; Continue waits for a photo again.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.removePhotoImage).performClick()
        assertEquals(1, select.adapter.itemCount)
        assertFalse(continueButton.isEnabled)
        AppRule.waitUntil("the photo deleted") { Backend.find("RequestPhoto", mapOf("objectId" to saved.getString("objectId"))).isEmpty() }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(select).receiveResult(AppRule.nextStarted(select), Activity.RESULT_OK, pictures(1))
        AppRule.waitUntil("the new photo") { select.adapter.itemCount == 2 }
        continueButton.performClick()
        shadowOf(detail).receiveResult(asked, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        AppRule.waitUntil("the finish button") { Detail.visible(detail.binding.finishJobButton) }
        assertEquals("started", Backend.get("Request", request).getString("state"))
    }
}
