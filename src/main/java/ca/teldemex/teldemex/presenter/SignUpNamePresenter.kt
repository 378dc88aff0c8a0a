/*
 * Holds the name step's first and last name and handles the result of saving the user. An error
 * hides progress and is shown. In edit mode the screen closes with RESULT_OK. Otherwise the config
 * is fetched and the flow goes on through PresenterAction id 9.
 */
package ca.teldemex.teldemex.presenter

import android.app.Activity
import ca.teldemex.teldemex.activity.SignUpNameActivity
import ca.teldemex.teldemex.util.CoordinatorConfigCallback
import com.parse.ParseConfig
import com.parse.ParseException

/** First and last name step ([text] is the first name); [edit] when opened from the profile edit. */
class SignUpNamePresenter(var view: SignUpNameActivity?) {
    var text: String? = null
    var lastName: String? = null
    var edit: Boolean = false

    fun detach() {
        view = null
    }

    fun onUserSaved(e: ParseException?) {
        // Once detach has cleared the view, the save result is dropped without any feedback.
        val view = view ?: return
        if (e != null) {
            view.hideContinueProgress()
            view.handleError(e)
        } else if (edit) {
            view.hideContinueProgress()
            view.setResult(Activity.RESULT_OK)
            view.finish()
        } else {
            ParseConfig.getInBackground(CoordinatorConfigCallback(view, PresenterAction(this, 9), null))
        }
    }
}
