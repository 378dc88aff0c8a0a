/*
 * Drives a two-step load for the room-service screen, with classId choosing the step. Role 0
 * stores the fetched request and calls loadRequestRoomServiceList, so the service list is only
 * loaded after the request arrives. Role 2 stores that list and redraws the adapter. Roles 1 and 3
 * hide the progress and report the error from their step.
 */
package ca.teldemex.teldemex.presenter

import com.parse.ParseException
import com.parse.ParseObject

// classId selects which of the presenter's callbacks this instance acts as
class RoomServicePresenterFetchRequestCallback(private val presenter: RoomServicePresenter, private val classId: Int) : (Any?) -> Unit {

  override fun invoke(p1: Any?): Unit {
    when (classId) {
      0 -> {
        val it = p1 as ParseObject
        presenter.request = it
        presenter.loadRequestRoomServiceList()
      }
      1 -> {
        val it = p1 as ParseException
        presenter.view?.hideRefreshProgress()
        presenter.view?.handleError(it)
      }
      2 -> {
        val it = p1 as List<ParseObject>
        presenter.roomServiceList = it
        presenter.view?.hideRefreshProgress()
        presenter.view?.adapter?.notifyDataSetChanged()
      }
      3 -> {
        val it = p1 as ParseException
        presenter.view?.hideRefreshProgress()
        presenter.view?.handleError(it)
      }
      else -> {
        val it = p1 as ParseException
        presenter.view?.handleError(it)
      }
    }
  }
}
