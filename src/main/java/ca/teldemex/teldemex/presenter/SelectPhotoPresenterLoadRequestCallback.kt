/*
 * Receives a loaded request and prepares the presenter for it: it stores the request, sets the
 * photo maximum, picks the photo state and its matching title, then starts loading photos.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.R
import com.google.android.material.textview.MaterialTextView
import com.parse.ParseObject

class SelectPhotoPresenterLoadRequestCallback(private val presenter: SelectPhotoPresenter) : Function1<ParseObject, Unit> {
    override fun invoke(request: ParseObject) {
        presenter.request = request

        // Falls back to 5 when the service or its photoMaximumForWorker field is missing, so
        // photoLimit starts at 5 for an empty list.
        presenter.photoMaximumNumberForWorker = request.getParseObject("service")?.getNumber("photoMaximumForWorker")?.toInt() ?: 5

        // Photos of an accepted request are taken at the start, all others at the end
        val requestState = request.getString("state")
        presenter.requestPhotoState = when (requestState) {
            "accepted" -> "started"
            "started" -> "ended"
            else -> "ended"
        }
        if (presenter.requestPhotoState == "started") {
            presenter.view?.let {
                (it.binding.insteadOfLabel as MaterialTextView).text = it.getString(R.string.select_photo_title_started)
            }
        } else if (presenter.requestPhotoState == "ended") {
            presenter.view?.let {
                (it.binding.insteadOfLabel as MaterialTextView).text = it.getString(R.string.select_photo_title_ended)
            }
        }
        // Must run last, since loadRequestPhoto needs request and requestPhotoState already set.
        presenter.loadRequestPhoto()

    }
}
