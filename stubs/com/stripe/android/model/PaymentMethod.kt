// Stand-in for Stripe's PaymentMethod model: the id and card details a Google Pay result carries.
package com.stripe.android.model

data class PaymentMethod(val id: String?, val card: Card?) {
    data class Card(
        val brand: CardBrand,
        val last4: String?,
        val expiryMonth: Int?,
        val expiryYear: Int?
    )
}
