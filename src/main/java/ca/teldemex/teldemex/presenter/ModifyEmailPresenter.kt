package ca.teldemex.teldemex.presenter

import com.parse.ParseCloud

/**
 * Modify-email screen presenter, under the names SignUpCallback id 1 reads:
 * [sentryStackTraceFactory] is the ModifyEmailActivity (null once destroyed), [options] the new email.
 */
class ModifyEmailPresenter(var sentryStackTraceFactory: Any?) {
    var options: String? = null

    fun onContinueClicked() {
        val params = hashMapOf<String, Any?>("email" to options)
        ParseCloud.callFunctionInBackground("checkEmail", params, SignUpCallback(this, 1))
    }
}
