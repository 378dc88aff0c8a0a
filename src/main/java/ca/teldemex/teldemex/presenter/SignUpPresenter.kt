package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SignUpActivity
import com.parse.ParseCloud

/**
 * Sign-up screen presenter: [view] is the SignUpActivity (null once it is destroyed).
 */
class SignUpPresenter(var view: SignUpActivity?) {
    var email: String? = null
    var password: String? = null

    /** The email is checked by the server first; SignUpCallback id 0 then signs the user up. */
    fun signUp() {
        val params = hashMapOf<String, Any?>("email" to email)
        ParseCloud.callFunctionInBackground("checkEmail", params, SignUpCallback(this, 0))
    }
}
