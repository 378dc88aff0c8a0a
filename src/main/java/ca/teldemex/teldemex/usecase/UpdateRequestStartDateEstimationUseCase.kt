package ca.teldemex.teldemex.usecase

import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject
import java.util.Date

/**
 * The assigned worker moves the estimated start of an accepted request. The server sets the date
 * (the worker cannot write the request), then the local object is fetched again.
 */
class UpdateRequestStartDateEstimationUseCase {
    fun execute(request: ParseObject, date: Date, onSuccess: () -> Unit, onError: (ParseException) -> Unit) {
        // The SDK sends the Date itself as a Parse Date.
        val params: Map<String, Any?> = hashMapOf(
            "requestId" to request.objectId,
            "workerStartDateEstimation" to date
        )
        ParseCloud.callFunctionInBackground<Any>("UpdateRequestStartDateEstimation", params) { _, e ->
            if (e != null) {
                onError(e)
            } else {
                request.fetchInBackground<ParseObject> { _, fetchError ->
                    if (fetchError == null) onSuccess() else onError(fetchError)
                }
            }
        }
    }
}
