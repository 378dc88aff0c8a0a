package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.RoomActivity
import ca.teldemex.teldemex.usecase.GetRequestRoomListUseCase

/**
 * The rooms of a housekeeping request: [view] is the screen and [roomList] the rooms (RequestRoom).
 */
class RoomPresenter(var view: RoomActivity?, val requestId: String) {
    var roomList: List<Any> = ArrayList()

    fun loadRequestRoomList() {
        view?.binding?.swipeContainer?.isRefreshing = true
        GetRequestRoomListUseCase(requestId, RoomPresenterLoadRequestRoomListCallback(this, 0), RoomPresenterLoadRequestRoomListCallback(this, 1))
    }
}
