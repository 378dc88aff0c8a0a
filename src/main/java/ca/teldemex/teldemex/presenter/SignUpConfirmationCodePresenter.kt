package ca.teldemex.teldemex.presenter

import com.parse.ParseCloud

/**
 * SMS-code screen presenter, under the names SignUpCallback id 2 reads: [keyValues] is the
 * SignUpConfirmationCodeActivity (null once destroyed), [mutable] whether it was opened from the
 * profile edit.
 */
class SignUpConfirmationCodePresenter(var keyValues: Any?, val mutable: Boolean, val phone: String?) {
    var code: String = ""

    fun confirmCode() {
        val params = hashMapOf<String, Any?>("phoneNumber" to phone, "code" to code)
        ParseCloud.callFunctionInBackground("ConfirmSmsCode", params, SignUpCallback(this, 2))
    }
}
