package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SendReviewActivity
import com.parse.ParseObject
import com.parse.ParseUser

/**
 * Defaults to 0f; nothing here limits it to a range.
 */
class SendReviewPresenter {

    var view: SendReviewActivity? = null

    var request: ParseObject? = null
    var reviewText: String? = null
    var rate: Float = 0f

    /**
     * Saves a Review {request, rate, review, from, customer, worker, customer2, worker2} about the
     * other side, then the request pointing at it (reviewFromCustomer or reviewFromWorker).
     */
    fun sendReview() {
        val request = this.request ?: return
        val fromCustomer = request.getParseUser("customer")?.objectId == ParseUser.getCurrentUser()?.objectId
        val review = ParseObject("Review")
        // A bare pointer: the request itself is saved after the review (SendReviewSaveCallback).
        review.put("request", ParseObject.createWithoutData("Request", request.objectId))
        review.put("rate", rate)
        review.put("review", reviewText ?: "")
        review.put("from", if (fromCustomer) "customer" else "worker")
        for (key in listOf("customer", "worker", "customer2", "worker2")) {
            request.getParseObject(key)?.let { review.put(key, it) }
        }
        request.put(if (fromCustomer) "reviewFromCustomer" else "reviewFromWorker", review)
        view?.showProgress("saveReview")
        review.saveInBackground(SendReviewSaveCallback(this, 0))
    }
}
