/*
 * Routes Parse get results by id. Id 0 either marks the current user as a worker right away or
 * sends them to worker sign-up. Id 1 writes a workerIdStripe value onto the fetched object and
 * saves it. Any other id wraps the object in a PublicUser, or passes the error, to view-model
 * callbacks. The save steps chain to SettingsPresenterSaveCallback or SignUpWorkerSaveCallback,
 * which finish the progress handling.
 */
package ca.teldemex.teldemex.presenter

import android.content.Intent
import ca.teldemex.teldemex.activity.SignUpWorkerActivity
import ca.teldemex.teldemex.composable.home.publicWorker.PublicUserSetupCallback
import ca.teldemex.teldemex.composable.home.publicWorker.PublicUserErrorCallback
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser
import ca.teldemex.teldemex.model.PublicUser

/**
 * What first and second hold depends on id: 0 takes the SettingsPresenter and the ParseUser, 1 a
 * workerIdStripe string and a SignUpWorkerPresenter, and other ids two view-model callbacks.
 */
class SettingsPresenterGetCallback(private val id: Int, private val first: Any, private val second: Any) :
    GetCallback<ParseObject> {
    override fun done(parseObject: ParseObject?, e: ParseException?) {
        when (id) {
            0 -> {
                val currentUser = second as ParseUser

                if (e == null) {
                    (first as SettingsPresenter).view?.hideProgress("fetchStripeCustomer")

                    // When e is null, the fetched object is assumed to be non-null, and the !!
                    // throws if it isn't. If the object already has workerIdStripe, the user's
                    // type becomes "worker" and is saved. SettingsPresenterSaveCallback id 1 then
                    // hides "saveCurrentUser" and reloads the switch.
                    if (parseObject!!.has("workerIdStripe")) {
                        currentUser.put("type", "worker")

                        (first as SettingsPresenter).view?.showProgress("saveCurrentUser")
                        currentUser.saveInBackground(
                            SettingsPresenterSaveCallback(first as SettingsPresenter, 1)
                        )
                    } else {
                        // An object without workerIdStripe sends the user to SignUpWorkerActivity,
                        // with extra_from_setting set to true.
                        val intent =
                            Intent(
                                (first as SettingsPresenter).view,
                                SignUpWorkerActivity::class.java
                            )
                        intent.putExtra("extra_from_setting", true)
                        (first as SettingsPresenter).view?.startActivity(intent)
                    }
                } else {
                    (first as SettingsPresenter).view?.handleError(e)
                }
            }

            1 -> {
                if (e == null) {
                    // Stores first as workerIdStripe before saving. SignUpWorkerSaveCallback id 0
                    // handles the result of that save.
                    parseObject!!.put("workerIdStripe", first as String)
                    parseObject.saveInBackground(SignUpWorkerSaveCallback(second as SignUpWorkerPresenter, 0))
                } else {
                    (second as SignUpWorkerPresenter).view?.handleError(e)

                    (second as SignUpWorkerPresenter).view?.hideContinueProgress()
                }
            }

            else -> {
                // Every id other than 0 and 1 lands here. On success the object is wrapped in
                // PublicUser for the setup callback, and on failure the exception goes to the
                // error callback.
                if (e == null) {
                    (first as PublicUserSetupCallback).invoke(
                        PublicUser(parseObject!!)
                    )
                } else {
                    (second as PublicUserErrorCallback).invoke(e)
                }

            }
        }
    }
}
