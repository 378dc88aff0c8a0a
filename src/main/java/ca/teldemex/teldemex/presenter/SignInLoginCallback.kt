/*
 * Handles the outcome of a Parse log-in on the sign-in screen. On success it links the current
 * user's objectId to OneSignal and calls the RemoveDupplicatedInstallation cloud function for that
 * user. It also logs the user into Intercom by email and objectId, sets RESULT_OK and fetches
 * ParseConfig, which hands off to CoordinatorConfigCallback with PresenterAction code 6. These
 * background calls are started one after another, and no step waits for the one before it. On
 * failure it stops the button's progress and shows the login error.
 */
package ca.teldemex.teldemex.presenter

import android.app.Activity
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.util.AnalyticsHelper
import ca.teldemex.teldemex.util.CoordinatorConfigCallback
import ca.teldemex.teldemex.util.InstallationHelperCallback
import ca.teldemex.teldemex.util.IntercomLoginCallback
import com.google.android.material.button.MaterialButton
import com.onesignal.OneSignal
import com.parse.LogInCallback
import com.parse.ParseCloud
import com.parse.ParseConfig
import com.parse.ParseException
import com.parse.ParseUser
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration
import ca.teldemex.teldemex.util.hideProgress

/**
 * Handles the result of a Parse log-in. Every step reaches the sign-in screen through
 * presenter.view, so a null there skips the UI work.
 */
class SignInLoginCallback(
    private val presenter: SignInPresenter,
) : LogInCallback {
    override fun done(user: ParseUser?, e: ParseException?) {
        // Success needs a user and no exception. Any other mix, including a null user with a null
        // error, takes the failure branch.
        if (user != null && e == null) {
            AnalyticsHelper.updateIdentity(true)
            ParseUser.getCurrentUser()?.let {
                OneSignal.login(externalId = it.objectId)
            }
            ParseUser.getCurrentUser()?.let {
                val params = hashMapOf<String, String>()
                params["userId"] = it.objectId
                ParseCloud.callFunctionInBackground(
                    "RemoveDupplicatedInstallation",
                    params,
                    InstallationHelperCallback()
                )
            }
            ParseUser.getCurrentUser()?.let {
                val intercomUser = Registration.create().withEmail(it.email).withUserId(it.objectId)
                Intercom.client().loginIdentifiedUser(intercomUser, IntercomLoginCallback())
            }
            // RESULT_OK is set before the config fetch, so the result is already in place when the
            // coordinator callback acts on the screen.
            presenter.view?.setResult(Activity.RESULT_OK)
            presenter.view?.let {
                ParseConfig.getInBackground(
                    CoordinatorConfigCallback(it, PresenterAction(presenter, 6), null)
                )
            }
        } else {
            presenter.view?.let {
                (it.binding.insteadOfLabel as MaterialButton).hideProgress()
            }
            presenter.view?.showMessage(R.string.error_login)
        }
    }
}
