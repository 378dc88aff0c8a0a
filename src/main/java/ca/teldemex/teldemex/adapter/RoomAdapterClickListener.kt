/*
 * Acts on a tapped RoomAdapter row by casting adapter.presenter to the presenter type that matches
 * classId and reading the row at position from that presenter's list. The request lists go through
 * openRequest, which passes only the object id to RequestDetailActivity. Photo and room taps build
 * their own intents, and service picks are handed back to the presenter. Because position is fixed
 * when the listener is made, it must still match the list when the tap happens.
 */
package ca.teldemex.teldemex.adapter

import android.content.Intent
import android.view.View

import ca.teldemex.teldemex.activity.PhotoActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.activity.RoomServiceActivity
import ca.teldemex.teldemex.model.RequestRoom
import ca.teldemex.teldemex.presenter.CustomerRequestListPresenter
import ca.teldemex.teldemex.presenter.ExploreListPresenter
import ca.teldemex.teldemex.presenter.PastRequestListPresenter
import ca.teldemex.teldemex.presenter.SelectServicePresenter
import ca.teldemex.teldemex.presenter.SelectSubServicePresenter
import ca.teldemex.teldemex.presenter.RequestPhotoItem
import ca.teldemex.teldemex.presenter.RequestPhotoPresenter
import ca.teldemex.teldemex.presenter.RoomPresenter
import ca.teldemex.teldemex.presenter.WorkerRequestListPresenter

import com.parse.ParseObject

/**
 * Tap on a RoomAdapter cell; classId names the list: 2 my requests, 3 explore, 4 past requests,
 * 11 my jobs each open the request's detail; 6 shows a request photo full screen, 7 opens the tasks
 * of a room; 8 a service and 9 a sub-service are chosen for a new order.
 */
class RoomAdapterClickListener(
    private val adapter: RoomAdapter,
    private val position: Int,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = adapter.presenter
        when (classId) {
            // A classId paired with the wrong presenter type throws ClassCastException, here and
            // in every branch below.
            2 -> openRequest(view, (presenter as CustomerRequestListPresenter).listItem[position].request)
            // The explore and past lists are nullable: a null list gives a null request, and
            // openRequest then puts a null id in the extra.
            3 -> openRequest(view, (presenter as ExploreListPresenter).requestList?.get(position))
            4 -> openRequest(view, (presenter as PastRequestListPresenter).requestList?.get(position))
            6 -> {
                // Rows that are not Photo items are ignored.
                val photo = (presenter as RequestPhotoPresenter).itemList[position] as? RequestPhotoItem.Photo ?: return
                val intent = Intent(view.context, PhotoActivity::class.java)
                intent.putExtra("extra_photo_url_list", arrayListOf(photo.photoUrl))
                view.context.startActivity(intent)
            }
            7 -> {
                val roomPresenter = presenter as RoomPresenter
                // The cast assumes the row at a tapped position is a RequestRoom.
                val room = roomPresenter.roomList[position] as RequestRoom
                val intent = Intent(view.context, RoomServiceActivity::class.java)
                intent.putExtra("extra_request_id", roomPresenter.requestId)
                intent.putExtra("extra_room_id", room.roomId)
                view.context.startActivity(intent)
            }
            11 -> openRequest(view, (presenter as WorkerRequestListPresenter).listItem[position].request)
            8 -> (presenter as SelectServicePresenter).let { it.handleServiceClicked(it.serviceList[position], false) }
            // A null serviceList makes this a no-op, whereas case 8 indexes its list with no null
            // check.
            9 -> (presenter as SelectSubServicePresenter).let { p -> p.serviceList?.get(position)?.let { p.handleServiceClicked(it) } }
        }
    }

    private fun openRequest(view: View, request: ParseObject?) {
        val intent = Intent(view.context, RequestDetailActivity::class.java)
        intent.putExtra("extra_request_id", request?.objectId)
        view.context.startActivity(intent)
    }
}
