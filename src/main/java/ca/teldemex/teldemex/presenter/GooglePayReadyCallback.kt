/*
 * Forwards Google Pay readiness from the Stripe launcher into the recap presenter, then redraws
 * its payment buttons.
 */
package ca.teldemex.teldemex.presenter

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher

class GooglePayReadyCallback(val presenter: RecapPresenter): GooglePayPaymentMethodLauncher.ReadyCallback {
    override fun onReady(isGooglePayReady: Boolean) {
        presenter.isGooglePayReady = isGooglePayReady
        presenter.refreshPayButton()
    }
}
