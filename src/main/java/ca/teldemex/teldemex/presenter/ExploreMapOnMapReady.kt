/*
 * Starts the map once it is ready. One search fills the markers; then, if a subscription query is
 * set, it subscribes to live updates, and each event reloads through ExploreMapOnStartCallback
 * with 1.
 */
package ca.teldemex.teldemex.presenter

import android.util.Log

class ExploreMapOnMapReady(private val presenter: ExploreMapPresenter) : () -> Unit {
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
                    1
                )
            )
        }
    }
}
