/*
 * Runs the screen where the customer marks windows on a facade photo. load asks GetRequestUseCase
 * for the request, passing a success callback and an error callback, and fetches the FacadePhoto
 * through the shared find callback. onWindowCountChanged keeps the count and turns Continue on or
 * off. onContinueClicked renders the marked view into a bitmap and uploads it as a ParseFile. It
 * then saves that file and the count on currentImage and finishes the screen with RESULT_OK.
 */
package ca.teldemex.teldemex.presenter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

import ca.teldemex.teldemex.activity.SelectWindowActivity
import ca.teldemex.teldemex.usecase.GetRequestUseCase

import ca.teldemex.teldemex.util.showProgress
import ca.teldemex.teldemex.util.toFile

import com.google.android.material.button.MaterialButton
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.SaveCallback

/**
 * Holds the window-selection screen's state. The request field is filled by
 * SelectWindowPresenterLoadRequestCallback with id 0.
 */
class SelectWindowPresenter  {
    @JvmField var view: SelectWindowActivity? = null
    var windowCount: Int = 0
    var requestId: String? = null
    var request: ParseObject? = null
    @JvmField var currentImage: ParseObject? = null
    var getRequestUseCase: GetRequestUseCase? = null

    /** The request (its service's window icon), then the facade photo to mark (shared list callback, 8). */
    fun load(facadePhotoId: String?) {
        // A null requestId is passed to the use case as an empty string.
        getRequestUseCase?.invoke(requestId ?: "", SelectWindowPresenterLoadRequestCallback(this, 0), SelectWindowPresenterLoadRequestCallback(this, 1))
        // Filtering on objectId matches at most one photo.
        ParseQuery.getQuery<ParseObject>("FacadePhoto").whereEqualTo("objectId", facadePhotoId)
            .findInBackground(PresenterFindCallback(this, 8))
    }

    /** Continue needs at least one window marked. */
    fun onWindowCountChanged(count: Int) {
        windowCount = count
        view?.binding?.countLabel?.let { (it as android.widget.TextView).text = count.toString() }
        view?.binding?.seeServicesButton?.isEnabled = count > 0
    }

    /** The photo with its marks becomes the treatedPhoto of the FacadePhoto, with the window count. */
    fun onContinueClicked() {
        // Continue does nothing until the view and currentImage are both set.
        val view = view ?: return
        val photo = currentImage ?: return
        val frame = view.binding.roomMinusButton
        // Bitmap.createBitmap throws on a zero width or height, for example before layout, so each
        // side is at least 1.
        val bitmap = Bitmap.createBitmap(frame.width.coerceAtLeast(1), frame.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        frame.draw(Canvas(bitmap))
        (view.binding.seeServicesButton as MaterialButton).showProgress()
        val file = ParseFile(bitmap.toFile(view))
        // The file is uploaded first, so an upload failure stops before the photo object is
        // changed.
        file.saveInBackground(SaveCallback { e ->
            if (e != null) {
                // Both failure paths and the success path hide the button's progress before going
                // on.
                view.hideContinueProgress()
                view.handleError(e)
                return@SaveCallback
            }
            photo.put("treatedPhoto", file)
            photo.put("windowCount", windowCount)
            photo.saveInBackground { saveError ->
                view.hideContinueProgress()
                if (saveError != null) {
                    view.handleError(saveError)
                } else {
                    view.setResult(Activity.RESULT_OK)
                    view.finish()
                }
            }
        })
    }
}
