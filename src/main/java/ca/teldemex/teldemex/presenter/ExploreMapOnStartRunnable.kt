/*
 * Reloads the map's request search; the callback posts it on the main thread.
 */
package ca.teldemex.teldemex.presenter

class ExploreMapOnStartRunnable(private val presenter : ExploreMapPresenter, private val classId : Int) : Runnable {
    override fun run() {
            presenter.loadList()
    }
}
