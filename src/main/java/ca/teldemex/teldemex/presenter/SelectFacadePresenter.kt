package ca.teldemex.teldemex.presenter

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ca.teldemex.teldemex.activity.SelectFacadeActivity
import ca.teldemex.teldemex.usecase.DeleteFileUseCase
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.usecase.SaveOverlayPhotoInRequestUseCase
import com.parse.ParseObject

class SelectFacadePresenter(var view: SelectFacadeActivity?) {
    var photoList: ArrayList<ParseObject> = ArrayList()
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
}
