package ca.teldemex.teldemex.usecase

import com.parse.ParseCloud
import com.parse.ParseException

/**
 * Sends a worker's offer (price, intervention date as ISO UTC, optional message) on a request.
 */
class SendPriceToCustomerUseCase {
    operator fun invoke(
        requestId: String,
        price: Float,
        date: String,
        message: String?,
        onSuccess: () -> Unit,
        onError: (ParseException) -> Unit
    ) {
        val params = hashMapOf<String, Any?>("requestId" to requestId, "price" to price, "date" to date, "message" to message)
        ParseCloud.callFunctionInBackground("SendPriceToCustomer", params, CloudFunctionCallback(9, onSuccess, onError))
    }
}
