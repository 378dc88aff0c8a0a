/*
 * Chains the two cloud calls of phone sign-up through one callback type. classId 0 handles the
 * first call: on success it sends SendSmsCode for the same phone number with a new callback of
 * classId 1. On failure it stops the button's progress and shows the phone alert. Any other
 * classId handles the SMS result: it stops the progress, then opens the confirmation screen or
 * reports the error.
 */
package ca.teldemex.teldemex.presenter

import android.app.AlertDialog
import android.content.Intent
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.DismissDialogListener
import ca.teldemex.teldemex.activity.SignUpConfirmationCodeActivity
import com.google.android.material.button.MaterialButton
import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException
import ca.teldemex.teldemex.util.hideProgress

class SignUpPhoneCallback(
    private val presenter: SignUpPhonePresenter,
    private val phoneNumber: String,
    private val classId: Int,
) : FunctionCallback<Void> {
    override fun done(result: Void?, e: ParseException?) {
        when (classId) {
            0 -> {
                if (e == null) {
                    val params = hashMapOf<String, String>()
                    // The SMS goes to the number given to this callback, so both calls always use
                    // the same phoneNumber.
                    params["phoneNumber"] = phoneNumber
                    ParseCloud.callFunctionInBackground(
                        "SendSmsCode",
                        params,
                        SignUpPhoneCallback(presenter, phoneNumber, 1)
                    )
                } else {
                    presenter.view?.let {
                        (it.binding.deleteButton as MaterialButton).hideProgress()
                    }
                    presenter.view?.let {
                        AlertDialog.Builder(it)
                            .setTitle(it.getString(R.string.signup_phone_alert_title))
                            .setMessage(it.getString(R.string.signup_phone_alert_subtitle))
                            .setPositiveButton(R.string.ok, DismissDialogListener(7))
                            .show()
                    }
                }
            }

            else -> {
                // The progress is stopped before the result is checked, so it ends whether the SMS
                // send succeeds or fails.
                presenter.view?.let {
                    (it.binding.deleteButton as MaterialButton).hideProgress()
                }

                if (e == null) {
                    val intent = Intent(
                        presenter.view,
                        SignUpConfirmationCodeActivity::class.java
                    ).apply {
                        // presenter.edit is forwarded as is, which lets the confirmation
                        // screen tell which flow started it.
                        putExtra("extra_from_edit_profile", presenter.edit)
                        putExtra("extra_phone", phoneNumber)
                    }
                    // The screen is started for a result under request code 42, so the outcome of
                    // the confirmation screen returns to presenter.view.
                    presenter.view?.startActivityForResult(intent, 42)
                } else {
                    presenter.view?.handleError(e)
                }
            }
        }
    }
}
