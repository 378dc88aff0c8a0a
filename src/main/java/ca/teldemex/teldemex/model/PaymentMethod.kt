/*
 * A saved card's id, brand, last digits, expiry, default flag and wallet type.
 */
package ca.teldemex.teldemex.model

data class PaymentMethod(
        val id: String,
        val brand: String,
        val last4: String,
        val expiredMonth: Int,
        val expiredYear: Int,
        val isDefault: Boolean,
        val walletType: String)
