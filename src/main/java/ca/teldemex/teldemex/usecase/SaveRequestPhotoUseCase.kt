/*
 * Creates a new RequestPhoto row in the background and, once it is saved, returns a RequestPhoto
 * model built from the new objectId and the given state and file.
 */
package ca.teldemex.teldemex.usecase

import ca.teldemex.teldemex.model.RequestPhoto
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.SaveCallback

/**
 * Links an uploaded photo to a request as a RequestPhoto {request, state, photo, isValidated: false}.
 */
class SaveRequestPhotoUseCase {
    fun execute(request: ParseObject, state: String, file: ParseFile, onSuccess: (RequestPhoto) -> Unit, onError: (ParseException) -> Unit) {
        val photoObject = ParseObject("RequestPhoto")
        photoObject.put("request", request)
        photoObject.put("state", state)
        photoObject.put("photo", file)
        photoObject.put("isValidated", false)
        // The objectId is read inside the callback because a new ParseObject gets it only after
        // the save succeeds.
        photoObject.saveInBackground(SaveCallback { e ->
            if (e == null) onSuccess(RequestPhoto(photoObject.objectId, state, file)) else onError(e)
        })
    }
}
