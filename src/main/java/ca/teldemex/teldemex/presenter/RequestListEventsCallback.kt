package ca.teldemex.teldemex.presenter

import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.livequery.SubscriptionHandling

// Live-query callback shared by the request list presenters: reloads the list on the UI thread
class RequestListEventsCallback(
    val target: Any,
    val classId: Int
) : SubscriptionHandling.HandleEventsCallback<ParseObject> {
    /**
     * The event and object are ignored; any change reloads the whole list.
     */
    override fun onEvents(
        query: ParseQuery<ParseObject>,
        event: SubscriptionHandling.Event,
        `object`: ParseObject?
    ) {
        // classId picks the presenter type target is cast to; a mismatched pair throws
        // ClassCastException, and any value besides 0 or 1 is treated as
        // WorkerRequestListPresenter.
        when (classId) {
            0 -> {
                val presenter = target as CustomerRequestListPresenter
                presenter.view?.activity?.runOnUiThread { presenter.loadList() }
            }
            1 -> {
                val presenter = target as ExploreListPresenter
                presenter.view?.activity?.runOnUiThread { presenter.loadList() }
            }
            else -> {
                val presenter = target as WorkerRequestListPresenter
                presenter.view?.activity?.runOnUiThread { presenter.loadList() }
            }
        }
    }
}
