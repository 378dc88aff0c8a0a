package ca.teldemex.teldemex.presenter

import com.parse.ParseCloud

/**
 * Sign-up screen presenter, under the names SignUpCallback reads: [prepend] is the SignUpActivity
 * (null once it is destroyed), [append] the email and [lastAccessHint] the password.
 */
class SignUpPresenter(var prepend: Any?) {
    var append: String? = null
    var lastAccessHint: String? = null

    /** The email is checked by the server first; SignUpCallback id 0 then signs the user up. */
    fun signUp() {
        val params = hashMapOf<String, Any?>("email" to append)
        ParseCloud.callFunctionInBackground("checkEmail", params, SignUpCallback(this, 0))
    }
}
