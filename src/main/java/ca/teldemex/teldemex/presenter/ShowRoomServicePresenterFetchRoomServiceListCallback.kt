/*
 * Handles room service list results for a ShowRoomServicePresenter. Id 0 receives the loaded
 * RoomService list, and any other id receives a ParseException. Both paths stop the swipe-refresh
 * spinner.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.model.RoomService
import com.parse.ParseException

class ShowRoomServicePresenterFetchRoomServiceListCallback(private val presenter: ShowRoomServicePresenter, private val id: Int) :
    Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when (id) {
            0 -> {
                value as List<RoomService>
                presenter.view?.binding?.swipeContainer?.isRefreshing =
                    false

                // Each RoomService becomes an item holding its image and title. The previous list
                // is replaced before the adapter is notified.
                presenter.roomServiceList = value.map {
                    ShowRoomServicePresenterItem(
                        it.image,
                        it.title
                    )
                }

                presenter.view?.adapter?.notifyDataSetChanged()

                return Unit
            }

            else -> {
                value as ParseException

                // show error
                presenter.view?.binding?.swipeContainer?.isRefreshing =
                    false
                presenter.view?.handleError(value)

                return Unit
            }
        }
    }
}
