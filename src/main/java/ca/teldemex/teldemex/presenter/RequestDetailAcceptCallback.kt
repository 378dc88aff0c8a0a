/*
 * Handles cloud-function replies for finishing a request (index 0) and for accepting one (any
 * other index). On success it swaps the progress indicator for a fetch indicator and logs an
 * Intercom event with the map the caller built. It then refetches the request through
 * PresenterGetCallback, whose index (5 or 4) tells which flow completed. Two accept failures,
 * matched by exact server message, show a popup whose action closes the screen. Other errors go to
 * the view's error handler.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.R

import com.parse.FunctionCallback
import com.parse.ParseException

import io.intercom.android.sdk.Intercom

import java.util.HashMap


class RequestDetailAcceptCallback(
	private val presenter: RequestDetailPresenter,
	private val map: HashMap<String, *>,
	private val index: Int
) : FunctionCallback<Any> {
	override fun done(result: Any?, e: ParseException?) {
		when (index) {
			0 -> {
				if (e == null) {
					presenter.view?.hideProgress("FinishRequest")
					presenter.view?.showProgress("fetchRequest")
					Intercom.client().logEvent("worker_requestFinishedCaptured", map)
					presenter.request?.fetchInBackground(PresenterGetCallback(presenter, 5))
				} else {
					presenter.view?.handleError(e)
				}
			}
				else -> {
					if (e == null) {
						presenter.view?.hideProgress("AcceptRequest")
						presenter.view?.showProgress("fetchRequest")
						Intercom.client().logEvent("worker_acceptRequestChargeDone", map)
						presenter.request?.fetchInBackground(PresenterGetCallback(presenter, 4))
				} else if (e.message == "accept_request_not_pending") {
					presenter.view?.hideProgress("AcceptRequest")
					presenter.view?.showPopup(R.string.request_no_longer_available_title, R.string.request_no_longer_available, RequestDetailAction(presenter, 0))
				} else if (e.message == "accepted_request_number_exceed_simultaneous_jobs") {
					presenter.view?.hideProgress("AcceptRequest")
					presenter.view?.showPopup(R.string.popup_title_too_much_job, R.string.popup_message_too_much_job, RequestDetailAction(presenter, 1))
				} else {
						presenter.view?.handleError(e)
					}
				}
		}
	}
}
