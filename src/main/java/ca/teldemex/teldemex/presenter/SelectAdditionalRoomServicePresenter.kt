/*
 * Builds the list of extra room services for a request's rooms, with ticks restored from the
 * request's stored RequestRoomService rows, and later writes the ticked ones back. Loading chains
 * three background steps: the stored rows give the chosen service ids, the request's rooms give
 * distinct room ids, and one service fetch per room appends that room's rows. Ticking and
 * unticking only flip flags on the items, so nothing is saved until continue replaces the rows.
 * Load errors go to callback id 2 and save errors to id 0.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SelectAdditionalRoomServiceActivity
import ca.teldemex.teldemex.model.Room
import ca.teldemex.teldemex.usecase.GetAdditionalRoomServiceUseCase
import ca.teldemex.teldemex.usecase.GetRequestRoomListUseCase
import ca.teldemex.teldemex.usecase.ReplaceRequestRowsUseCase
import ca.teldemex.teldemex.util.showProgress

import com.parse.ParseObject
import com.parse.ParseQuery

/**
 * Extra services offered for the rooms of a house-keeping request; ticked ones become
 * RequestRoomService rows. [view] is the screen and [roomServiceList] the rows.
 */
class SelectAdditionalRoomServicePresenter(var view: SelectAdditionalRoomServiceActivity?, val requestId: String?) {
    var roomServiceList: List<SelectAdditionalRoomServicePresenterItem> = ArrayList()

    /** The services of every room the request holds, each room once, ticked when already chosen. */
    fun loadRoomServiceList() {
        view?.binding?.swipeContainer?.isRefreshing = true
        val onError = SelectAdditionalRoomServicePresenterValidateCallback(this, 2)
        val request = ParseObject.createWithoutData("Request", requestId)
        ParseQuery.getQuery<ParseObject>("RequestRoomService").whereEqualTo("request", request).findInBackground { list, e ->
            if (e != null) return@findInBackground onError(e)
            // Only the rows' roomService pointers matter; their objectIds are later compared with
            // each item's roomServiceId, and rows without that pointer are dropped by mapNotNull.
            val chosen = list.mapNotNull { it.getParseObject("roomService")?.objectId }
            GetRequestRoomListUseCase.invoke(requestId ?: "", { requestRooms ->
                val roomIds = requestRooms.map { it.roomId }.distinct()
                val rows = ArrayList<SelectAdditionalRoomServicePresenterItem>()
                // With no rooms no service fetch starts, so callback id 1 receives an empty list
                // directly.
                if (roomIds.isEmpty()) SelectAdditionalRoomServicePresenterValidateCallback(this, 1).invoke(emptyList<Any>())
                // rows is shared by every room's callback, so each answer appends the list that
                // callback id 1 left in roomServiceList to the rows gathered so far and
                // republishes the whole copy.
                roomIds.forEach { roomId ->
                    GetAdditionalRoomServiceUseCase(onError) { services ->
                        SelectAdditionalRoomServicePresenterValidateCallback(this, 1).invoke(services)
                        roomServiceList.forEach { it.isChecked = it.roomServiceId in chosen }
                        rows.addAll(roomServiceList)
                        roomServiceList = rows.toList()
                        view?.adapter?.notifyDataSetChanged()
                    }.invoke(Room(roomId, "", "", "", true))
                }
            }, onError)
        }
    }

    fun addWorkerCommissionRequestRoomService(item: SelectAdditionalRoomServicePresenterItem) {
        item.isChecked = true
    }

    fun removeWorkerCommissionRequestRoomService(item: SelectAdditionalRoomServicePresenterItem) {
        item.isChecked = false
    }

    /** Replaces the request's RequestRoomService rows by the ticked services. */
    fun onContinueClicked() {
        val request = ParseObject.createWithoutData("Request", requestId)
        val onError = SelectAdditionalRoomServicePresenterValidateCallback(this, 0)
        view?.binding?.continueButton?.showProgress()
        ReplaceRequestRowsUseCase.invoke("RequestRoomService", request, {
            // The rows are built inside the lambda from the ticks as they stand when the use case
            // invokes it; each ticked item gives one new row with isDone false.
            roomServiceList.filter { it.isChecked }.map { item ->
                ParseObject("RequestRoomService").apply {
                    put("request", request)
                    put("roomService", ParseObject.createWithoutData("RoomService", item.roomServiceId))
                    put("isDone", false)
                }
            }
        }, ::onSaved, onError)
    }

    private fun onSaved() {
        PresenterAction(this, 3).invoke()
    }
}
