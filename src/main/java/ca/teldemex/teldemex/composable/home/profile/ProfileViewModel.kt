package ca.teldemex.teldemex.composable.home.profile

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.usecase.SaveFileUseCase
import ca.teldemex.teldemex.util.BaseViewModel
import ca.teldemex.teldemex.util.UIText
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Fields hold placeholders until ProfileScreenUpdater runs; onSettingsClicked stays null until
 * then.
 */
class ProfileViewModel(
    val saveFileUseCase: SaveFileUseCase
) : BaseViewModel() {

    // Click handlers
    var onSettingsClicked: (() -> Unit)? = null

    // Observable text models
    val name = MutableStateFlow("")
    val email = MutableStateFlow("")
    val phone = MutableStateFlow("")

    // Rating
    val rating = MutableStateFlow<Float?>(5f)

    // Payment button
    val paymentButtonLabel = MutableStateFlow<UIText>(UIText.DynamicString(""))

    // Image URL
    val profilePictureUrl = MutableStateFlow<String?>(null)

    // Unread message count
    val unreadMessageCount = MutableStateFlow<String?>(null)

    /**
     * Avatar tapped: the user takes or picks a picture; the next one the activity hands back is
     * uploaded and set as the profile picture (ProfileButtonClickedAction), then listening stops.
     */
    fun onProfileButtonClicked(activity: FragmentActivity?) {
        val mainActivity = activity as? MainActivity ?: return
        val job = Ref.ObjectRef<Job?>()
        val onPicked = ProfileButtonClickedAction(PICK_IMAGE_CODE, this, job, mainActivity)
        job.element = viewModelScope.launch { mainActivity.pickedImage.collect { onPicked(it) } }
        mainActivity.showPickImageDialog(PICK_IMAGE_CODE)
    }

    companion object {
        const val PICK_IMAGE_CODE = 12
    }
}
