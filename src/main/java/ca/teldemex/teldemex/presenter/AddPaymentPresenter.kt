/*
 * Only the Stripe token id is sent to the AddPaymentMethod cloud function, never the card itself.
 * A Stripe failure shows its message and a cloud failure goes to handleError, and both hide the
 * save spinner. Each callback reads the view again through the presenter, so a view detached while
 * the requests run is skipped.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.AddPaymentActivity
import ca.teldemex.teldemex.usecase.CloudFunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.core.exception.StripeException
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token

/**
 * Adds a card: Stripe turns the entered card into a token, the backend saves it as the customer's
 * default payment method.
 */
class AddPaymentPresenter(var view: AddPaymentActivity?) {

    fun onSaveClicked(number: String, expiryMonth: String, expiryYear: String, cvc: String) {
        // With no view attached, nothing happens, not even the spinner. The local value also
        // supplies the Context for Stripe.
        val view = view ?: return
        view.showSaveRefresh()
        // Stripe checks the card; an unreadable month or year is sent as 0 and refused there.
        val cardParams = CardParams(number, expiryMonth.trim().toIntOrNull() ?: 0, expiryYear.trim().toIntOrNull() ?: 0, cvc.trim().ifEmpty { null })
        // PaymentConfiguration must already be initialised for its publishable key to be read.
        // createCardToken answers with onSuccess or onError.
        Stripe(view, PaymentConfiguration.getInstance(view).publishableKey).createCardToken(cardParams, object : ApiResultCallback<Token> {
            override fun onSuccess(result: Token) {
                val onError: (ParseException) -> Unit = {
                    this@AddPaymentPresenter.view?.hideSaveRefresh()
                    this@AddPaymentPresenter.view?.handleError(it)
                }
                // The token id travels under the key tokenCard.
                val params = hashMapOf<String, Any?>("tokenCard" to result.id)
                ParseCloud.callFunctionInBackground("AddPaymentMethod", params,
                    CloudFunctionCallback(9, AddPaymentPresenterCreateTokenSuccess(this@AddPaymentPresenter), onError))
            }

            override fun onError(e: StripeException) {
                this@AddPaymentPresenter.view?.hideSaveRefresh()
                // A Stripe error with no message only hides the spinner.
                e.message?.let { this@AddPaymentPresenter.view?.showMessage(it) }
            }
        })
    }
}
