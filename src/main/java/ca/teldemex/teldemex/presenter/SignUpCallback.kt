/*
 * Routes the result of a Parse cloud-function call to one of six sign-up steps, chosen by classId,
 * and casts target to that step's presenter. Codes 0 to 5 either start the next background call
 * (sign-up, user save or config fetch) or move the screen on, and they report failures through the
 * view. Any other code treats target as a guide error callback. The returned result is never read;
 * only the exception decides the path. A target that does not match its classId fails at the cast.
 */
package ca.teldemex.teldemex.presenter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.DismissDialogListener
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.SignUpWorkerActivity
import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideViewModelErrorCallback
import ca.teldemex.teldemex.util.CoordinatorConfigCallback
import ca.teldemex.teldemex.util.IntercomHelper
import com.parse.FunctionCallback
import com.parse.ParseConfig
import com.parse.ParseException
import com.parse.ParseUser

// Handles cloud-function results of the sign-up flows; classId selects the flow and target carries its state.
class SignUpCallback(
    private val target: Any,
    private val classId: Int
) : FunctionCallback<Any> {
    override fun done(result: Any?, e: ParseException?) {
        when (classId) {
            // Code 0 (SignUpPresenter): any error from the check is shown as the generic email
            // alert, and not as the exception's own message.
            0 -> {
                val presenter = target as SignUpPresenter
                if (e != null) {
                    presenter.view?.hideContinueProgress()
                    presenter.view?.let {
                        AlertDialog.Builder(it)
                            .setTitle(it.getString(R.string.signup_email_alert_title))
                            .setMessage(it.getString(R.string.signup_email_alert_subtitle))
                            .setPositiveButton(R.string.ok, DismissDialogListener(5))
                            .show()
                    }
                } else {
                    // A new account uses the email as its username too, is tagged with platform
                    // "android", and is signed up in the background. SignUpDoneCallback receives
                    // both the user and the presenter.
                    val user = ParseUser()
                    user.email = presenter.email
                    user.username = presenter.email
                    user.setPassword(presenter.password)
                    user.put("platform", "android")
                    user.signUpInBackground(
                        SignUpDoneCallback(user, presenter)
                    )
                }
            }

            // Code 1 (ModifyEmailPresenter): on success, the "checkEmail" progress is swapped for
            // "saveCurrentUser" before the save, and SignUpSaveCallback code 2 handles the save's
            // outcome.
            1 -> {
                val presenter = target as ModifyEmailPresenter
                if (e == null) {
                    presenter.view?.hideProgress("checkEmail")
                    presenter.view?.showProgress("saveCurrentUser")
                    ParseUser.getCurrentUser()?.let {
                        // Email and username are both taken from presenter.email, which keeps them
                        // equal after a change.
                        it.email = presenter.email
                        it.username = presenter.email
                        it.saveInBackground(SignUpSaveCallback(presenter, 2))
                    }
                } else {
                    presenter.view?.let {
                        AlertDialog.Builder(it)
                            .setTitle(it.getString(R.string.signup_email_alert_title))
                            .setMessage(it.getString(R.string.signup_email_alert_subtitle))
                            .setPositiveButton(R.string.ok, DismissDialogListener(3))
                            .show()
                    }
                    presenter.view?.hideProgress("checkEmail")
                }
            }

            2 -> {
                val presenter = target as SignUpConfirmationCodePresenter
                if (e == null) {
                    // The Intercom data is refreshed on both the edit path and the sign-up path,
                    // before they split.
                    IntercomHelper.updateIntercomUserData()
                    // When presenter.edit is true, the screen returns RESULT_OK and finishes at
                    // once. Otherwise it sets OK and waits for a config fetch.
                    if (presenter.edit) {
                        presenter.view?.setResult(Activity.RESULT_OK)
                        presenter.view?.finish()
                        presenter.view?.hideContinueProgress()
                    } else {
                        presenter.view?.let {
                            it.setResult(Activity.RESULT_OK)
                            ParseConfig.getInBackground(
                                CoordinatorConfigCallback(it, PresenterAction(presenter, 7), null)
                            )
                        }
                    }
                } else {
                    presenter.view?.hideContinueProgress()
                    presenter.view?.handleError(e)
                }
            }

            // Code 3 (SignUpMissingEmailPresenter) follows code 1, but it hides progress only on
            // error; on success the save's outcome goes to SignUpSaveCallback code 10.
            3 -> {
                val presenter = target as SignUpMissingEmailPresenter
                if (e != null) {
                    presenter.view?.let {
                        AlertDialog.Builder(it)
                            .setTitle(it.getString(R.string.signup_email_alert_title))
                            .setMessage(it.getString(R.string.signup_email_alert_subtitle))
                            .setPositiveButton(R.string.ok, DismissDialogListener(6))
                            .show()
                    }
                    presenter.view?.hideContinueProgress()
                } else {
                    ParseUser.getCurrentUser()?.let {
                        it.email = presenter.email
                        it.username = presenter.email
                        it.saveInBackground(SignUpSaveCallback(presenter, 10))
                    }
                }
            }

            4 -> {
                val presenter = target as SignUpUserTypePresenter
                if (e == null) {
                    // Code 4 branches on the current user's "type" field. "customer" fetches the
                    // config with action 11, and any other value opens the worker sign-up screen.
                    // A null user or a null type does nothing here.
                    ParseUser.getCurrentUser()?.getString("type")?.let { type ->
                        when (type) {
                            "customer" -> {
                                presenter.view?.let {
                                    ParseConfig.getInBackground(
                                        CoordinatorConfigCallback(it, PresenterAction(presenter, 11), null)
                                    )
                                }
                            }

                            else -> {
                                val intent =
                                    Intent(presenter.view, SignUpWorkerActivity::class.java)
                                presenter.view?.startActivity(intent)
                                presenter.view?.hideContinueProgress()

                                // The finish is posted to the main looper one second (1000 ms)
                                // later. presenter.view is read again at that point, so a view
                                // cleared in the meantime skips the finish.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    presenter.view?.finish()
                                }, 1000L)
                            }
                        }
                    }
                } else {
                    presenter.view?.hideContinueProgress()
                    presenter.view?.handleError(e)
                }
            }

            5 -> {
                val presenter = target as SignUpWorkerPresenter
                // Code 5 hides progress before checking the result, so both outcomes leave it
                // hidden.
                presenter.view?.hideContinueProgress()
                if (e == null) {
                    presenter.view?.let {
                        val intent = Intent(it, MainActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh
                        // task, which drops the sign-up screens from the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        it.startActivity(intent)
                    }
                } else {
                    presenter.view?.handleError(e)
                }
            }

            else -> {
                // Every classId outside 0 to 5 lands here. The callback itself receives the
                // exception, and its onResult runs with no arguments on success.
                val onError = target as GuideViewModelErrorCallback
                val onSuccess = onError.onResult
                if (e != null) {
                    onError.invoke(e)
                } else {
                    onSuccess.invoke()
                }
            }
        }
    }
}
