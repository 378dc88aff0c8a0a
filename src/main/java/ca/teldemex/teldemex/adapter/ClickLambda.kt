package ca.teldemex.teldemex.adapter

import android.content.Intent
import android.view.View

import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.presenter.CustomerRequestListPresenter
import ca.teldemex.teldemex.presenter.ExploreListPresenter
import ca.teldemex.teldemex.presenter.PastRequestListPresenter
import ca.teldemex.teldemex.presenter.WorkerRequestListPresenter

import com.parse.ParseObject

/**
 * Tap on a RoomAdapter cell; classId names the list: 2 my requests, 3 explore, 4 past requests,
 * 11 my jobs each open the request's detail.
 */
class ClickLambda(
    private val adapter: RoomAdapter,
    private val position: Int,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = adapter.presenter
        when (classId) {
            2 -> openRequest(view, (presenter as CustomerRequestListPresenter).listItem[position].request)
            3 -> openRequest(view, (presenter as ExploreListPresenter).requestList?.get(position))
            4 -> openRequest(view, (presenter as PastRequestListPresenter).requestList?.get(position))
            11 -> openRequest(view, (presenter as WorkerRequestListPresenter).listItem[position].request)
        }
    }

    private fun openRequest(view: View, request: ParseObject?) {
        val intent = Intent(view.context, RequestDetailActivity::class.java)
        intent.putExtra("extra_request_id", request?.objectId)
        view.context.startActivity(intent)
    }
}
