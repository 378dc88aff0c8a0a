package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SendReviewActivity
import com.parse.ParseObject

/**
 * Defaults to 0f; nothing here limits it to a range.
 */
class SendReviewPresenter {

    var view: SendReviewActivity? = null

    var request: ParseObject? = null
    var reviewText: String? = null
    var rate: Float = 0f
}
