/*
 * Builds the handler for a picked-image pair. When the request code matches, it uploads the file
 * through the view model's save use case and passes the outcome to ProfileViewModelImagePicked,
 * wrapped in a Result. It then cancels the job in the shared reference and clears the activity's
 * picked image.
 */
package ca.teldemex.teldemex.composable.home.profile

import ca.teldemex.teldemex.activity.MainActivity
import com.parse.ParseFile
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal fun ProfileButtonClickedAction(
    pickedImageCode: Int,
    model: ProfileViewModel,
    job: Ref.ObjectRef<Job?>,
    activity: MainActivity
) = fun(pair: Pair<Int, File?>?) {
    pair?.let { (requestCode, file) ->
        when (requestCode) {

            pickedImageCode -> {
                val onImagePicked = ProfileViewModelImagePicked(model)
                // A null file returns from let before the cancel and reset below, so the collector
                // keeps listening.
                model.saveFileUseCase.invoke(
                    file = file ?: return@let,
                    success = { parseFile: ParseFile -> onImagePicked(Result.success(parseFile)) },
                    error = { error: Throwable -> onImagePicked(Result.failure<ParseFile>(error)) }
                )
                job.element?.cancel()
                activity.pickedImage.value = null
            }
        }
    }
}
