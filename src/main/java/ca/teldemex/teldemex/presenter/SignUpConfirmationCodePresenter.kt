package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SignUpConfirmationCodeActivity
import com.parse.ParseCloud

/**
 * SMS-code screen presenter: [view] is the SignUpConfirmationCodeActivity (null once destroyed),
 * [edit] whether it was opened from the profile edit.
 */
class SignUpConfirmationCodePresenter(var view: SignUpConfirmationCodeActivity?, val edit: Boolean, val phone: String?) {
    var code: String = ""

    fun confirmCode() {
        val params = hashMapOf<String, Any?>("phoneNumber" to phone, "code" to code)
        ParseCloud.callFunctionInBackground("ConfirmSmsCode", params, SignUpCallback(this, 2))
    }
}
