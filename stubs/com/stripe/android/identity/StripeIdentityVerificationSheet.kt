// Stand-in for Stripe Identity's sheet: no camera or document check here; it answers Canceled on the main thread.
package com.stripe.android.identity

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity

class StripeIdentityVerificationSheet(
    from: ComponentActivity,
    private val configuration: IdentityVerificationSheet.Configuration,
    private val identityVerificationCallback: IdentityVerificationSheet.IdentityVerificationCallback
) : IdentityVerificationSheet {
    override fun present(verificationSessionId: String, ephemeralKeySecret: String) {
        Handler(Looper.getMainLooper()).post {
            identityVerificationCallback.onVerificationFlowResult(
                IdentityVerificationSheet.VerificationFlowResult.Canceled
            )
        }
    }
}
