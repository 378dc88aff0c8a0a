/*
 * Builds and refreshes the worker's request list. loadList asks for the current worker's accepted,
 * started and ended requests that the worker has not reviewed, and sends the results to
 * PresenterFindCallback with code 11. getRequestItemList turns such results into one header plus
 * request rows for a given state. fusedLocationClient is lateinit and must be assigned before
 * fetchCurrentLocation runs. Swipe refresh and start go through PresenterAction with codes 12 and
 * 13.
 */
package ca.teldemex.teldemex.presenter

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import ca.teldemex.teldemex.fragment.WorkerRequestListFragment
import ca.teldemex.teldemex.model.RequestListItem
import ca.teldemex.teldemex.model.RequestListItemType

import com.google.android.gms.location.FusedLocationProviderClient
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.parse.livequery.ParseLiveQueryClient
import com.parse.livequery.SubscriptionHandling

import java.net.URI

class WorkerRequestListPresenter(
    @JvmField var view: WorkerRequestListFragment?
) {
    /**
     * Exposed as a plain field so other classes can read and fill it. It starts empty.
     */
    @JvmField val listItem: ArrayList<RequestListItem> = arrayListOf()
    /**
     * Each presenter creates its own live-query client at construction.
     */
    val parseLiveQueryClient: ParseLiveQueryClient = ParseLiveQueryClient.Factory.getClient(
        URI("wss://livequery-host.example")
    )
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var subscriptionQuery: ParseQuery<ParseObject>
    /**
     * Null until a subscription is set up.
     */
    var subscriptionHandling: SubscriptionHandling<ParseObject>? = null
    /**
     * Only requests in these states are fetched by loadList.
     */
    val requestStates = listOf("accepted", "started", "ended")
    lateinit var fusedLocationClient: FusedLocationProviderClient

    companion object {
        // When isPending is set, requests already reviewed by the worker are left out
        @JvmStatic
        fun getRequestItemList(
            list: MutableList<ParseObject>,
            state: String,
            label: String,
            color: Int?,
            isPending: Boolean
        ): ArrayList<RequestListItem> {
            val requestListItemList = arrayListOf<RequestListItem>()
            val requestList = arrayListOf<ParseObject>()
            list.forEach { request ->
                if (isPending) {
                    // The pending case also drops any request that already has a reviewFromWorker
                    // value.
                    if (request.getString("state") == state && !request.has("reviewFromWorker")) {
                        requestList.add(request)
                    }
                } else {
                    if (request.getString("state") == state) {
                        requestList.add(request)
                    }
                }

            }
            // No header is added for a state with no matches, so empty input gives an empty list.
            // For example, two matching requests give three rows: the header, then two REQUEST
            // rows in input order, each carrying color.
            if (requestList.isNotEmpty()) {
                requestListItemList.add(
                    RequestListItem(
                        RequestListItemType.HEADER,
                        null,
                        headerLabel = label,
                        headerIcon = color
                    )
                )
                requestListItemList.addAll(
                    requestList.map { RequestListItem(RequestListItemType.REQUEST, it, null, color) })
            }
            return requestListItemList
        }
    }

    fun fetchCurrentLocation(function: () -> Unit) {
        view?.let { workerRequestListFragment ->
            workerRequestListFragment.baseActivity?.let {
                // Without fine-location permission nothing happens and function is never called.
                if (ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The listener runs only when the task succeeds, so a failed lookup also skips
                    // function.
                    val locationResult = fusedLocationClient.lastLocation
                    locationResult.addOnSuccessListener(
                        CurrentLocationListener(this) { function() }
                    )
                }
            }
        }
    }

    fun loadList() {
        // Shows the refresh spinner. This method never clears it.
        view?.binding?.swipeContainer?.isRefreshing = true
        val currentUser: ParseUser = ParseUser.getCurrentUser()
        val query = ParseQuery.getQuery<ParseObject>("Request")
        query.whereEqualTo("worker", currentUser)
        query.whereContainedIn("state", requestStates)
        // Reviewed requests are filtered out on the server, like the isPending filter in
        // getRequestItemList.
        query.whereDoesNotExist("reviewFromWorker")
        query.include("customer2")
        query.include("service")
        query.setLimit(1000)
        // With CACHE_THEN_NETWORK the callback can run twice, first with cached results and then
        // with network results.
        query.cachePolicy = ParseQuery.CachePolicy.CACHE_THEN_NETWORK
        query.orderByDescending("createdAt")
        query.findInBackground(PresenterFindCallback(this, 11))
    }

    /** Loads the list, then keeps it current through the live query (WorkerRequestListOnStart). */
    fun updateList() = PresenterAction(WorkerRequestListOnStart(this), 13).invoke()

    /**
     * Code 12 marks the swipe-refresh path for PresenterAction.
     */
    fun onSwipeToRefresh() = PresenterAction(this, 12).invoke()

}
