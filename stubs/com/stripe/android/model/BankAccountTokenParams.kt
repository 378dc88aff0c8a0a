// Stand-in for Stripe's BankAccountTokenParams: the bank account entered by a worker.
package com.stripe.android.model

data class BankAccountTokenParams(
    val country: String,
    val currency: String,
    val accountNumber: String,
    val routingNumber: String? = null
)
