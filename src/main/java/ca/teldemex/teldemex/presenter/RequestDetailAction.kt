/*
 * Popup and button actions chosen by index. Indexes 0 and 1 close the screen, 2 and 3 confirm
 * cancellation, and 4 starts the job. Any other index only clears the start-date-estimation
 * progress after an estimation update succeeds.
 */
package ca.teldemex.teldemex.presenter

import android.content.Intent

import ca.teldemex.teldemex.activity.SelectPhotoActivity

class RequestDetailAction(
	private val presenter: RequestDetailPresenter,
	private val index: Int
) : () -> Unit {
	override fun invoke() {
		when (index) {
			0 -> {
				presenter.view?.finish()
			}
			1 -> {
				presenter.view?.finish()
			}
			2 -> {
				presenter.cancelRequest()
			}
			3 -> {
				presenter.cancelRequest()
			}
			4 -> {
				// Jobs that allow photos go through SelectPhotoActivity first, and its result
				// starts the request.
				if (presenter.request?.getBoolean("workerCanTakePhoto") == true) {
					val intent = Intent(presenter.view, SelectPhotoActivity::class.java)
					intent.putExtra("extra_request_id", presenter.requestId)
					intent.putExtra("EXTRA_REQUEST_STATE", "started")
					presenter.showSelectPhotoActivityResult?.launch(intent)
				} else {
					presenter.startRequest()
				}
			}
			else -> {
				presenter.view?.hideProgress("updateStartDateEstimation")
			}
		}
	}
}
