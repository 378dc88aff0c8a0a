package ca.teldemex.teldemex.usecase

import com.parse.ParseCloud
import com.parse.ParseObject

/**
 * Turns the customer's draft custom request into a pending one that workers can price.
 */
class CreateCustomRequestUseCase {
    operator fun invoke(request: ParseObject, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        val params = hashMapOf<String, Any?>("requestId" to request.objectId)
        ParseCloud.callFunctionInBackground("CreateCustomRequest", params, CloudFunctionCallback(9, onSuccess, onError))
    }
}
