/*
 * Loads the current user's ended requests that already carry his side's review and hands them to
 * PresenterFindCallback with code 4. The user's "type" decides whether he is matched as customer
 * or as worker. The spinner is started here before the query runs.
 */
package ca.teldemex.teldemex.presenter

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.teldemex.teldemex.activity.PastRequestListActivity

import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

class PastRequestListPresenter {

    @JvmField var requestList: List<ParseObject>? = null
    // Reviewed requests are ended ones.
    val requestStates = listOf("ended")
    @JvmField var view: PastRequestListActivity? = null

    fun loadList() {
        (view?.binding?.deleteButton as SwipeRefreshLayout?)?.isRefreshing = true
        val user = ParseUser.getCurrentUser()
        val requestQuery = ParseQuery.getQuery<ParseObject>("Request")

        // Only type "customer" takes the customer side; any other type, null included, is matched
        // as worker.
        if (ParseUser.getCurrentUser().getString("type") == "customer") {
            requestQuery.whereEqualTo("customer", user)
            requestQuery.whereExists("reviewFromCustomer")
        } else {
            requestQuery.whereEqualTo("worker", user)
            requestQuery.whereExists("reviewFromWorker")
        }
        requestQuery.whereContainedIn("state", requestStates)
        requestQuery.include("worker2")
        requestQuery.include("customer2")
        requestQuery.include("service")
        // At most 1000 requests are returned.
        requestQuery.limit = 1000
        // With CACHE_THEN_NETWORK the callback can run twice, first with cached rows and then with
        // network rows.
        requestQuery.cachePolicy = ParseQuery.CachePolicy.CACHE_THEN_NETWORK
        requestQuery.orderByDescending("createdAt")
        requestQuery.findInBackground(PresenterFindCallback(this, 4))
    }
}
