/*
 * Shows the sub-services of one root service and turns a pick into a saved draft request.
 * rootService must be set before loadList runs; loadList queries the available services that point
 * at it and puts the result in serviceList, which the activity's adapter reads.
 * handleServiceClicked fills in the draft request and saves it, reusing request when it is set and
 * creating one otherwise, then opens the address screen.
 */
package ca.teldemex.teldemex.presenter

import android.content.Intent

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.activity.SelectSubServiceActivity
import ca.teldemex.teldemex.util.AnalyticsHelper

import com.parse.ParseACL
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

import java.util.ArrayList

class SelectSubServicePresenter {
    @JvmField var view: SelectSubServiceActivity? = null
    var rootService: ParseObject? = null
    @JvmField var serviceList: ArrayList<ParseObject>? = null
    var request: ParseObject? = null

    fun loadList() {
        (view?.binding?.viewPager as SwipeRefreshLayout?)?.isRefreshing = true
        val query = ParseQuery.getQuery<ParseObject>("Services")
        query.limit = 1000
        // With CACHE_THEN_NETWORK, the callback can run twice: once with cached results, then with
        // network results.
        query.cachePolicy = ParseQuery.CachePolicy.CACHE_THEN_NETWORK
        query.orderByAscending("order")
        query.whereEqualTo("available", true)
        query.whereEqualTo("rootService", rootService)

        query.findInBackground { objects, e ->
            view?.run {
                (binding.viewPager as SwipeRefreshLayout).isRefreshing = false

                if (e != null) {
                    handleError(e)
                } else {
                    // A null result sets serviceList to null rather than to an empty list.
                    serviceList = if (objects != null) ArrayList<ParseObject>(objects) else null
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The chosen sub-service becomes the service of the draft request (a new one unless the
     * screen was opened to change the service of [request]), then the address is asked.
     */
    fun handleServiceClicked(service: ParseObject) {
        val request = request ?: ParseObject("Request").also { request = it }
        AnalyticsHelper.track("customer_select_service", mapOf(
            "code" to (service.getString("code") ?: ""),
            "name" to (service.getString("name") ?: ""),
            "nameFr" to (service.getString("nameFr") ?: "")
        ))
        request.put("customer", ParseUser.getCurrentUser())
        request.put("service", service)
        request.put("serviceId", service.objectId)
        request.put("state", "draft")
        // Read and write access is limited to the current user.
        request.acl = ParseACL(ParseUser.getCurrentUser())
        view?.showProgress("saveRequest")
        request.saveInBackground { e ->
            view?.hideProgress("saveRequest")
            if (e == null) {
                // objectId is only assigned after a successful save, so the id is read inside the
                // callback.
                view?.startActivity(Intent(view, NewSelectAddressActivity::class.java).putExtra("extra_request_id", request.objectId))
            } else {
                view?.handleError(e)
            }
        }
    }
}
