package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SignInActivity
import com.parse.ParseUser

/**
 * Sign-in screen presenter. [view] is the SignInActivity (null once it is destroyed).
 */
class SignInPresenter(var view: SignInActivity?) {
    var email: String = ""
    var password: String = ""

    fun logIn() {
        ParseUser.logInInBackground(email, password, SignInLoginCallback(this))
    }
}
