package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.RoomActivity
import ca.teldemex.teldemex.usecase.GetRequestRoomListUseCase

/**
 * The rooms of a housekeeping request. The fields keep the names its callback and adapter use:
 * [imageLoader] is the screen and [systemCallbacks] the rooms (RequestRoom).
 */
class RoomPresenter(var imageLoader: RoomActivity?, val requestId: String) {
    var systemCallbacks: List<Any> = ArrayList()

    fun loadRequestRoomList() {
        imageLoader?.binding?.swipeContainer?.isRefreshing = true
        GetRequestRoomListUseCase(requestId, RoomPresenterLoadRequestRoomListCallback(this, 0), RoomPresenterLoadRequestRoomListCallback(this, 1))
    }
}
