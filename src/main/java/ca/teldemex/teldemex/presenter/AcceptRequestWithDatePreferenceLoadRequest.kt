/*
 * One callable class acts as several result handlers for the date-preference acceptance screen,
 * with classId choosing the role. With classId 0 it takes the loaded request, stores it on the
 * presenter and asks the cloud function for the request's user availability. With classId 2 it
 * stores the returned list as the presenter's dateList and redraws the adapter. With 1 or any
 * other value it shows a ParseException. All state lives on the shared presenter, so
 * presenter.requestId must be set before the classId 0 handler runs.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.AcceptRequestWithDatePreferenceActivity
import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject

/**
 * Loads the request, then the availability of its users
 */
class AcceptRequestWithDatePreferenceLoadRequest(private val presenter: AcceptRequestWithDatePreferencePresenter, private val classId: Int) : (Any) -> Unit {

    /**
     * Read from the presenter on every access rather than captured, and every use is a safe call,
     * so a missing view only skips the screen steps.
     */
    private val view: AcceptRequestWithDatePreferenceActivity?
        get() = presenter.view

    override fun invoke(o: Any) {
        when (classId) {
            0 -> {
                // A classId 0 handler given anything but a ParseObject throws ClassCastException
                // here.
                val request = o as ParseObject
                presenter.request = request
                // The spinner stays on until the 2 or 3 handler hides it.
                view?.binding?.swipeContainer?.isRefreshing = true
                // The id sent to the cloud function comes from the presenter, not from the request
                // object just stored.
                val requestId = presenter.requestId
                // The cloud call's result comes back into this same class, with classId 2 on
                // success and 3 on failure, sharing one presenter.
                val onSuccess = AcceptRequestWithDatePreferenceLoadRequest(presenter, 2)
                val onError = AcceptRequestWithDatePreferenceLoadRequest(presenter, 3)
                val map = mapOf("requestId" to requestId)
                ParseCloud.callFunctionInBackground("GetRequestUserAvailability", map, FunctionCallback<List<ParseObject>> { result, e ->
                    if (e == null) {
                        onSuccess(result)
                    } else {
                        onError(e)
                    }
                })
            }
            1 -> {
                // Same handling as the else branch: spinner off, then the view's error handling.
                val errorObject = o as ParseException

                view?.hideRefreshProgress()
                view?.handleError(errorObject)
            }
            2 -> {
                // Casting to List<*> checks only that the result is a List, not the type of its
                // elements.
                val finalResult = o as List<*>
                presenter.dateList = finalResult
                view?.hideRefreshProgress()
                // The whole data set is redrawn because dateList is replaced, not edited.
                view?.adapter?.notifyDataSetChanged()
            }
            else -> {
                val errorObject = o as ParseException

                view?.hideRefreshProgress()
                view?.handleError(errorObject)
            }
        }
    }
}
