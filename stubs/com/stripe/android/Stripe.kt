// Stand-in for Stripe's token API: no Stripe server here; a token is built from the entered numbers after the checks a card or bank form needs, and answered on the main thread.
package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.android.core.exception.StripeException
import com.stripe.android.model.BankAccountTokenParams
import com.stripe.android.model.CardBrand
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import java.util.Calendar

class Stripe(context: Context, private val publishableKey: String) {
    private val handler = Handler(Looper.getMainLooper())

    /** Token id "btok_<routing number>_<last 4 digits of the account>". */
    fun createBankAccountToken(
        bankAccountTokenParams: BankAccountTokenParams,
        callback: ApiResultCallback<Token>
    ) = answer(callback) { bankAccountToken(bankAccountTokenParams) }

    /** Token id "tok_<brand code>_<last 4 digits>_<expiry month>_<4-digit expiry year>". */
    fun createCardToken(cardParams: CardParams, callback: ApiResultCallback<Token>) =
        answer(callback) { cardToken(cardParams) }

    private fun answer(callback: ApiResultCallback<Token>, build: () -> Token) {
        // The token is built on the calling thread, and only the answer is posted to the main
        // thread; the Stripe SDK sends the request in the background.
        val token = try {
            build()
        } catch (e: StripeException) {
            handler.post { callback.onError(e) }
            return
        }
        handler.post { callback.onSuccess(token) }
    }

    private fun bankAccountToken(params: BankAccountTokenParams): Token {
        val account = params.accountNumber.trim()
        if (account.length !in 4..17 || !account.all { it.isDigit() }) {
            throw StripeException("The account number is invalid.")
        }
        val routing = params.routingNumber?.trim().orEmpty()
        val routingDigits = routing.filter { it != '-' }
        val routingLength = when (params.country.uppercase()) {
            "US" -> 9
            "CA" -> 8 // 5-digit transit number and 3-digit institution number
            else -> routingDigits.length
        }
        if (routingDigits.isEmpty() || !routingDigits.all { it.isDigit() } ||
            routingDigits.length != routingLength
        ) {
            throw StripeException("The routing number is invalid.")
        }
        return Token("btok_${routing}_${account.takeLast(4)}")
    }

    private fun cardToken(params: CardParams): Token {
        val number = params.number.filter { it != ' ' && it != '-' }
        val brand = CardBrand.fromCardNumber(number)
        if (!number.all { it.isDigit() } || number.length !in brand.lengths || !passesLuhn(number)) {
            throw StripeException("Your card number is incorrect.")
        }
        if (params.expMonth !in 1..12) {
            throw StripeException("Your card's expiration month is invalid.")
        }
        val year = if (params.expYear in 0..99) 2000 + params.expYear else params.expYear
        val now = Calendar.getInstance()
        val thisYear = now.get(Calendar.YEAR)
        if (year < thisYear || year == thisYear && params.expMonth < now.get(Calendar.MONTH) + 1) {
            throw StripeException("Your card has expired.")
        }
        val cvc = params.cvc
        if (cvc != null && (cvc.length !in brand.cvcLengths || !cvc.all { it.isDigit() })) {
            throw StripeException("Your card's security code is invalid.")
        }
        return Token("tok_${brand.code}_${number.takeLast(4)}_${params.expMonth}_$year")
    }

    private fun passesLuhn(number: String): Boolean {
        var sum = 0
        number.reversed().forEachIndexed { i, c ->
            val d = c - '0'
            sum += if (i % 2 == 1) (if (d * 2 > 9) d * 2 - 9 else d * 2) else d
        }
        return sum % 10 == 0
    }
}
