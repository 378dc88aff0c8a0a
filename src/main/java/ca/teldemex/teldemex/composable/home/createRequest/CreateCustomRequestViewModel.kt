/*
 * Holds the custom request form as state flows and handles adding and removing its photos. Adding
 * a photo opens an image picker and waits for the image tagged with this pick's code, then hands
 * the upload to setup 4, which attaches the photo to the request. Removing a photo drops it from
 * the list at once, then deletes it in the background.
 */
package ca.teldemex.teldemex.composable.home.createRequest

import android.content.Context

import androidx.lifecycle.lifecycleScope

import ca.teldemex.teldemex.activity.BaseActivity
import ca.teldemex.teldemex.usecase.CreateCustomRequestUseCase
import ca.teldemex.teldemex.usecase.DeleteFileUseCase
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.usecase.SaveFileUseCase
import ca.teldemex.teldemex.util.BaseViewModel

import com.parse.ParseObject

import kotlin.random.Random

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CreateCustomRequestViewModel(
    val getRequestUseCase: GetRequestUseCase,
    val saveFileUseCase: SaveFileUseCase,
    val deleteFileUseCase: DeleteFileUseCase,
    val createCustomRequestUseCase: CreateCustomRequestUseCase
) : BaseViewModel() {

    /**
     * Set by setup 0 once the request loads; as with any lateinit property, reading it earlier
     * throws.
     */
    lateinit var request: ParseObject

    val description = MutableStateFlow("")
    /**
     * Null when the typed count is not a number (setup 2); confirm then reports the count as
     * required.
     */
    val numberOfIntervention = MutableStateFlow<Int?>(1)
    val photoList = MutableStateFlow<List<ParseObject>>(emptyList())

    val buttonIsLoading = MutableStateFlow(false)

    val descriptionError = MutableStateFlow<String?>(null)
    val numberOfInterventionError = MutableStateFlow<String?>(null)
    /**
     * False once the photo list reaches the service's customer photo maximum, which is 5 when the
     * request has no service.
     */
    val showAddPhotoItem = MutableStateFlow(true)

    fun onAddPhotoClicked(context: Context) {
        val activity = context as BaseActivity
        // Tags this pick so the collector ignores images picked under other codes.
        val requestCode = Random.nextInt()
        activity.showPickImageDialog(requestCode)
        // May still be null if the picked image arrives before launchIn returns. A pick left
        // without an image ends its collector when the screen is destroyed.
        var job: Job? = null
        job = activity.pickedImage.onEach {
            it?.let {
                if (it.first == requestCode) {
                    saveFileUseCase.invoke(
                        it.second,
                        CreateCustomRequestViewModelSetup(this, 4),
                        CreateCustomRequestViewModelSetup(this, 5)
                    )
                    job?.cancel()
                    // Cleared so that a later collector does not handle the same image again.
                    activity.pickedImage.value = null
                }
            }
        }.launchIn(activity.lifecycleScope)
    }

    fun onRemovePhotoClicked(photo: ParseObject) {
        photoList.value = photoList.value.filter {
            it != photo
        }
        // The backing file is deleted only once the photo object is deleted; a failed delete is
        // reported.
        val parseFile = photo.getParseFile("photo")!!
        photo.deleteInBackground { e ->
            if (e != null) handleException(e)
            else deleteFileUseCase.invoke(parseFile, CreateCustomRequestViewModelNoOp, ::handleException)
        }

        // For example, with a maximum of 3 and 3 photos before removal, 2 remain and the add item
        // shows again.
        val serviceMaximumImageCount = request.getParseObject("service")?.getInt("photoMaximumForCustomer")  ?: 5

        showAddPhotoItem.value = photoList.value.count() < serviceMaximumImageCount
    }
}
