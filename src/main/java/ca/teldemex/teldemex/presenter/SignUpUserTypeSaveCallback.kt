/*
 * Continues the user-type sign-up after a ParseUser save. With classId 0, a successful save calls
 * FinishSignUp with the current user's objectId, and SignUpCallback code 4 takes over. A failed
 * save hides progress and reports the error. Any other classId, such as the 1 used after a photo
 * upload, reports only failures.
 */
package ca.teldemex.teldemex.presenter

import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseUser
import com.parse.SaveCallback

class SignUpUserTypeSaveCallback(
    private val presenter: SignUpUserTypePresenter,
    private val classId: Int
) : SaveCallback {
    override fun done(e: ParseException?) {
        when (classId) {
            0 -> {
                if (e == null) {
                    val params = hashMapOf<String, String>()
                    params["userId"] = ParseUser.getCurrentUser().objectId
                    ParseCloud.callFunctionInBackground(
                        "FinishSignUp",
                        params,
                        SignUpCallback(presenter, 4)
                    )
                } else {
                    presenter.view?.hideContinueProgress()
                    presenter.view?.handleError(e)
                }
            }

            else -> {
                if (e != null) {
                    presenter.view?.handleError(e)
                }
            }
        }
    }
}
