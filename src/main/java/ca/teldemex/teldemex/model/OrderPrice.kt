/*
 * Order price parts; only the reduction and fee may be null.
 */
package ca.teldemex.teldemex.model

data class OrderPrice(
        val servicePrice: Number,
        val reductionPrice: Number?,
        val feePrice: Number?,
        val taxePrice: Number,
        val totalPrice: Number)
