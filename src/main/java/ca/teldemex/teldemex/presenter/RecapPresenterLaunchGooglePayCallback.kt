/*
 * Takes the result of the Google Pay sheet. On completion it turns Stripe's payment method into
 * the app's PaymentMethod, stores it on the recap presenter and pays; on cancel it does nothing;
 * on failure it wraps Stripe's error code in a ParseException and passes it to the recap screen's
 * error handling.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.model.PaymentMethod
import com.parse.ParseException
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher

/**
 * Result of the Google Pay sheet opened from the recap.
 */
class RecapPresenterLaunchGooglePayCallback(val presenter: RecapPresenter) : GooglePayPaymentMethodLauncher.ResultCallback {
    override fun onResult(result: GooglePayPaymentMethodLauncher.Result) {
        when (result) {
            is GooglePayPaymentMethodLauncher.Result.Completed -> {
                val paymentMethod = result.paymentMethod
                // Missing fields default: id, brand and last4 become empty strings, and a card
                // with no expiryYear gets 1. The method is stored before proceedPayment runs.
                presenter.paymentMethod = PaymentMethod(paymentMethod.id ?: "", paymentMethod.card?.brand?.displayName ?: "", paymentMethod.card?.last4 ?: "", paymentMethod.card?.expiryMonth?.toInt() ?: 1, paymentMethod.card?.expiryYear?.toInt() ?: 1, false, "google_pay")
                presenter.proceedPayment()
            }
            GooglePayPaymentMethodLauncher.Result.Canceled -> {
                // User canceled the operation
            }
            is GooglePayPaymentMethodLauncher.Result.Failed -> {
                // Operation failed
                val errorException = ParseException(result.errorCode, "GooglePayPaymentMethodLauncher.Result.Failed")
                // If the presenter has no view anymore, the error is dropped.
                presenter.view?.handleError(errorException)
            }
        }
    }
}
