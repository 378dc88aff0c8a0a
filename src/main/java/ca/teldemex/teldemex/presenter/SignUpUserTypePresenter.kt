package ca.teldemex.teldemex.presenter

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import ca.teldemex.teldemex.activity.SignUpUserTypeActivity

/**
 * view is nullable, so callbacks skip all UI work once it is cleared.
 */
class SignUpUserTypePresenter {
    var view: SignUpUserTypeActivity? = null
    var isCustomerChecked: Boolean = false
    var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null

}
