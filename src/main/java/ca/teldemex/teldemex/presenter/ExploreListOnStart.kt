/*
 * Loads the request list once, then subscribes the presenter's subscriptionQuery to live updates
 * and sends each of their events to RequestListEventsCallback.
 */
package ca.teldemex.teldemex.presenter

import android.util.Log

class ExploreListOnStart(private val presenter: ExploreListPresenter) : () -> Unit {
    override fun invoke() {
        presenter.loadList()
        Log.d("ExploreListPresenter", "subscribe liveQuery")
        presenter.subscriptionHandling =
            presenter.parseLiveQueryClient.subscribe(
                presenter.subscriptionQuery
            )
        presenter.subscriptionHandling?.handleEvents(
            RequestListEventsCallback(
                presenter,
                1
            )
        )
    }
}
