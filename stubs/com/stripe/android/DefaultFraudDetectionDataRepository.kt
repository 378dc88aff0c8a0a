// Stand-in for Stripe's fraud-detection data store: no Stripe server here; refresh() makes the device ids locally on the given context and keeps them for 30 minutes.
package com.stripe.android

import android.content.Context
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DefaultFraudDetectionDataRepository(
    context: Context,
    private val workContext: CoroutineContext
) {
    fun refresh() {
        CoroutineScope(workContext).launch {
            val now = System.currentTimeMillis()
            synchronized(Companion) {
                if (createdAt == 0L || now - createdAt > 30 * 60 * 1000L) {
                    ids = listOf(UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID()).map { it.toString() }
                    createdAt = now
                }
            }
        }
    }

    private companion object {
        var ids: List<String> = emptyList()
        var createdAt = 0L
    }
}
