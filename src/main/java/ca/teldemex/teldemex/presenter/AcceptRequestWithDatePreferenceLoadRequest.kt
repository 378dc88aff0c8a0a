package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.activity.AcceptRequestWithDatePreferenceActivity
import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject

/**
 * Loads the request, then the availability of its users
 */
class AcceptRequestWithDatePreferenceLoadRequest(private val request: AcceptRequestWithDatePreferencePresenter, private val classId: Int) : (Any) -> Unit {

    /**
     * Read again on every access; when it is null, every view update below is skipped.
     */
    private val view: AcceptRequestWithDatePreferenceActivity?
        get() = request.view

    override fun invoke(o: Any) {
        // classId selects the step: 0 takes the loaded request, 2 the availability list, and 1 or
        // any other value a ParseException. Passing another type makes the cast throw.
        when (classId) {
            0 -> {
                val order = o as ParseObject
                request.request = order
                view?.binding?.swipeContainer?.isRefreshing = true
                val orderId = request.requestId
                // The cloud call's result comes back into this same class, with classId 2 on
                // success and 3 on failure, sharing one request.
                val onSuccess = AcceptRequestWithDatePreferenceLoadRequest(request, 2)
                val onError = AcceptRequestWithDatePreferenceLoadRequest(request, 3)
                val map = mapOf("requestId" to orderId)
                ParseCloud.callFunctionInBackground("GetRequestUserAvailability", map, FunctionCallback<List<ParseObject>> { result, e ->
                    if (e == null) {
                        onSuccess(result)
                    } else {
                        onError(e)
                    }
                })
            }
            1 -> {
                val errorObject = o as ParseException

                view?.hideRefreshProgress()
                view?.handleError(errorObject)
            }
            2 -> {
                val finalResult = o as List<*>
                request.dateList = finalResult
                view?.hideRefreshProgress()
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
