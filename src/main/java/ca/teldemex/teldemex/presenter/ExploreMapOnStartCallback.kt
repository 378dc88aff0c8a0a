/*
 * Reacts to every live query event, whatever its type or object, by posting a list reload to the
 * main thread. The event is dropped when the fragment or its activity is gone.
 */
package ca.teldemex.teldemex.presenter

import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.livequery.SubscriptionHandling

class ExploreMapOnStartCallback(private val presenter : ExploreMapPresenter, private val classId : Int) : SubscriptionHandling.HandleEventsCallback<ParseObject> {
    override fun onEvents(query: ParseQuery<ParseObject>, event: SubscriptionHandling.Event, obj: ParseObject) {
        when(classId){
            0 -> presenter.view?.activity?.runOnUiThread(ExploreMapOnStartRunnable(presenter, 0))
            else -> presenter.view?.activity?.runOnUiThread(ExploreMapOnStartRunnable(presenter, 1))
        }
    }
}
