package ca.teldemex.teldemex.presenter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser
import com.parse.SaveCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SelectFacadePresenterResultCallback<T>(
    private val presenter: SelectFacadePresenter,
    private val classId: Int
) :
    ActivityResultCallback<T> {
    /**
     * classId sets the result type: 0 expects an ActivityResult, and any other value expects a
     * nullable Uri from the picker.
     */
    override fun onActivityResult(o: T) {

        when (classId) {
            // Result of the photo treatment screen: keep the photo on success, otherwise delete it
            0 -> {
                val res = o as ActivityResult
                if (res.resultCode == Activity.RESULT_OK) {
                    // Matching on objectId stops the same photo being added twice when treatment
                    // is repeated.
                    val exist: Boolean = this.presenter.photoList.any { o: ParseObject ->
                        this.presenter.notTreatedImage?.objectId == o.objectId
                    }

                    if (!exist) {
                        this.presenter.notTreatedImage?.let { this.presenter.photoList.add(it) }
                    }
                    // The window screen saved its own copy: the row is redrawn once this one is fetched.
                    this.presenter.notTreatedImage?.let { it.fetchInBackground(SelectFacadePresenterDoneCallback(presenter, presenter.photoList.indexOf(it))) }
                } else {
                    // On cancel or failure, both stored files and the object itself are removed so
                    // nothing is left behind. Delete errors go to handleError through codes 5 and
                    // 6.
                    this.presenter.notTreatedImage?.let { notTreatedImage: ParseObject ->
                        val originalFile = notTreatedImage.getParseFile("originalPhoto")
                        if (originalFile != null) {
                            this.presenter.deleteFileUseCase.invoke(originalFile, { onDeleteFile(originalFile) }, SelectFacadePresenterCallback(presenter, 5))
                        }

                        val treatedPhoto = notTreatedImage.getParseFile("treatedPhoto")
                        if (treatedPhoto != null) {
                            this.presenter.deleteFileUseCase.invoke(treatedPhoto, { onDeleteFile(treatedPhoto) }, SelectFacadePresenterCallback(presenter, 6))
                        }

                        notTreatedImage.deleteInBackground()
                    }
                }
                // Cleared on every outcome so a later result cannot act on the same photo again.
                this.presenter.notTreatedImage = null
                this.presenter.view?.let {
                    it.facadePhotoAdapter.notifyDataSetChanged()
                }
                this.presenter.refreshContinueButton()
            }
            // Image picked from the gallery
            else -> {
                val uri = o as Uri?
                if (uri != null) {
                    this.presenter.view?.showProgress(presenter.loadingIdentifier)

                    val directory = this.presenter.view?.filesDir
                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                    // Written to app-private storage and named by local time to the second.
                    val file = File(directory, "file_$timeStamp.jpg")
                    val pathOfImage = file.absolutePath

                    var fout: FileOutputStream? = null
                    val iStream = this.presenter.view?.contentResolver?.openInputStream(uri)
                    val  mBitmap = BitmapFactory.decodeStream(iStream)
                    try {
                        fout = FileOutputStream(pathOfImage)
                        // Re-encoded as JPEG at quality 10 out of 100, so the upload is much
                        // smaller than the picked image. An item that is no picture leaves the
                        // file empty, and its upload fails.
                        mBitmap?.compress(Bitmap.CompressFormat.JPEG, 10, fout)
                    } catch (e: IOException) {
                        // A photo that could not be written is reported, not uploaded.
                        this.presenter.view?.handleError(ParseException(e))
                        return
                    } finally {
                        // Both streams are closed whether or not compression threw.
                        try {
                            iStream?.close()
                            fout?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    // ParseFile
                    val parseFile = ParseFile(file)

                    // The upload runs in the background, and onSaveParseFileDone continues once
                    // the file is stored.
                    parseFile.saveInBackground(SaveCallback { onSaveParseFileDone(parseFile) })
                } else {
                    Log.d("PhotoPicker", "No media selected")
                }
            }
        }
    }

    private fun onDeleteFile(file: ParseFile) {
        Log.d("PhotoPicker", "Deleted " + file.name)
    }

    /**
     * The uploaded photo becomes a FacadePhoto of the customer at the request's address, still
     * without windows; its windows are marked next.
     */
    private fun onSaveParseFileDone(parseFile: ParseFile) {
        val photo = ParseObject("FacadePhoto")
        photo.put("user", ParseUser.getCurrentUser())
        this.presenter.request?.getParseObject("address2")?.let { photo.put("address", it) }
        photo.put("originalPhoto", parseFile)
        photo.put("windowCount", 0)
        photo.saveInBackground { e ->
            this.presenter.view?.hideProgress(presenter.loadingIdentifier)
            if (e != null) {
                this.presenter.view?.handleError(e)
            } else {
                this.presenter.notTreatedImage = photo
                this.presenter.openWindowSelection(photo)
            }
        }
    }
}
