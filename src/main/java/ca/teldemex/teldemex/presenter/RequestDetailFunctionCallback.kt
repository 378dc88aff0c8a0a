/*
 * Handles replies from the presenter's cloud functions, with the index naming the call: 0 start, 1
 * customer cancel check, 2 launch, 3 price, 4 confirmed customer cancel, 5 worker cancel. Each
 * success hides the progress key its caller showed, so the key strings must match exactly. Each
 * failure goes to the view's error handler, except for unknown indexes, which ignore everything.
 * Start and launch refetch the request through PresenterGetCallback, both cancels close the
 * screen, and the cancel check turns the server's code into a confirmation popup.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.util.toStringWithPrice

import com.parse.FunctionCallback
import com.parse.ParseException

import java.util.HashMap

// ------------------------------------------------------------
// Presenter Callback


class RequestDetailFunctionCallback(
	private val presenter: RequestDetailPresenter,
	private val index: Int
) : FunctionCallback<Any> {
	override fun done(result: Any?, e: ParseException?) {
		when (index) {
			0 -> {
				if (e == null) {
					presenter.view?.hideProgress("StartRequest")
					presenter.view?.showProgress("fetchRequest")

					// Fetching the request again, thereby updating the status
					presenter.request?.fetchInBackground(PresenterGetCallback(presenter, 3))
				} else {
					presenter.view?.handleError(e)
				}
			}
			1 -> {
				if (e == null) {
					presenter.view?.hideProgress("CancelRequestCustomer")

					// The result code tells which confirmation popup to display
					if (result is HashMap<*, *>) {
						// A result that is not a HashMap, or a code none of the four branches
						// match, only clears the progress and shows no popup. Fee and percent are
						// optional Numbers, and a missing fee passes null as the message's format
						// argument.
						val code = result["code"]
						val cancellationFee = result["cancellationFee"] as? Number
						val percent = result["percent"] as? Number

						// Each code pairs its own message with its own confirm action. The no-fee
						// and prepaid-refund codes use a plain cancel. The two accepted-request
						// codes use the actions that log the fee before cancelling.
						if (code == "cancel_request_no_cancellation_fee") {
							presenter.view?.let {
								val popupMessage: String = it.getString(R.string.request_detail_confirm_cancel_request)
								val title: String? = it.getString(R.string.cancel_request)
								val okButton = RequestDetailAction(presenter, 2)
								val keepRequestText: String? = presenter.view?.getString(R.string.keep_my_request_button) ?: null
								it.showPopup(null, popupMessage, title, keepRequestText, okButton, null, true)
							}
						} else if (code == "cancel_request_accepted_cancellation_fee") {
							presenter.view?.let {
								val popupMessage: String = it.getString(R.string.request_detail_confirm_cancel_accepted_request, cancellationFee?.toStringWithPrice(), percent)
								val title: String? = it.getString(R.string.cancel_request)
								val okButton = CancellationFeeAction(cancellationFee, presenter)
								val keepRequestText: String? = presenter.view?.getString(R.string.keep_my_request_button) ?: null
								it.showPopup(null, popupMessage, title, keepRequestText, okButton, null, true)
							}
						} else if (code == "cancel_request_prepaid_refund") {
							presenter.view?.let {
								val popupMessage: String = it.getString(R.string.request_detail_confirm_cancel_prepaid_request, cancellationFee?.toStringWithPrice(), percent)
								val title: String? = it.getString(R.string.cancel_request)
								val okButton = RequestDetailAction(presenter, 3)
								val keepRequestText: String? = presenter.view?.getString(R.string.keep_my_request_button) ?: null
								it.showPopup(null, popupMessage, title, keepRequestText, okButton, null, true)
							}
						} else if (code == "cancel_request_prepaid_accepted_refund") {
							presenter.view?.let {
								val popupMessage: String = it.getString(R.string.request_detail_confirm_cancel_prepaid_accepted_request, cancellationFee?.toStringWithPrice(), percent)
								val title: String? = it.getString(R.string.cancel_request)
								val okButton = CancellationFeeRefundAction(cancellationFee, presenter)
								val keepRequestText: String? = presenter.view?.getString(R.string.keep_my_request_button) ?: null
								it.showPopup(null, popupMessage, title, keepRequestText, okButton, null, true)
							}
						}
					}
				} else {
					presenter.view?.handleError(e)
				}
			}
			2 -> {
				if (e == null) {
					presenter.view?.hideProgress("LaunchRequest")
					presenter.view?.showProgress("fetchRequest")

					// Fetching the request again, thereby updating the status
					presenter.request?.fetchInBackground(PresenterGetCallback(presenter, 2))
				} else {
					presenter.view?.handleError(e)
				}
			}
			3 -> {
				if (e == null) {
					presenter.view?.hideProgress("getPrice")
					// The reply must be a Number, formatted through toStringWithPrice before the
					// price layout is revealed.
					presenter.view?.let { it.binding.priceLabel.text = (result as Number).toStringWithPrice() }
					presenter.view?.showLayoutPrice(true)

				} else {
					presenter.view?.handleError(e)
				}
			}
			4 -> {
				if (e == null) {
					presenter.view?.hideProgress("CancelRequestCustomerConfirm")
					// A confirmed cancellation leaves nothing to show, so the screen closes.
					presenter.view?.finish()
				} else {
					presenter.view?.handleError(e)
				}
			}
			5 -> {
				if (e == null) {
					presenter.view?.hideProgress("CancelRequestWorker")
					presenter.view?.finish()
				} else {
					presenter.view?.handleError(e)
				}
			}
				else -> { }
		}
	}
}
