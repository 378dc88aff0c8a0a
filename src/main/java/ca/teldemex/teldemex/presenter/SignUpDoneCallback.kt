package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.util.CoordinatorConfigCallback
import ca.teldemex.teldemex.util.IntercomLoginCallback
import com.parse.ParseConfig
import com.parse.ParseException
import com.parse.ParseUser
import com.parse.SignUpCallback as ParseSignUpCallback
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration

/**
 * Result of signUpInBackground for the new [user]: logs them into Intercom, then routes to the first
 * missing sign-up step (the config fetch hands on to CoordinatorUserCallback).
 */
class SignUpDoneCallback(
    private val user: ParseUser,
    private val presenter: SignUpPresenter,
) : ParseSignUpCallback {
    override fun done(e: ParseException?) {
        val view = presenter.view
        if (e == null) {
            val intercomUser = Registration.create().withEmail(user.email).withUserId(user.objectId)
            Intercom.client().loginIdentifiedUser(intercomUser, IntercomLoginCallback())
            view?.let {
                ParseConfig.getInBackground(CoordinatorConfigCallback(it, PresenterAction(presenter, 10), null))
            }
        } else {
            view?.hideContinueProgress()
            view?.handleError(e)
        }
    }
}
