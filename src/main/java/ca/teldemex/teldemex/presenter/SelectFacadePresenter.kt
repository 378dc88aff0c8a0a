package ca.teldemex.teldemex.presenter

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import ca.teldemex.teldemex.activity.SelectFacadeActivity
import ca.teldemex.teldemex.activity.SelectWindowActivity
import ca.teldemex.teldemex.usecase.DeleteFileUseCase
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.usecase.SaveOverlayPhotoInRequestUseCase
import com.parse.ParseObject

class SelectFacadePresenter(@JvmField var view: SelectFacadeActivity?) {
    @JvmField var photoList: ArrayList<ParseObject> = ArrayList()
    var request: ParseObject? = null
    private val getRequestUseCase = GetRequestUseCase()
    val deleteFileUseCase: DeleteFileUseCase = DeleteFileUseCase()
    val saveOverlayPhotoInRequestUseCase: SaveOverlayPhotoInRequestUseCase = SaveOverlayPhotoInRequestUseCase()
    var pickMedia: ActivityResultLauncher<*>? = null
    var notTreatedImage: ParseObject? = null
    var requestId: String? = null
    val loadingIdentifier : String = "loadingIdentifier"

    /**
     * Registered as the presenter is built, so it stays null if there is no view then. Code 0
     * sends results to the treatment branch of SelectFacadePresenterResultCallback.
     */
    val resultLauncher = this.view?.registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
    SelectFacadePresenterResultCallback(this@SelectFacadePresenter, 0))

    /**
     * Continue is enabled only while at least one photo is kept. An empty list disables it.
     */
    fun refreshContinueButton() {

        this.view?.let {
            val isEnable = this.photoList.isNotEmpty()
            it.binding.continueButton.isEnabled = isEnable
        }
    }

    /** The request, then the customer's treated facade photos (at its address). */
    fun loadRequest() {
        getRequestUseCase(requestId ?: "", SelectFacadePresenterCallback(this, 0), SelectFacadePresenterCallback(this, 2))
    }

    /** A new photo is picked in the gallery (8 at most), then its windows are marked. */
    fun onAddPhotoClicked() {
        @Suppress("UNCHECKED_CAST")
        (pickMedia as ActivityResultLauncher<PickVisualMediaRequest>?)?.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    /** The photo is left out of this request (it stays among the customer's photos). */
    fun removePhoto(position: Int) {
        photoList.removeAt(position)
        view?.facadePhotoAdapter?.notifyDataSetChanged()
        refreshContinueButton()
    }

    /** Marks the windows of a listed photo again. */
    fun newRequestPhotoActivity(position: Int) {
        notTreatedImage = photoList[position]
        openWindowSelection(photoList[position])
    }

    /** The window screen for [photo]; its result comes back to SelectFacadePresenterResultCallback (0). */
    fun openWindowSelection(photo: ParseObject) {
        val view = view ?: return
        resultLauncher?.launch(Intent(view, SelectWindowActivity::class.java)
            .putExtra("extra_request_id", requestId)
            .putExtra("extra_facade_photo_id", photo.objectId))
    }
}
