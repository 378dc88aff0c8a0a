/*
 * Copies the rating bar, the review text and send taps straight into SendReviewPresenter, then
 * fetches the request named by extra_request_id in the background while a progress named
 * fetchRequest is shown. The presenter holds this activity as its view from onCreate until
 * onDestroy clears it.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.RatingBar
import androidx.core.widget.doAfterTextChanged
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.presenter.PresenterGetCallback
import ca.teldemex.teldemex.presenter.SendReviewPresenter
import com.parse.ParseObject

/**
 * The customer or the worker of an ended request rates the other and writes a few words; the
 * screen closes once the review and the request are saved.
 */
class SendReviewActivity : BaseActivity() {

    val presenter = SendReviewPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_review)
        presenter.view = this
        findViewById<android.view.View>(R.id.backButton).setOnClickListener { finish() }
        findViewById<RatingBar>(R.id.rateBar).setOnRatingBarChangeListener { _, rating, _ -> presenter.rate = rating }
        findViewById<EditText>(R.id.reviewTextfield).doAfterTextChanged { presenter.reviewText = it?.toString() }
        findViewById<android.view.View>(R.id.sendButton).setOnClickListener { presenter.sendReview() }

        // createWithoutData builds a pointer with no fields loaded. The presenter is given it
        // before the fetch, and fetchInBackground fills that same object, so the presenter sees
        // the loaded fields once the fetch returns.
        val request = ParseObject.createWithoutData("Request", intent.getStringExtra("extra_request_id") ?: "")
        presenter.request = request
        showProgress("fetchRequest")
        request.fetchInBackground(PresenterGetCallback(presenter, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
