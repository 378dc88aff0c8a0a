// Stand-in for Stripe's CardBrand: the brand told by a card number's first digits, with its valid lengths.
package com.stripe.android.model

/**
 * Only Amex, Visa and MasterCard are known, so Discover, JCB, Diners Club or UnionPay numbers give
 * Unknown, unlike Stripe's CardBrand.
 */
enum class CardBrand(
    val code: String,
    val displayName: String,
    internal val lengths: Set<Int>,
    internal val cvcLengths: Set<Int>
) {
    AmericanExpress("amex", "American Express", setOf(15), setOf(4)),
    Visa("visa", "Visa", setOf(13, 16, 19), setOf(3)),
    MasterCard("mastercard", "MasterCard", setOf(16), setOf(3)),
    Unknown("unknown", "Unknown", (12..19).toSet(), setOf(3, 4));

    companion object {
        @JvmStatic
        fun fromCardNumber(number: String): CardBrand {
            val first2 = number.take(2).toIntOrNull() ?: -1
            val first4 = number.take(4).toIntOrNull() ?: -1
            return when {
                number.length >= 2 && (first2 == 34 || first2 == 37) -> AmericanExpress
                number.startsWith("4") -> Visa
                number.length >= 2 && first2 in 51..55 -> MasterCard
                number.length >= 4 && first4 in 2221..2720 -> MasterCard
                else -> Unknown
            }
        }
    }
}
