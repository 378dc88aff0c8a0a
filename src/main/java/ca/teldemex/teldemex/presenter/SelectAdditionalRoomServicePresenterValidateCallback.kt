/*
 * Handles the callbacks for loading additional room services, with classId choosing the role. Role
 * 0 stops the continue button's progress and reports the error. Role 1 maps each RoomService to a
 * row item and refreshes the list. Any other role stops the spinner and reports the error.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.model.RoomService

import com.parse.ParseException

import ca.teldemex.teldemex.util.hideProgress

import java.util.Locale

// classId selects which of the presenter's callbacks this instance acts as
class SelectAdditionalRoomServicePresenterValidateCallback(private val presenter: SelectAdditionalRoomServicePresenter, private val classId: Int) : (Any?) -> Unit {

  override fun invoke(p1: Any?): Unit {
    when (classId) {
      0 -> {
        val it = p1 as ParseException
        presenter.view?.binding?.continueButton?.hideProgress()
        presenter.view?.handleError(it)
      }
      1 -> {
        val it = p1 as List<RoomService>
        presenter.roomServiceList = it.map {
          // Uses titleFr when the default locale's language code is "fr", and title for every
          // other language.
          SelectAdditionalRoomServicePresenterItem(it.id, if (Locale.getDefault().language == "fr") it.titleFr else it.title, it.image)
        }
        presenter.view?.binding?.swipeContainer?.setRefreshing(false)
        presenter.view?.adapter?.notifyDataSetChanged()
      }
      else -> {
        val it = p1 as ParseException
        presenter.view?.binding?.swipeContainer?.setRefreshing(false)
        presenter.view?.handleError(it)
      }
    }
  }
}
