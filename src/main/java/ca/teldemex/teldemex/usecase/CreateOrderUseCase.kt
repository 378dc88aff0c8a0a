package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.PackPrice
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.SaveCallback

/**
 * Save callback of the request's remark: once saved, creates the order of the draft request for the
 * chosen pack, promotion code and payment method.
 */
class CreateOrderUseCase(
    private val request: ParseObject,
    private val pack: PackPrice,
    private val promotionCodeId: String?,
    private val paymentMethodId: String?,
    private val onError: (ParseException) -> Unit,
    private val onSuccess: () -> Unit
) : SaveCallback {
    override fun done(e: ParseException?) {
        if (e != null) {
            onError(e)
            return
        }
        val params = hashMapOf<String, Any?>(
            "requestId" to request.objectId,
            "servicePackId" to pack.servicePackId,
            "promotionCodeId" to promotionCodeId,
            "paymentMethodId" to paymentMethodId
        )
        ParseCloud.callFunctionInBackground("CreateOrderForRequest", params, CloudFunctionCallback(9, onSuccess, onError))
    }
}
