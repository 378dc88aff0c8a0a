/*
 * Handles the three click actions of a room cell in a SelectRoomPresenter list. classId 0 raises
 * the item's count, 1 lowers it, and any other value opens ShowRoomServiceActivity for that room.
 * Each count change redraws the whole list and refreshes the continue button.
 */
package ca.teldemex.teldemex.adapter

import android.content.Intent
import android.view.View
import ca.teldemex.teldemex.activity.ShowRoomServiceActivity
import ca.teldemex.teldemex.presenter.SelectRoomPresenter
import ca.teldemex.teldemex.presenter.SelectRoomPresenterItem

class SelectRoomClickListener(
    private val adapter: PackAdapter,
    private val item: SelectRoomPresenterItem,
    private val classId: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        // classId selects which click action this listener performs
        when (classId) {
            0 -> {
                val presenter = adapter.presenter as SelectRoomPresenter
                item.count++
                presenter.view?.adapter?.notifyDataSetChanged()
                presenter.refreshContinueButton()
            }
            1 -> {
                val presenter = adapter.presenter as SelectRoomPresenter
                // Keeps count from going below zero; a press at zero changes nothing and skips the
                // redraw.
                if (item.count != 0) {
                    item.count--
                    presenter.view?.adapter?.notifyDataSetChanged()
                    presenter.refreshContinueButton()
                }
            }
            else -> {
                val presenter = adapter.presenter as SelectRoomPresenter
                val intent = Intent(presenter.view, ShowRoomServiceActivity::class.java)
                // The activity gets both the presenter's requestId and this item's roomId.
                intent.putExtra("extra_request_id", presenter.requestId)
                intent.putExtra("extra_room_id", item.roomId)
                presenter.view?.startActivity(intent)
            }
        }
    }
}
