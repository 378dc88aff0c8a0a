// Stand-in for Stripe's Token model: the id the app sends to its server.
package com.stripe.android.model

data class Token(val id: String)
