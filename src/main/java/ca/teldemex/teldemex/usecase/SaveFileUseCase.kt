/*
 * Uploads a local file as a ParseFile in the background, then passes the saved file object to
 * success or the save exception to error.
 */
package ca.teldemex.teldemex.usecase

import com.parse.ParseFile
import com.parse.ParseException
import java.io.File

class SaveFileUseCase {
    operator fun invoke(
        file: File,
        success: (file: ParseFile) -> Unit,
        error: (exception: Throwable) -> Unit
    ) {
        val image = ParseFile(file)

        image.saveInBackground { e: ParseException? ->
            if (e == null) {
                success(image)
            } else {
                error(e)
            }
        }
    }
}
