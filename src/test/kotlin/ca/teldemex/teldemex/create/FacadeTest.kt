/*
 * Tests the facade photo step of a window cleaning order and the window marking screen it opens.
 * The system picker and the marking screen's result are both fed back by hand through
 * receiveResult. The main path picks a generated JPEG, marks windows by touching the photo frame,
 * removes one mark, saves, and checks the Request and FacadePhoto records once the packs screen
 * opens. The other test feeds in a file that is not an image and expects an error with nothing
 * saved.
 */
package ca.teldemex.teldemex.create

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.SelectFacadeActivity
import ca.teldemex.teldemex.activity.SelectWindowActivity
import ca.teldemex.teldemex.adapter.FacadePhotoViewHolder
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** J34 facade photos of a window cleaning, J35 windows marked on a photo: count, upstairs, photos saved, then the packs. */
@RunWith(RobolectricTestRunner::class)
class FacadeTest {
    @get:Rule val app = AppRule()

    /**
     * Writes a real 400 by 300 JPEG to the cache directory so the screen decodes an actual
     * picture. Each call overwrites the same file.
     */
    private fun photoUri(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "facade.jpg")
        file.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    /**
     * Sends a single ACTION_UP at coordinates relative to the frame; no ACTION_DOWN comes before
     * it.
     */
    private fun tapPhoto(frame: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test fun photoPickedWindowsMarkedThenCountUpstairsAndPhotosSaved() {
        val user = Create.customer()
        val requestId = Create.draft(user, "windowcleaning")
        val facade = Create.afterAddress<SelectFacadeActivity>(user, requestId)

        Create.list(facade, 1)
        AppRule.waitUntil("the load done") { facade.presenter.request != null }
        assertFalse("no photo yet: continue is off", facade.binding.continueButton.isEnabled)
        Create.tapRow(facade, 0)
        // The picker is never actually shown: its intent is taken from the shadow, and an OK
        // result carrying the photo's Uri is delivered directly.
        val picker = Create.nextForResult(facade)
        shadowOf(facade).receiveResult(picker, Activity.RESULT_OK, Intent().setData(photoUri()))

        // Once a photo is picked, the facade screen starts the marking screen for a result, and
        // the test launches that screen by hand.
        val windowIntent = Create.nextForResult(facade)
        val window = AppRule.launch<SelectWindowActivity>(windowIntent)
        AppRule.waitUntil("the photo to mark") { window.presenter.currentImage != null && window.presenter.request != null }
        assertFalse(window.binding.seeServicesButton.isEnabled)
        val frame = window.binding.roomMinusButton
        // Three taps place three marks. A tap on the frame's child at index 3 then brings the
        // count down to 2, so that child removes a mark.
        tapPhoto(frame, 50f, 50f)
        tapPhoto(frame, 120f, 60f)
        tapPhoto(frame, 200f, 80f)
        Create.tap((frame as android.view.ViewGroup).getChildAt(3))
        assertEquals("2", (window.binding.countLabel as TextView).text.toString())
        window.binding.seeServicesButton.performClick()
        // The test waits until the marking screen has set RESULT_OK and is finishing, and only
        // then passes that result back to the facade screen.
        AppRule.waitUntil("the marked photo saved") { shadowOf(window).resultCode == Activity.RESULT_OK && window.isFinishing }
        shadowOf(facade).receiveResult(windowIntent, Activity.RESULT_OK, null)

        // The reload is asynchronous, so both conditions are checked inside the wait: the list
        // must reach 2 rows, and row 0 must read "2 x", the saved window count.
        AppRule.waitUntil("the photo row with its windows") {
            Create.list(facade, 2)
            ((Create.row(facade, 0) as FacadePhotoViewHolder).binding.radioViewSwitcher as TextView).text == "2 x"
        }
        assertTrue(facade.binding.continueButton.isEnabled)
        facade.binding.continueButton.performClick()
        // Continue brings up a dialog. After its positive answer, PackActivity opens and the
        // request's windowUpstair is true.
        Create.tap((Create.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        Create.next<PackActivity>(facade)
        val request = Create.request(requestId)
        assertEquals(2, request.getInt("windowCount"))
        assertEquals(true, request.getBoolean("windowUpstair"))
        // One overlay photo on the request, and a single FacadePhoto that has a treatedPhoto, show
        // that the one marked picture was saved.
        assertEquals(1, request.getJSONArray("overlayPhoto").length())
        val photo = Backend.find("FacadePhoto", mapOf("user" to Backend.pointer("_User", user.id))).single()
        assertEquals(2, photo.getInt("windowCount"))
        assertTrue(photo.has("treatedPhoto"))
    }

    /** A picked file that is no picture is refused with an error: no windows to mark, continue stays off. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun pickedFileThatIsNoPictureShowsAnError() {
        val user = Create.customer()
        val facade = Create.afterAddress<SelectFacadeActivity>(user, Create.draft(user, "windowcleaning"))
        Create.list(facade, 1)
        AppRule.waitUntil("the load done") { facade.presenter.request != null }
        Create.tapRow(facade, 0)
        // A text file named .jpg is refused, so the check is on the content, not the extension.
        val notes = File(RuntimeEnvironment.getApplication().cacheDir, "notes.jpg").apply { writeText("not a picture") }
        shadowOf(facade).receiveResult(Create.nextForResult(facade), Activity.RESULT_OK, Intent().setData(Uri.fromFile(notes)))

        // After the error toast, no marking screen may have been started for a result, and no
        // FacadePhoto may exist.
        AppRule.waitForToast(facade.getString(R.string.generic_error))
        assertNull(Create.startedForResult(facade))
        assertFalse(facade.binding.continueButton.isEnabled)
        assertTrue(Backend.find("FacadePhoto", mapOf("user" to Backend.pointer("_User", user.id))).isEmpty())
    }
}
