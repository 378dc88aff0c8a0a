package ca.teldemex.teldemex.presenter

import android.content.DialogInterface
import android.content.Intent
import ca.teldemex.teldemex.activity.BankAccountActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.PaymentActivity
import ca.teldemex.teldemex.activity.SettingsActivity
import ca.teldemex.teldemex.activity.SignUpNameActivity
import ca.teldemex.teldemex.model.VerificationSessionStarter
import ca.teldemex.teldemex.model.VerificationSessionStatus
import ca.teldemex.teldemex.usecase.CloudFunctionCallback
import ca.teldemex.teldemex.util.UpdateAppNow
import com.parse.ParseCloud
import com.stripe.android.identity.IdentityVerificationSheet
import com.parse.ParseUser
import kotlinx.coroutines.flow.MutableStateFlow

/** MainActivity's presenter: the request to open on arrival and the profile buttons. */
class MainPresenter(val view: MainActivity) {
    /** Request to open once the home is shown; the home clears it when it has opened it. */
    val pendingNavigationRequestId = MutableStateFlow<String?>(null)

    fun setPendingNavigationRequestId(requestId: String?) {
        pendingNavigationRequestId.value = requestId
    }

    fun onSettingsClicked() {
        view.startActivity(Intent(view, SettingsActivity::class.java))
    }

    fun onProfileDetailsClicked() {
        view.startActivity(Intent(view, SignUpNameActivity::class.java).putExtra("extra_from_edit_profile", true))
    }

    /** Workers are paid on a bank account; customers pay with a card. */
    fun onPaymentMethodClicked() {
        val worker = ParseUser.getCurrentUser()?.get("type") == "worker"
        view.startActivity(Intent(view, if (worker) BankAccountActivity::class.java else PaymentActivity::class.java))
    }

    /** With no request to review from the profile, the review is of the app itself: its store page. */
    fun onWriteReviewClicked() {
        UpdateAppNow(view).onClick(null, DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * Identity verification of a worker: a verified session is finished; one that needs input or was
     * canceled opens the Stripe Identity sheet again; one being processed is left to the server.
     */
    fun getVerificationStatus(onComplete: () -> Unit, onIncomplete: () -> Unit) {
        val onStatus = { status: VerificationSessionStatus ->
            when (status) {
                VerificationSessionStatus.VERIFIED -> onComplete()
                VerificationSessionStatus.REQUIRES_INPUT, VerificationSessionStatus.CANCELED -> onIncomplete()
                VerificationSessionStatus.PROCESSING -> Unit
            }
        }
        ParseCloud.callFunctionInBackground(
            "GetVerificationSessionStatus", hashMapOf<String, Any?>(),
            CloudFunctionCallback(18, onStatus, VerificationErrorHandler(0, this))
        )
    }

    fun finishVerification() {
        ParseCloud.callFunctionInBackground(
            "FinishVerification", hashMapOf<String, Any?>(),
            CloudFunctionCallback(0, {}, VerificationErrorHandler(0, this))
        )
    }

    /** A new verification session is presented in the identity sheet. */
    fun startVerificationSession(sheet: IdentityVerificationSheet) {
        val onSession = { session: VerificationSessionStarter ->
            sheet.present(session.verificationSessionId, session.ephemeralKeySecret)
        }
        ParseCloud.callFunctionInBackground(
            "CreateVerificationSession", hashMapOf<String, Any?>(),
            CloudFunctionCallback(23, onSession, VerificationErrorHandler(1, this))
        )
    }
}
