package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.ShowRoomServiceActivity
import ca.teldemex.teldemex.model.Room
import ca.teldemex.teldemex.usecase.GetAdditionalRoomServiceUseCase

/**
 * The services included in one room (read only): [view] is the screen and [roomServiceList] the
 * rows.
 */
class ShowRoomServicePresenter(var view: ShowRoomServiceActivity?, val roomId: String) {
    var roomServiceList: List<ShowRoomServicePresenterItem> = ArrayList()

    fun loadRoomServiceList() {
        view?.binding?.swipeContainer?.isRefreshing = true
        GetAdditionalRoomServiceUseCase(
            { ShowRoomServicePresenterFetchRoomServiceListCallback(this, 1).invoke(it) },
            { ShowRoomServicePresenterFetchRoomServiceListCallback(this, 0).invoke(it) }
        ).invoke(Room(roomId, "", "", "", true))
    }
}
