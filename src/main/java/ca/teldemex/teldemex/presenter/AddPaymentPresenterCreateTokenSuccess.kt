package ca.teldemex.teldemex.presenter

import android.app.Activity
import ca.teldemex.teldemex.util.AnalyticsHelper
import io.intercom.android.sdk.Intercom

/**
 * Logs the event, then sets RESULT_OK before finish() so the caller receives it. When the view is null,
 * each screen step is skipped.
 */
class AddPaymentPresenterCreateTokenSuccess(private val presenter: AddPaymentPresenter) : () -> Unit {
        override fun invoke() {
            Intercom.client().logEvent("customer_AddPaymentMethod")
            // ANALYTICS
            AnalyticsHelper.track("customer_add_payment", null)

            presenter.view?.hideSaveRefresh()
            presenter.view?.setResult(Activity.RESULT_OK)
            presenter.view?.finish()

        }
}
