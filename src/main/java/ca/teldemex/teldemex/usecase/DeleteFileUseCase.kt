/*
 * Deletes a stored file by passing its URL to the "deleteFile" cloud function, then reports
 * success or failure.
 */
package ca.teldemex.teldemex.usecase

import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseFile

class DeleteFileUseCase {

    operator fun invoke(file: ParseFile, onSuccess: () -> Unit, onError: (ParseException) -> Unit) {
        val params = HashMap<String, Any?>().apply {
            put("fileUrl", file.url)
        }

        // The response body is not read; a null exception alone selects onSuccess.
        ParseCloud.callFunctionInBackground<Any>("deleteFile", params) { response, exception ->
            if (exception == null) {
                onSuccess()
            } else {
                onError(exception)
            }
        }
    }
}
