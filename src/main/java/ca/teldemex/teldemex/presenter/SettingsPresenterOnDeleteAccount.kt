/*
 * Deletes the account in two steps for a SettingsPresenter. Id 0 calls the CanDeleteAccount cloud
 * function and passes a new instance with id 1 as the success handler. Id 1, or any other id, then
 * logs out of Intercom, unlinks the installation, deletes the user, resets analytics and restarts
 * at StartActivity.
 */
package ca.teldemex.teldemex.presenter

import android.content.Intent
import ca.teldemex.teldemex.activity.StartActivity
import ca.teldemex.teldemex.usecase.CloudFunctionCallback
import ca.teldemex.teldemex.util.AnalyticsHelper
import com.parse.ParseException
import com.parse.ParseCloud
import com.parse.ParseInstallation
import com.parse.ParseUser
import io.intercom.android.sdk.Intercom
import java.util.HashMap

class SettingsPresenterOnDeleteAccount(private val presenter: SettingsPresenter, private val id: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (id) {
            0 -> {
                // Ask the server whether the current user may delete the account
                val onSuccess = SettingsPresenterOnDeleteAccount(presenter, 1)
                // A refusal or failure from the cloud call only shows the error, and nothing is
                // deleted.
                val onError = { e: ParseException -> presenter.view?.handleError(e) }
                val params = HashMap<String, Any?>()
                // The current user's objectId is sent as customerId, so a signed-in user is
                // required here.
                params["customerId"] = ParseUser.getCurrentUser().objectId
                ParseCloud.callFunctionInBackground(
                    "CanDeleteAccount",
                    params,
                    CloudFunctionCallback(5, onSuccess, onError)
                )

                return Unit
            }

            else -> {
                // If the view is gone, nothing is cleared and no navigation happens.
                presenter.view?.let {
                    Intercom.client().logout()
                    ParseInstallation.getCurrentInstallation().remove("user")
                    ParseInstallation.getCurrentInstallation().saveInBackground()
                    // The delete runs in the background, and the navigation below does not wait
                    // for it to finish.
                    ParseUser.getCurrentUser().deleteInBackground()

                    AnalyticsHelper.reset()

                    val intent = Intent(it.applicationContext, StartActivity::class.java)
                    // Using NEW_TASK together with CLEAR_TASK empties the back stack, so Back
                    // cannot return to the settings of the deleted account.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

                    it.startActivity(intent)
                }

                return Unit
            }
        }
    }
}
