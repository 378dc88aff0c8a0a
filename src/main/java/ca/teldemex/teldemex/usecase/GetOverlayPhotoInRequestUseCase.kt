package ca.teldemex.teldemex.usecase

import com.parse.ParseFile
import com.parse.ParseObject

/**
 * The treated facade photos (windows drawn over) saved in the request's overlayPhoto list. Reads
 * the loaded request only; an absent list gives no photo.
 */
class GetOverlayPhotoInRequestUseCase {
    fun execute(request: ParseObject): List<ParseFile> = Companion.invoke(request)

    companion object {
        operator fun invoke(request: ParseObject): List<ParseFile> =
            request.getList<Any>("overlayPhoto")?.filterIsInstance<ParseFile>() ?: emptyList()
    }
}
