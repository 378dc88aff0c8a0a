package ca.teldemex.teldemex.presenter

import android.util.Patterns
import ca.teldemex.teldemex.activity.SignUpMissingEmailActivity
import com.parse.ParseException

/** Missing-email step of sign-up; the server check and the save are in SignUpCallback id 3. */
class SignUpMissingEmailPresenter(var view: SignUpMissingEmailActivity?) {
    var email: String? = null

    fun detach() {
        view = null
    }

    fun enableButton(): Boolean = email?.let { Patterns.EMAIL_ADDRESS.matcher(it).matches() } ?: false

    fun onCheckEmailDone(result: Any?, e: ParseException?) = SignUpCallback(this, 3).done(result, e)
}
