// Stand-in for Stripe's Token model: the id the app sends to its server, and its kind.
package com.stripe.android.model

data class Token(val id: String, val type: Type) {
    enum class Type(val code: String) {
        Card("card"),
        BankAccount("bank_account")
    }
}
