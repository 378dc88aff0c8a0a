package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.PaymentMethod
import com.parse.FunctionCallback
import com.parse.ParseException

/**
 * The customer's main (default) payment method, from the rows of GetPaymentMethodList; the backend
 * answers code -2 when the customer has none.
 */
class GetMainMethodPaymentUseCase {

    /** Hands the default method of the rows to onSuccess. */
    fun mapper(onSuccess: (PaymentMethod) -> Unit): (List<Map<String, Any?>>) -> Unit = { rows ->
        toPaymentMethodList(rows).firstOrNull { it.isDefault }?.let(onSuccess)
    }

    fun callback(onError: (ParseException) -> Unit, mapper: (List<Map<String, Any?>>) -> Unit) =
        FunctionCallback<List<Map<String, Any?>>> { rows, e ->
            if (e == null) mapper(rows) else onError(e)
        }

    companion object {
        fun toPaymentMethodList(rows: List<Map<String, Any?>>): List<PaymentMethod> = rows.map {
            PaymentMethod(
                it["id"] as String,
                it["brand"] as String? ?: "",
                it["last4"] as String? ?: "",
                (it["expiredMonth"] as Number?)?.toInt() ?: 0,
                (it["expiredYear"] as Number?)?.toInt() ?: 0,
                it["isDefault"] == true,
                it["walletType"] as String? ?: ""
            )
        }
    }
}
