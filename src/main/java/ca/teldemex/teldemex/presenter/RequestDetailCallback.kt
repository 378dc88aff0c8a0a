/*
 * Callback for use-case results and errors, where the index picks how the result is cast and which
 * view update runs. Indexes 1, 3, 5, 7, 9, 12 and anything above 12 expect a ParseException and
 * hand it to the view. The others expect a request, a photo list, a bet list, a Boolean, a label
 * or a room list, so a result of the wrong type for its index throws ClassCastException. Index 4
 * chains into a photo subscription that reports back through indexes 2 and 3.
 */
package ca.teldemex.teldemex.presenter

import android.view.View

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.model.Bet
import ca.teldemex.teldemex.model.RequestPhoto

import com.parse.ParseException
import com.parse.ParseObject


class RequestDetailCallback(
	private val presenter: RequestDetailPresenter,
	private val index: Int
) : (Any?) -> Unit {
	override fun invoke(result: Any?) {
		when (index) {
			0 -> {
				val request = result as ParseObject
				presenter.view?.runOnUiThread { presenter.view?.showRequest(request) }
			}
			1 -> {
				val error = result as ParseException
				presenter.view?.handleError(error)
			}
			2 -> {
				val photoList = result as List<RequestPhoto>

				// Only whether the URL list is empty matters here: the photo button shows when at
				// least one photo exists.
				val facadeList = photoList.map { it.photo.url }

				presenter.view?.let { it.binding.requestPhotoButton.visibility = if (facadeList.isEmpty()) View.GONE else View.VISIBLE }
			}
			3 -> {
				val error = result as ParseException
				presenter.view?.handleError(error)
			}
			4 -> {
				val request = result as ParseObject
				val didCallback = RequestDetailCallback(presenter, 2)
				val failCallback = RequestDetailCallback(presenter, 3)
				presenter.subscribeRequestPhotoUseCase.execute(request, didCallback, failCallback)
			}
			5 -> {
				val error = result as ParseException
				presenter.view?.handleError(error)
			}
			6 -> {
				val bets = result as List<Bet>
				// With zero bets the see-bet button is hidden. With exactly one bet its id goes
				// into betId for that button. With two or more the bet-list button shows instead.
				when (bets.size) {
					0 -> {
						presenter.view?.showSeeBetButton(false)
					}
					1 -> {
						val bet = bets[0]
						presenter.betId = bet.id
						presenter.view?.showSeeBetButton(true)
					}
					else -> {
						presenter.view?.binding?.seeBetListButton?.visibility = View.VISIBLE
					}
				}
			}
			7 -> {
				val error = result as ParseException
				presenter.view?.handleError(error)
			}
			8 -> {
				val hasBet = result as Boolean

				val buttonTitle = when (hasBet) {
					true -> presenter.view?.getString(R.string.request_detail_resend_bet_button)
					false -> presenter.view?.getString(R.string.request_detail_send_bet_button)
				}

				if (buttonTitle != null) {
					presenter.view?.let { it.binding.sendPriceButton.text = buttonTitle }
				}
			}
			9 -> {
				val error = result as ParseException
				presenter.view?.handleError(error)
			}
			10 -> {
				val label = result as String?
				presenter.view?.let { it.binding.distanceButton.text = label }
			}
			11 -> {
				val rooms = result as List<Any?>
				// The room count fills the button text, e.g. three rooms format the string with
				// "3".
				presenter.view?.showTotalArea(presenter.view?.getString(R.string.request_rooms_button, rooms.size.toString()))
				presenter.view?.hideProgress("fetchRequestRoomList")
			}
			12 -> {
				val error = result as ParseException
				presenter.view?.hideProgress("fetchRequestRoomList")
				presenter.view?.handleError(error)
			}
				else -> {
					// Reached with index 13 as the failure path of the start-date estimation
					// update, so it clears that progress key too.
					val error = result as ParseException
					presenter.view?.hideProgress("updateStartDateEstimation")
					presenter.view?.handleError(error)
			}
		}
	}
}
