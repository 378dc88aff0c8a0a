// Stand-in for Stripe Identity's verification sheet API: the camera and document flow can't run here; see StripeIdentityVerificationSheet.
package com.stripe.android.identity

import android.net.Uri
import androidx.activity.ComponentActivity

/**
 * create gives the StripeIdentityVerificationSheet here, so every present ends Canceled and no
 * Stripe Identity screen opens.
 */
interface IdentityVerificationSheet {
    fun present(verificationSessionId: String, ephemeralKeySecret: String)

    data class Configuration(val brandLogo: Uri)

    sealed class VerificationFlowResult {
        object Completed : VerificationFlowResult()

        object Canceled : VerificationFlowResult()

        data class Failed(val throwable: Throwable) : VerificationFlowResult()
    }

    fun interface IdentityVerificationCallback {
        fun onVerificationFlowResult(result: VerificationFlowResult)
    }

    companion object {
        @JvmStatic
        fun create(
            from: ComponentActivity,
            configuration: Configuration,
            identityVerificationCallback: IdentityVerificationCallback
        ): IdentityVerificationSheet =
            StripeIdentityVerificationSheet(from, configuration, identityVerificationCallback)
    }
}
