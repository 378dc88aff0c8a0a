/*
 * Receives Stripe's bank-account token result. On success it logs an event and posts the token id
 * with the user id to AddBankAccountBusinessAccount, which BankAccountPresenterCallback with id 1
 * reports. On failure it shows the error in an alert dialog.
 */
package ca.teldemex.teldemex.presenter

import android.app.AlertDialog
import com.parse.ParseCloud
import com.parse.ParseUser
import com.stripe.android.ApiResultCallback
import com.stripe.android.core.exception.StripeException
import com.stripe.android.model.Token
import io.intercom.android.sdk.Intercom

class BankAccountPresenterOnSaveButtonClicked(private val presenter: BankAccountPresenter) :
    ApiResultCallback<Token> {

    override fun onSuccess(token: Token) {
        // Hides the progress that onSaveButtonClicked started.
        presenter.view?.hideProgress("createBankAccountToken")

        //Intercom
        Intercom.client().logEvent("worker_addBankAccount")

        // With no logged-in user the token is dropped and nothing is sent.
        ParseUser.getCurrentUser()?.let{
            presenter.view?.showProgress("AddBankAccountBusinessAccount")

            // Only the token id goes to the server, not the raw account numbers.
            val data = hashMapOf<String, Any?>("userId" to it.objectId, "tokenCard" to token.id)
            ParseCloud.callFunctionInBackground("AddBankAccountBusinessAccount", data, BankAccountPresenterCallback(presenter, 1))
        }
    }

    override fun onError(e: StripeException) {
        presenter.view?.hideProgress("createBankAccountToken")

        // A null message ends here with no dialog.
        val errorMessage = e.getLocalizedMessage() ?: return
        presenter.view?.let {
            val alertDialog = AlertDialog.Builder(it)
            alertDialog.setMessage(errorMessage)
            // The OK button only dismisses the dialog.
            alertDialog.setPositiveButton(android.R.string.ok, { _, _ -> })
            alertDialog.show()
        }
    }
}
