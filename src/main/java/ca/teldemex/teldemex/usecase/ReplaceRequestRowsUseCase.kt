package ca.teldemex.teldemex.usecase

import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * Replaces the rows of [className] that point at a request (its rooms, its extra room services)
 * by new ones, built once the old ones are deleted.
 */
object ReplaceRequestRowsUseCase {
    fun invoke(className: String, request: ParseObject, newRows: () -> List<ParseObject>, onSuccess: () -> Unit, onError: (ParseException) -> Unit) {
        ParseQuery.getQuery<ParseObject>(className).whereEqualTo("request", request).findInBackground { old, e ->
            if (e != null) return@findInBackground onError(e)
            ParseObject.deleteAllInBackground(old) { deleteError ->
                if (deleteError != null) return@deleteAllInBackground onError(deleteError)
                ParseObject.saveAllInBackground(newRows()) { saveError ->
                    if (saveError != null) onError(saveError) else onSuccess()
                }
            }
        }
    }
}
