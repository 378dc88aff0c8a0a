package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.ModifyEmailActivity
import com.parse.ParseCloud

/**
 * Modify-email screen presenter: [view] is the ModifyEmailActivity (null once destroyed), [email]
 * the new email.
 */
class ModifyEmailPresenter(var view: ModifyEmailActivity?) {
    var email: String? = null

    fun onContinueClicked() {
        val params = hashMapOf<String, Any?>("email" to email)
        ParseCloud.callFunctionInBackground("checkEmail", params, SignUpCallback(this, 1))
    }
}
