/*
 * Handles clicks on photo cells of a list backed by a SelectPhotoPresenter. classId 0 deletes the
 * photo at the cell's position, and any other value opens that photo in PhotoActivity. Both
 * actions turn the adapter position into a photoList index the same way. A delete updates the
 * local list first, then removes the stored file and the RequestPhoto record, and finally redraws
 * the list.
 */
package ca.teldemex.teldemex.adapter

import android.content.Intent
import android.view.View
import ca.teldemex.teldemex.activity.PhotoActivity
import ca.teldemex.teldemex.model.RequestPhoto
import ca.teldemex.teldemex.presenter.SelectPhotoPresenter
import ca.teldemex.teldemex.presenter.EmptyAction
import com.parse.ParseObject

class SelectPhotoClickListener(
    private val adapter: PackAdapter,
    private val position: Int,
    private val classId: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        // classId selects which click action this listener performs
        when (classId) {
            0 -> {
                val presenter = adapter.presenter as SelectPhotoPresenter
                // With a non-zero photoLimit, position 3 maps to photoList index 2; with
                // photoLimit 0 the position is the index.
                val index = position - (if (presenter.photoLimit != 0) 1 else 0)
                val photo = presenter.photoList.removeAt(index) as RequestPhoto
                // A successful file delete does nothing further; a failure goes to the view's
                // handleError.
                presenter.deleteFileUseCase(
                    photo.photo,
                    EmptyAction.instance::invoke,
                    { presenter.view?.handleError(it) }
                )
                // Deletes the record by id without fetching it first.
                ParseObject.createWithoutData("RequestPhoto", photo.id).deleteInBackground()
                presenter.view?.adapter?.notifyDataSetChanged()
                presenter.refreshContinueButton()
            }
            else -> {
                val presenter = adapter.presenter as SelectPhotoPresenter
                // As for the delete: only with a non-zero photoLimit does the add cell come first.
                val url = (presenter.photoList[position - (if (presenter.photoLimit != 0) 1 else 0)] as RequestPhoto).photo.url
                val intent = Intent(presenter.view, PhotoActivity::class.java)
                intent.putExtra("extra_photo_url_list", arrayListOf(url))
                presenter.view?.startActivity(intent)
            }
        }
    }
}
