/*
 * Handles the result of saving the current user, with classId choosing how target is cast and
 * which screen reacts. Id 2 closes the modify-email screen with RESULT_OK after updating Intercom
 * data. Every other id treats target as a SignUpMissingEmailPresenter and, on success, fetches the
 * config and goes on through PresenterAction id 8.
 */
package ca.teldemex.teldemex.presenter

import android.app.Activity
import ca.teldemex.teldemex.util.CoordinatorConfigCallback
import ca.teldemex.teldemex.util.IntercomHelper
import com.parse.ParseConfig
import com.parse.ParseException
import com.parse.SaveCallback

/**
 * Save of the current user after an email change; [classId] 2: modify-email screen
 * (ModifyEmailPresenter), 10: missing-email step of sign-up (SignUpMissingEmailPresenter).
 */
class SignUpSaveCallback(
    private val target: Any,
    private val classId: Int,
) : SaveCallback {
    override fun done(e: ParseException?) {
        when (classId) {
            2 -> {
                val view = (target as ModifyEmailPresenter).view
                // Progress is hidden before e is checked, so it goes away on both success and
                // error.
                view?.hideProgress("saveCurrentUser")
                if (e == null) {
                    IntercomHelper.updateIntercomUserData()
                    view?.setResult(Activity.RESULT_OK)
                    view?.finish()
                } else {
                    view?.handleError(e)
                }
            }

            else -> {
                // Any id other than 2 reaches this cast, not only 10, so target must be a
                // SignUpMissingEmailPresenter or the cast throws.
                val presenter = target as SignUpMissingEmailPresenter
                if (e == null) {
                    presenter.view?.let {
                        ParseConfig.getInBackground(CoordinatorConfigCallback(it, PresenterAction(presenter, 8), null))
                    }
                } else {
                    presenter.view?.hideContinueProgress()
                    presenter.view?.handleError(e)
                }
            }
        }
    }
}
