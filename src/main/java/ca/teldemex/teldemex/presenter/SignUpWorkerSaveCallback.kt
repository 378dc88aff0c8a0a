/*
 * Handles the result of a save in the worker sign-up flow and picks the next step by classId. When
 * classId is 0, a successful save fetches public, available services for PresenterFindCallback
 * with code 9. Any other classId calls the LaunchWorkerModeration cloud function for the current
 * user, answered by SignUpCallback with code 5. A failure in either branch reports the error and
 * hides the continue progress.
 */
package ca.teldemex.teldemex.presenter

import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.parse.SaveCallback

import java.util.HashMap

class SignUpWorkerSaveCallback(
    private val presenter: SignUpWorkerPresenter,
    private val classId: Int
) : SaveCallback {
    override fun done(e: ParseException?) {
        if (classId == 0) {
            if (e == null) {
                val query = ParseQuery.getQuery<ParseObject>("Services")
                // At most 1000 services are returned in one page.
                query.setLimit(1000)
                // Skips the local cache, so the list always comes from the server.
                query.cachePolicy = ParseQuery.CachePolicy.NETWORK_ONLY
                query.orderByAscending("order")
                query.whereEqualTo("comingSoon", false)
                query.whereEqualTo("private", false)
                query.findInBackground(PresenterFindCallback(presenter, 9))
            } else {
                presenter.view?.handleError(e)
                presenter.view?.hideContinueProgress()
            }
        } else {
            if (e == null) {
                val params: HashMap<String, Any?> = hashMapOf()
                // The current user must be non-null here, or reading objectId throws.
                params["workerId"] = ParseUser.getCurrentUser().objectId
                ParseCloud.callFunctionInBackground(
                    "LaunchWorkerModeration",
                    params,
                    SignUpCallback(presenter, 5)
                )
            } else {
                presenter.view?.handleError(e)
                presenter.view?.hideContinueProgress()
            }
        }
    }
}
