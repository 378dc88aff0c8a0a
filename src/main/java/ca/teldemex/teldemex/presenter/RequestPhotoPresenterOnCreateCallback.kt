/*
 * Turns a Parse request object into a sectioned photo list for the request-photo screen, with
 * classId choosing the role. Role 0 hands the request to GetRequestPhotoListUseCase, with new role
 * 1 and role 2 instances as the success and error handlers. Role 1 groups the returned photos by
 * state into sections and refreshes the activity's adapter. Role 2 reports the error and stops the
 * spinner. All roles share the owner presenter and its view.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.RequestPhotoActivity
import ca.teldemex.teldemex.model.RequestPhoto

import ca.teldemex.teldemex.usecase.GetRequestPhotoListUseCase
import com.parse.ParseException
import com.parse.ParseObject

// classId selects which of the presenter's callbacks this instance acts as
class RequestPhotoPresenterOnCreateCallback(private val classId: Int, private val owner: RequestPhotoPresenter) : (Any?) -> Unit {

  override fun invoke(p1: Any?): Unit {
    when (classId) {
      0 -> {
        val it = p1 as ParseObject
        GetRequestPhotoListUseCase.invoke(
          it,
          RequestPhotoPresenterOnCreateCallback(1, owner),
          RequestPhotoPresenterOnCreateCallback(2, owner))
      }
      1 -> {
        val it = p1 as List<RequestPhoto>
        // Photos whose state is none of these three values never reach the list.
        val customerList = it.filter { it.state == "customer" }.toList()
        val startedList = it.filter { it.state == "started" }.toList()
        val endedList = it.filter { it.state == "ended" }.toList()
        // Example: two customer photos and one ended photo give Header, Photo, Photo, Header,
        // Photo, because an empty section adds no header.
        val list = mutableListOf<RequestPhotoItem>()
        if (customerList.isNotEmpty()) {
          list += RequestPhotoItem.Header((owner.view as RequestPhotoActivity).getString(R.string.request_picture_header_customer_title) ?: "",
            R.drawable.ic_emoji_rocket)
          list += customerList.map { RequestPhotoItem.Photo( it.photo.url ) }
        }
        if (startedList.isNotEmpty()) {
          list += RequestPhotoItem.Header((owner.view as RequestPhotoActivity).getString(R.string.request_picture_header_started_title) ?: "",
            R.drawable.ic_emoji_strong)
          list += startedList.map { RequestPhotoItem.Photo( it.photo.url ) }
        }
        if (endedList.isNotEmpty()) {
          list += RequestPhotoItem.Header((owner.view as RequestPhotoActivity).getString(R.string.request_picture_header_ended_title) ?: "",
            R.drawable.ic_emoji_party)
          list += endedList.map { RequestPhotoItem.Photo( it.photo.url ) }
        }
        // The new items are stored before notifyDataSetChanged so the adapter redraws from them,
        // and the pull-to-refresh spinner is stopped last.
        owner.itemList = list
        (owner.view as RequestPhotoActivity).adapter.notifyDataSetChanged()
        (owner.view as RequestPhotoActivity).binding.swipeContainer.setRefreshing(false)
      }
      2 -> {
        val it = p1 as ParseException
        (owner.view as RequestPhotoActivity).handleError(it)
        (owner.view as RequestPhotoActivity).binding.swipeContainer.setRefreshing(false)
      }
      else -> {
        val it = p1 as ParseException
        owner.view?.handleError(it)
      }
    }
  }
}
