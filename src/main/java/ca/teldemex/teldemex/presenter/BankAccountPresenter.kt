/*
 * Drives the bank-account screen in two flows that both end in BankAccountPresenterCallback.
 * loadBankAccount asks the server for the worker's payout account. onSaveButtonClicked has Stripe
 * turn the entered numbers into a token, then BankAccountPresenterOnSaveButtonClicked sends that
 * token to the server. The activity must set view first.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.BankAccountActivity
import com.parse.ParseCloud
import com.parse.ParseUser
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.BankAccountTokenParams

class BankAccountPresenter
{
    var view: BankAccountActivity? = null

    /** The worker's payout account (BankAccountPresenterCallback id 0). */
    fun loadBankAccount() {
        // With no logged-in user it returns before any progress is shown.
        val user = ParseUser.getCurrentUser() ?: return
        // The key matches the hideProgress calls in the callback.
        view?.showProgress("RetreiveAccountBusinessAccount")
        val params = hashMapOf<String, Any?>("userId" to user.objectId)
        ParseCloud.callFunctionInBackground("RetreiveAccountBusinessAccount", params, BankAccountPresenterCallback(this, 0))
    }

    /**
     * A Canadian account: the routing number is "transit-institution". Stripe makes the bank-account
     * token, which BankAccountPresenterOnSaveButtonClicked sends to the server.
     */
    fun onSaveButtonClicked(transitNumber: String, institutionNumber: String, accountNumber: String) {
        // A local copy lets the compiler treat view as non-null below.
        val view = view ?: return
        view.showProgress("createBankAccountToken")
        // Example: transit "12345" and institution "001" give the routing number "12345-001".
        val params = BankAccountTokenParams("CA", "cad", accountNumber, "$transitNumber-$institutionNumber")
        Stripe(view, PaymentConfiguration.getInstance(view).publishableKey)
            .createBankAccountToken(params, BankAccountPresenterOnSaveButtonClicked(this))
    }
}
