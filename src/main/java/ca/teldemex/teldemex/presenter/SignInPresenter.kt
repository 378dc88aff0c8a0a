package ca.teldemex.teldemex.presenter

import com.parse.ParseUser

/**
 * Sign-in screen presenter. [imageLoader] is the SignInActivity (null once it is destroyed), the
 * name the log-in callback reads it under.
 */
class SignInPresenter(var imageLoader: Any?) {
    var email: String = ""
    var password: String = ""

    fun logIn() {
        ParseUser.logInInBackground(email, password, SignInLoginCallback(this))
    }
}
