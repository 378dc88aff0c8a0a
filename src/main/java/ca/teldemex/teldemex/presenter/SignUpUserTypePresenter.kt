package ca.teldemex.teldemex.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import ca.teldemex.teldemex.activity.SignUpUserTypeActivity
import com.parse.ParseFile
import com.parse.ParseUser
import com.parse.SaveCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.random.Random

/**
 * view is nullable, so callbacks skip all UI work once it is cleared.
 */
class SignUpUserTypePresenter {
    var view: SignUpUserTypeActivity? = null
    var isCustomerChecked: Boolean = false
    var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * The picked photo, stored as a random-named JPEG (quality 10) in filesDir, is uploaded (a file name may not start
     * with "-"); an item that is no picture leaves the file empty, and its upload fails.
     */
    fun onPhotoPicked(uri: Uri?) {
        val view = view
        if (uri == null || view == null) {
            Log.d("PhotoPicker", "No media selected")
            return
        }
        val file = File(view.filesDir, Random.nextInt(0, Int.MAX_VALUE).toString() + ".jpg")
        try {
            view.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { BitmapFactory.decodeStream(input)?.compress(Bitmap.CompressFormat.JPEG, 10, it) }
            }
        } catch (e: IOException) {
            // A photo that could not be read or written is reported, not uploaded.
            view.handleError(com.parse.ParseException(e))
            return
        }
        val parseFile = ParseFile(file)
        parseFile.saveInBackground(SaveCallback { e -> onPhotoUploaded(file, parseFile, e) })
    }

    /** The uploaded photo becomes the user's profile picture and is shown. */
    private fun onPhotoUploaded(file: File, parseFile: ParseFile, e: com.parse.ParseException?) {
        if (e != null) {
            view?.handleError(e)
            return
        }
        view?.binding?.userImage?.setImageBitmap(file.inputStream().use { BitmapFactory.decodeStream(it) })
        val user = ParseUser.getCurrentUser() ?: return
        user.put("profilePicture", parseFile)
        user.saveInBackground(SignUpUserTypeSaveCallback(this, 1))
    }
}
