/*
 * Turns fetched rooms into list items, stores them on the presenter, stops the refresh spinner and
 * redraws the list.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.model.Room
import java.util.Locale

class SelectRoomPresenterFetchRoomListCallback(private val presenter: SelectRoomPresenter): Function1<List<Room>, Unit> {

    override fun invoke(availableRoomList: List<Room>) {
        val rooms = arrayListOf<SelectRoomPresenterItem>()
        for (roomObject in availableRoomList) {
            val roomId = roomObject.id
            val currentLocale = Locale.getDefault()
            // Only the language is compared, so both fr-FR and fr-CA get titleFr; every other
            // language gets title.
            val title = if (currentLocale.language == "fr") {
                roomObject.titleFr
            } else {
                roomObject.title
            }
            val roomImageUrl = roomObject.image

            val item = SelectRoomPresenterItem(
                roomId = roomId,
                text = title,
                imageUrl = roomImageUrl
            )

            rooms.add(item)
        }
        // The list is replaced before the adapter is notified, so the redraw reads the new items.
        presenter.roomList = rooms

        presenter.view?.binding?.swipeContainer?.isRefreshing = false

        presenter.view?.adapter?.notifyDataSetChanged()

    }

}
