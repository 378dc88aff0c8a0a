/*
 * Handles the result of loading the room list. Role 0 stores the returned Parse objects on the
 * presenter, stops the refresh spinner and redraws the adapter. Any other role casts the value to
 * a ParseException, stops the spinner and reports the error.
 */
package ca.teldemex.teldemex.presenter

import com.parse.ParseException
import com.parse.ParseObject

// classId selects which of the presenter's callbacks this instance acts as
class RoomPresenterLoadRequestRoomListCallback(private val presenter: RoomPresenter, private val classId: Int) : (Any?) -> Unit {

  override fun invoke(p1: Any?): Unit {
    when (classId) {
      0 -> {
        val it = p1 as List<ParseObject>
        presenter.roomList = it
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
