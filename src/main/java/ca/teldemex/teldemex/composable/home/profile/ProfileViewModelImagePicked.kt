package ca.teldemex.teldemex.composable.home.profile

import android.util.Log
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.util.UIText
import com.parse.ParseFile
import com.parse.ParseUser

/** Image picked in [ProfileScreen] */
internal fun ProfileViewModelImagePicked(
    model: ProfileViewModel
) = { result: Result<*> ->
    when (result.isSuccess) {

        // Success
        true -> {

            // Extract parse file
            val parseFile = result.getOrNull() as ParseFile
            Log.d("ProfileViewModel", "parse file saved")

            // Update UX
            model.profilePictureUrl.value = parseFile.url

            // Save to server
            ParseUser.getCurrentUser()?.let { parseUser ->
                parseUser.put("profilePicture", parseFile)
                // The new URL is shown before this background save runs; a failed save shows the
                // generic error.
                parseUser.saveInBackground { e -> if (e != null) model.errorPopupViewModel.showErrorMessage(UIText.ResourceString(R.string.generic_error)) }
            }

        }

        // Error
        else -> {

            // Every failure logs only its message and shows the same generic error.
            Log.d("ProfileViewModel", "error: ${result.exceptionOrNull()?.localizedMessage}")
            model.errorPopupViewModel.showErrorMessage(UIText.ResourceString(R.string.generic_error))

        }

    }
}
