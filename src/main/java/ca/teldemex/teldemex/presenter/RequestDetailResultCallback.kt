/*
 * Receives results from the presenter's three activity launchers, with the index naming the
 * launcher: 0 photo screen, 1 date preference, 2 date estimation. A result other than RESULT_OK
 * does nothing. The photo result starts or finishes the request depending on its cached state, and
 * the preference result launches it. The estimation result either accepts the request or updates
 * its start estimate, as presenter.estimationDateRequest dictates.
 */
package ca.teldemex.teldemex.presenter

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.parse.ParseCloud
import com.parse.ParseUser

import io.intercom.android.sdk.Intercom

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone


class RequestDetailResultCallback(
	private val presenter: RequestDetailPresenter,
	private val index: Int
) : ActivityResultCallback<ActivityResult> {

	override fun onActivityResult(result: ActivityResult) {
		when (index) {
			0 -> {
				if (result.resultCode == Activity.RESULT_OK && result.data != null) {
					if (presenter.request?.getString("state") == "accepted") {
						presenter.startRequest()
					}
					if (presenter.request?.getString("state") == "started") {
						presenter.endRequest()
					}
				}
			}
			1 -> {
				if (result.resultCode == Activity.RESULT_OK) {
					presenter.launchRequest()
				}
			}
			else -> {
				if (result.resultCode == Activity.RESULT_OK && result.data != null) {
					val estimatedDate = result.data?.getLongExtra("extra_estimated_date", -1)
					// -1 is the default when the extra is missing, so that value counts as no
					// date.
					if (estimatedDate != null && estimatedDate != -1L) {
						val date = Date(estimatedDate)

						// Uses a fixed pattern, a US locale and UTC, so the server receives the
						// same string whatever the device's locale or zone.
						val inFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
						inFormat.timeZone = TimeZone.getTimeZone("UTC")
						val dateString = inFormat.format(date)

						when (presenter.estimationDateRequest) {
							RequestDetailPresenter.EstimationDateRequest.ACCEPT_REQUEST -> {
								presenter.view?.showProgress("AcceptRequest")
								// This map is also passed to the accept callback, which logs its
								// charge-done event with the same id.
								val parameters: HashMap<String, Any?> = hashMapOf(
									"id" to (presenter.request?.objectId ?: "")
								)
								Intercom.client().logEvent("worker_acceptRequest", parameters)
								val params: HashMap<String, Any?> = hashMapOf(
									"requestId" to presenter.request?.objectId,
									"workerId" to ParseUser.getCurrentUser().objectId,
									"workerStartDateEstimation" to dateString
								)
								ParseCloud.callFunctionInBackground("AcceptRequest", params, RequestDetailAcceptCallback(presenter, parameters, 1))
							}

							RequestDetailPresenter.EstimationDateRequest.UPDATE_ESTIMATION_DATE -> {
								val request = presenter.request
								if (request != null) {
									presenter.view?.showProgress("updateStartDateEstimation")
									val didCallback = RequestDetailAction(presenter, 5)
									val failCallback = RequestDetailCallback(presenter, 13)
									// The update takes the Date itself rather than the formatted
									// string. On success action index 5 hides the progress, and on
									// failure callback index 13 hides it and shows the error.
									presenter.updateStartDateEstimationUseCase.execute(request, date, didCallback, failCallback)
								}
							}

						}
					}
				}
			}
		}
	}

}
