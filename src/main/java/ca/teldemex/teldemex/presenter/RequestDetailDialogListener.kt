/*
 * Dialog click handler whose index, not the clicked button, selects the action. Index 0 cancels as
 * the worker through the CancelRequestWorker cloud function, and RequestDetailFunctionCallback
 * index 5 closes the screen on success. Any other index switches the presenter to updating the
 * start-date estimation. It then opens AcceptRequestActivity with the service's maximum hours, and
 * the result returns through getDateEstimationResult.
 */
package ca.teldemex.teldemex.presenter

import android.content.DialogInterface
import android.content.Intent

import ca.teldemex.teldemex.activity.AcceptRequestActivity

import com.parse.ParseCloud

// ------------------------------------------------------------
// Presenter Callback


class RequestDetailDialogListener(
	private val presenter: RequestDetailPresenter,
	private val index: Int
) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface?, which: Int) {

		when (index) {
			0 -> {
				presenter.view?.showProgress("CancelRequestWorker")
				val params: Map<String, Any?> = hashMapOf(
					"requestId" to presenter.request?.objectId
				)

				ParseCloud.callFunctionInBackground("CancelRequestWorker", params, RequestDetailFunctionCallback(presenter, 5))
			}
			else -> {
				presenter.estimationDateRequest = RequestDetailPresenter.EstimationDateRequest.UPDATE_ESTIMATION_DATE
				// The launch only happens when both the request and its service are present.
				val estimation = presenter.request?.getParseObject("service")?.getInt("maximumTimeInHours")
				if (estimation != null) {
					val intent = Intent(presenter.view, AcceptRequestActivity::class.java)
					intent.putExtra("extra_maximum_time_in_hours", estimation)
					presenter.getDateEstimationResult?.launch(intent)
				}
			}
		}
	}
}
