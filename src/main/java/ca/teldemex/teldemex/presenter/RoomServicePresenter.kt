package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.RoomServiceActivity
import ca.teldemex.teldemex.model.RequestRoomService
import ca.teldemex.teldemex.usecase.CloudFunctionCallback
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import com.parse.ParseCloud
import com.parse.ParseObject
import com.parse.SaveCallback

/**
 * The tasks (room services) of a request's room, ticked off by the worker during the job: [view] is
 * the screen, [roomServiceList] the RequestRoomService rows.
 */
class RoomServicePresenter(var view: RoomServiceActivity?, val requestId: String, val roomId: String?) {
    var roomServiceList: List<Any> = ArrayList()
    var request: ParseObject? = null

    /** Loads the request, then its room services. */
    fun fetchRequest() {
        GetRequestUseCase()(requestId, RoomServicePresenterFetchRequestCallback(this, 0), RoomServicePresenterFetchRequestCallback(this, 1))
    }

    fun loadRequestRoomServiceList() {
        val params: Map<String, Any?> = hashMapOf("requestId" to requestId, "roomId" to roomId)
        ParseCloud.callFunctionInBackground(
            "GetRequestRoomServiceList",
            params,
            CloudFunctionCallback(14, RoomServicePresenterFetchRequestCallback(this, 3), RoomServicePresenterFetchRequestCallback(this, 2))
        )
    }

    /**
     * The row changes at once; a failed save is reported (callback 4).
     */
    fun setIsDone(position: Int, isDone: Boolean) {
        val item = roomServiceList[position] as RequestRoomService
        if (item.isDone == isDone) return
        roomServiceList = roomServiceList.toMutableList().also { it[position] = item.copy(isDone = isDone) }
        val row = ParseObject.createWithoutData("RequestRoomService", item.id)
        row.put("isDone", isDone)
        row.saveInBackground(SaveCallback { e ->
            if (e != null) RoomServicePresenterFetchRequestCallback(this, 4).invoke(e)
        })
    }
}
