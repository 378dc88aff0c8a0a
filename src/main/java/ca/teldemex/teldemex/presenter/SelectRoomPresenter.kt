/*
 * Loads the available rooms, sets each room's counter from the request's stored RequestRoom rows,
 * and on continue writes one RequestRoom row per counted unit. The available list is built first,
 * and the counts are applied to it only in the second callback, so they always land on the fresh
 * items. A single error handler resets both the refresh indicator and the continue progress,
 * whichever step failed.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.SelectRoomActivity
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.adapter.SelectRoomClickListener
import ca.teldemex.teldemex.usecase.GetAvailableRoomListUseCase
import ca.teldemex.teldemex.usecase.GetRequestRoomListUseCase
import ca.teldemex.teldemex.usecase.ReplaceRequestRowsUseCase
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress

import com.parse.ParseException
import com.parse.ParseObject

/**
 * Rooms of a house-keeping request: one counter per available room. Continue stores one
 * RequestRoom row per counted room, then asks for the extra room services.
 */
class SelectRoomPresenter(var view: SelectRoomActivity?, var requestId: String?) {
    var roomList: List<SelectRoomPresenterItem> = ArrayList()

    private val onError: (ParseException) -> Unit = { e ->
        view?.binding?.swipeContainer?.isRefreshing = false
        view?.binding?.continueButton?.hideProgress()
        view?.handleError(e)
    }

    /** Available rooms, each counted as often as the request already holds it. */
    fun loadRoomList() {
        view?.binding?.swipeContainer?.isRefreshing = true
        GetAvailableRoomListUseCase.invoke({ rooms ->
            SelectRoomPresenterFetchRoomListCallback(this).invoke(rooms)
            GetRequestRoomListUseCase.invoke(requestId ?: "", { requestRooms ->
                roomList.forEach { item -> item.count = requestRooms.count { it.roomId == item.roomId } }
                view?.adapter?.notifyDataSetChanged()
                refreshContinueButton()
            }, onError)
        }, onError)
    }

    fun refreshContinueButton() {
        // Continue is enabled only when at least one room has a positive count; an empty list
        // leaves it disabled.
        view?.binding?.continueButton?.isEnabled = roomList.any { it.count > 0 }
    }

    fun addWorkerCommissionRequestRoom(item: SelectRoomPresenterItem) = click(item, 0)

    fun removeWorkerCommissionRequestRoom(item: SelectRoomPresenterItem) = click(item, 1)

    fun requestRoomServiceActivity(item: SelectRoomPresenterItem) = click(item, 2)

    /**
     * The three public click methods differ only in classId; with no view nothing happens, and the
     * adapter must be a PackAdapter or the cast throws.
     */
    private fun click(item: SelectRoomPresenterItem, classId: Int) {
        val view = view ?: return
        SelectRoomClickListener(view.adapter as PackAdapter, item, classId).onClick(view.binding.recyclerView)
    }

    /** Replaces the request's RequestRoom rows by the counted rooms. */
    fun onContinueClicked() {
        val request = ParseObject.createWithoutData("Request", requestId)
        view?.binding?.continueButton?.showProgress()
        ReplaceRequestRowsUseCase.invoke("RequestRoom", request, {
            roomList.flatMap { item ->
                List(item.count) {
                    ParseObject("RequestRoom").apply {
                        put("request", request)
                        put("room", ParseObject.createWithoutData("Room", item.roomId))
                    }
                }
            }
        }, ::onSaved, onError)
    }

    private fun onSaved() {
        PresenterAction(this, 5).invoke()
    }
}
