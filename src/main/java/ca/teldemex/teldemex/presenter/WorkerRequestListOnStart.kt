/*
 * Start hook that loads the worker request list, then subscribes the presenter's subscriptionQuery
 * on its live query client and sends the events to RequestListEventsCallback id 2.
 */
package ca.teldemex.teldemex.presenter

class WorkerRequestListOnStart(
    private val presenter: WorkerRequestListPresenter
) : Function0<Unit> {
    /**
     * The list loads before subscribing; subscriptionQuery must already be assigned.
     */
    override fun invoke() {
        presenter.loadList()
        presenter.subscriptionHandling = presenter.parseLiveQueryClient.subscribe(
            presenter.subscriptionQuery
        )
        presenter.subscriptionHandling?.handleEvents(
            RequestListEventsCallback(presenter, 2)
        )
    }
}
