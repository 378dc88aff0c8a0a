// Stand-in for Stripe's ApiResultCallback: the result or the error of a token request.
package com.stripe.android

import com.stripe.android.core.exception.StripeException

interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)

    fun onError(e: StripeException)
}
