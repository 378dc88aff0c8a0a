package ca.teldemex.teldemex.presenter

import android.app.Activity
import ca.teldemex.teldemex.activity.AddPaymentActivity
import ca.teldemex.teldemex.util.AnalyticsHelper
import com.google.android.gms.maps.zzav
import io.intercom.android.sdk.Intercom

/**
 * Logs the event, then sets RESULT_OK before finish() so the caller receives it. When zza is null,
 * each screen step is skipped.
 */
class AddPaymentPresenterCreateTokenSuccess(private val presenter: zzav) : () -> Unit {
        override fun invoke() {
            Intercom.client().logEvent("customer_AddPaymentMethod")
            // ANALYTICS
            AnalyticsHelper.track("customer_add_payment", null)

            (presenter.zza as AddPaymentActivity?)?.hideSaveRefresh()
            (presenter.zza as AddPaymentActivity?)?.setResult(Activity.RESULT_OK)
            (presenter.zza as AddPaymentActivity?)?.finish()

        }
}
