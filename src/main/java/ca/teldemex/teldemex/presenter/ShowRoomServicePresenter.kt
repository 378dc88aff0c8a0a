package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.ShowRoomServiceActivity
import ca.teldemex.teldemex.model.Room
import ca.teldemex.teldemex.usecase.GetAdditionalRoomServiceUseCase

/**
 * The services included in one room (read only). The fields keep the names its callback uses:
 * [sampled] is the screen and [profileSampleRate] the rows.
 */
class ShowRoomServicePresenter(var sampled: ShowRoomServiceActivity?, val roomId: String) {
    var profileSampleRate: List<ShowRoomServicePresenterItem> = ArrayList()

    fun loadRoomServiceList() {
        sampled?.binding?.swipeContainer?.isRefreshing = true
        GetAdditionalRoomServiceUseCase(
            { ShowRoomServicePresenterFetchRoomServiceListCallback(this, 1).invoke(it) },
            { ShowRoomServicePresenterFetchRoomServiceListCallback(this, 0).invoke(it) }
        ).invoke(Room(roomId, "", "", "", true))
    }
}
