// Stand-in for Stripe's Google Pay launcher: no Google Pay here, so it answers not ready and every present() is Canceled, unless a test has set the result.
package com.stripe.android.googlepaylauncher

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.stripe.android.model.PaymentMethod

class GooglePayPaymentMethodLauncher(
    activity: ComponentActivity,
    private val config: Config,
    readyCallback: ReadyCallback,
    private val resultCallback: ResultCallback
) {
    private val handler = Handler(Looper.getMainLooper())

    init {
        val isReady = resultForTests != null
        handler.post { readyCallback.onReady(isReady) }
    }

    /** [amount] is in the currency's smallest unit (cents); the last one asked is kept (lastAmount), as the sheet shows it. */
    @JvmOverloads
    fun present(
        currencyCode: String,
        amount: Long = 0L,
        transactionId: String? = null,
        label: String? = null
    ) {
        lastAmount = amount
        val result = resultForTests ?: Result.Canceled
        handler.post { resultCallback.onResult(result) }
    }

    data class Config(
        val environment: GooglePayEnvironment,
        val merchantCountryCode: String,
        val merchantName: String
    )

    sealed class Result {
        data class Completed(val paymentMethod: PaymentMethod) : Result()

        object Canceled : Result()

        data class Failed(val error: Throwable, val errorCode: Int) : Result()
    }

    fun interface ReadyCallback {
        fun onReady(isReady: Boolean)
    }

    fun interface ResultCallback {
        fun onResult(result: Result)
    }

    companion object {
        private var resultForTests: Result? = null

        @JvmStatic
        var lastAmount: Long? = null
            private set

        /**
         * For tests only: with a result set, launchers made afterwards answer ready and every
         * present() answers this result; null puts back the unpaid default (not ready, Canceled) and
         * forgets the last amount.
         */
        @JvmStatic
        fun setResultForTests(result: Result?) {
            resultForTests = result
            if (result == null) lastAmount = null
        }
    }
}
