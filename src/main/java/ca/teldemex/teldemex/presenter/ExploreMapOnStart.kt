/*
 * Does what the map-ready start does when the fragment starts again. It loads once, then
 * subscribes to live updates, skipped while subscriptionQuery is null, and sends their events to
 * ExploreMapOnStartCallback with 0.
 */
package ca.teldemex.teldemex.presenter

import android.util.Log

class ExploreMapOnStart(private val presenter : ExploreMapPresenter) : () -> Unit {
    override fun invoke() {
        presenter.loadList()
        presenter.subscriptionQuery?.let {
            Log.d("ExploreMapPresenter", "subscribe liveQuery")
            presenter.subscriptionHandling =
                presenter.parseLiveQueryClient.subscribe(
                    it
                )
            presenter.subscriptionHandling?.handleEvents(
                ExploreMapOnStartCallback(
                    presenter,
                    0
                )
            )
        }
    }
}
