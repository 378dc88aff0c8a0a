// Stand-in for Stripe's StripeException: the error a token request answers with.
package com.stripe.android.core.exception

open class StripeException(message: String?, cause: Throwable? = null) : Exception(message, cause)
