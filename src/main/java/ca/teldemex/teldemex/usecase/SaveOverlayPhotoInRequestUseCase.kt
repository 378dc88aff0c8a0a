package ca.teldemex.teldemex.usecase

import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject

/**
 * Stores the treated facade photos in the request's overlayPhoto list (read back by
 * GetOverlayPhotoInRequestUseCase) and saves the request with its other pending changes.
 */
class SaveOverlayPhotoInRequestUseCase {
    operator fun invoke(request: ParseObject, photoList: List<ParseFile>, onDone: (ParseObject) -> Unit, onError: (ParseException) -> Unit) {
        request.put("overlayPhoto", photoList)
        request.saveInBackground { e ->
            if (e == null) onDone(request) else onError(e)
        }
    }
}
