// Stand-in for Stripe's fraud-detection data store: no Stripe server here, and nothing reads the device ids, so refresh() makes none.
package com.stripe.android

import android.content.Context
import kotlin.coroutines.CoroutineContext

class DefaultFraudDetectionDataRepository(
    context: Context,
    workContext: CoroutineContext
) {
    fun refresh() {
    }
}
