/*
 * Manages the photos attached to a request at one stage: it loads the saved photos, uploads a
 * newly picked one, and keeps the list, its adapter and the continue button in step. request and
 * requestPhotoState are set first from outside, after which loadRequestPhoto fills photoList;
 * savePhotoResult writes the picked image to a small local JPEG, uploads it, saves the link to the
 * request through a use case and appends the result. Every success path notifies the adapter and
 * recomputes the button, which is enabled only while photoList is not empty. Failures go to the
 * view's handleError and clear the spinner or progress that was shown.
 */
package ca.teldemex.teldemex.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ca.teldemex.teldemex.activity.SelectPhotoActivity
import ca.teldemex.teldemex.adapter.SelectPhotoClickListener
import ca.teldemex.teldemex.model.RequestPhoto
import ca.teldemex.teldemex.usecase.DeleteFileUseCase
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.usecase.GetUnvalidatedRequestPhotoUseCase
import ca.teldemex.teldemex.usecase.SaveRequestPhotoUseCase
import ca.teldemex.teldemex.util.showProgress
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.button.MaterialButton
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.SaveCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class SelectPhotoPresenter {

    var request: ParseObject? = null
    var requestPhotoState: String? = null
    var photoMaximumNumberForWorker: Int = 0
    var view: SelectPhotoActivity? = null

    /**
     * Must be assigned before onAddPhotoClicked runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
    /**
     * Replaced as a whole by loadRequestPhoto and appended to by savePhotoResult.
     */
    var photoList = arrayListOf<Any>()

    /**
     * Remaining slots: with a maximum of 5 and 2 photos this is 3, and it goes negative if the
     * list ever holds more than the maximum.
     */
    val photoLimit: Int
        get() = this.photoMaximumNumberForWorker - this.photoList.size

    var getRequestUseCase: GetRequestUseCase = GetRequestUseCase()
    var getUnvalidatedRequestPhotoUseCase: GetUnvalidatedRequestPhotoUseCase = GetUnvalidatedRequestPhotoUseCase()
    var saveRequestPhotoUseCase: SaveRequestPhotoUseCase = SaveRequestPhotoUseCase()
    var deleteFileUseCase: DeleteFileUseCase = DeleteFileUseCase()

    fun loadRequestPhoto() {
        // With no request, nothing is loaded; once a request is set, requestPhotoState must be set
        // too, or the !! below throws.
        val request = this.request ?: return
        val requestPhotoState = this.requestPhotoState!!
        // The fetched list replaces photoList as a fresh copy, then the adapter and the button
        // follow it and the pull-to-refresh spinner stops.
        val onSuccess: (photoList: List<RequestPhoto>) -> Unit = {
            this.photoList = ArrayList(it)
            this.view?.adapter?.notifyDataSetChanged()
            this.refreshContinueButton()
            (this.view?.binding?.promotionLabel as SwipeRefreshLayout?)?.isRefreshing = false
        }
        val onError: (error: ParseException) -> Unit = {
            this.view?.handleError(it)
            (this.view?.binding?.promotionLabel as SwipeRefreshLayout?)?.isRefreshing = false
        }
        getUnvalidatedRequestPhotoUseCase.execute(request, requestPhotoState, onSuccess, onError)
    }

    fun refreshContinueButton() {
        val isEnabled = this.photoList.isNotEmpty()
        (this.view?.binding?.orderPriceLabel as MaterialButton?)?.isEnabled = isEnabled
    }

    fun savePhotoResult(images: List<Uri>) {
        // Only the first picked image is handled; an empty list does nothing.
        val imageUri = images.firstOrNull() ?: return

        (this.view?.binding?.orderPriceLabel as MaterialButton?)?.showProgress()

        val filesDir: File? = this.view?.filesDir
        // The name is stamped to the second, in Latin digits (the server takes no others in a file name).
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "file_$timeStamp.jpg"
        val imageFile = File(filesDir, imageFileName)
        val imageFilePath = imageFile.absolutePath

        val fileInputStream: InputStream? = this.view?.contentResolver?.openInputStream(imageUri)
        val myBitmap = BitmapFactory.decodeStream(fileInputStream)
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(imageFilePath)
            // Quality 10 of 100 gives a heavily compressed, small upload. An item that is no
            // picture leaves the file empty, and its upload fails.
            myBitmap?.compress(Bitmap.CompressFormat.JPEG, 10, fileOutputStream)
        } catch (e: IOException) {
            // A photo that could not be written is reported, not uploaded (the streams are still closed).
            this.view?.hideContinueProgress()
            this.view?.handleError(ParseException(e))
            return
        } finally {
            try {
                // A failure to close is only printed and does not stop the upload that follows.
                fileOutputStream?.close()
                fileInputStream?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }

        val file = ParseFile(imageFile)

        // Appending grows photoList by one, so photoLimit drops by one and the continue button
        // becomes enabled.
        val onSaveSuccess: (RequestPhoto) -> Unit = { requestPhoto ->
            // The local copy is no longer needed once the photo is saved with the request.
            imageFile.delete()
            photoList.add(requestPhoto)
            view?.adapter?.notifyDataSetChanged()
            refreshContinueButton()
            view?.hideContinueProgress()

        }

        val onSaveError: (exception: ParseException) -> Unit = {
            this.view?.hideContinueProgress()

            this.view?.handleError(it)
        }

        // The file is uploaded first; only after that succeeds is the record tying it to the
        // request and the photo state saved, and if request or state has been cleared by then
        // nothing more happens.
        file.saveInBackground(SaveCallback { exception ->
            if (exception != null) {
                onSaveError(exception)
                return@SaveCallback
            }
            val request = this.request ?: return@SaveCallback
            val requestPhotoState = this.requestPhotoState ?: return@SaveCallback
            saveRequestPhotoUseCase.execute(
                request,
                requestPhotoState,
                file,
                onSuccess = {
                    onSaveSuccess(it)
                },
                onError = onSaveError
            )
        })
    }

    /**
     * The add cell opens the system photo picker; several photos may be picked at once.
     */
    fun onAddPhotoClicked() {
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Both this and newFullScreenActivity build a listener for the row and fire its onClick at
     * once, differing only in the third argument.
     */
    fun removeRequestPhoto(position: Int) {
        view?.let { SelectPhotoClickListener(it.adapter, position, 0).onClick(it.binding.rootView) }
    }

    fun newFullScreenActivity(position: Int) {
        view?.let { SelectPhotoClickListener(it.adapter, position, 1).onClick(it.binding.rootView) }
    }
}
