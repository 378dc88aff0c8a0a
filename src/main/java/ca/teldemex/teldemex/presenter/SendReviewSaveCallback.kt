/*
 * Chains the two saves started by sendReview. Id 0 handles the review save: on success it swaps
 * the progress tag and saves the request with an id-1 callback. Any other id handles the request
 * save and closes the activity. An error at either step stops the chain at handleError.
 */
package ca.teldemex.teldemex.presenter

import com.parse.ParseException
import com.parse.SaveCallback

class SendReviewSaveCallback(private val presenter: SendReviewPresenter, private val classId: Int) : SaveCallback {
    override fun done(e: ParseException?) {
        when (classId) {
            0 -> if (e == null) {
                presenter.view?.hideProgress("saveReview")
                presenter.view?.showProgress("saveRequest")
                presenter.request?.saveInBackground(SendReviewSaveCallback(presenter, 1))
            } else {
                presenter.view?.handleError(e)
            }
            else -> if (e == null) {
                presenter.view?.hideProgress("saveRequest")
                presenter.view?.finish()
            } else {
                presenter.view?.handleError(e)
            }
        }
    }

}
