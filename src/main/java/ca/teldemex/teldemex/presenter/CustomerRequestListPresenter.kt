package ca.teldemex.teldemex.presenter

import android.view.View

import ca.teldemex.teldemex.fragment.CustomerRequestListFragment
import ca.teldemex.teldemex.model.RequestListItem
import ca.teldemex.teldemex.model.RequestListItemType

import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.parse.livequery.ParseLiveQueryClient
import com.parse.livequery.SubscriptionHandling

import java.net.URI

class CustomerRequestListPresenter(view: CustomerRequestListFragment) {

    @JvmField var view: CustomerRequestListFragment? = view
    @JvmField val listItem = arrayListOf<RequestListItem>()
    /**
     * States fetched and watched live; loadList builds a section for each.
     */
    val requestStates = listOf("booked", "pending", "accepted", "started", "ended")
    val parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient(URI("wss://livequery.example"))
    lateinit var subscriptionQuery: ParseQuery<ParseObject>
    var subscriptionHandling: SubscriptionHandling<ParseObject>? = null


    companion object {
        @JvmStatic
        fun getRequestItemList(
            rawList: List<Any>,
            state: String,
            title: String?,
            dp: Int?,
            includeReviewCheck: Boolean
        ): ArrayList<RequestListItem> {
            val requests = arrayListOf<RequestListItem>()

            // Each element is cast to ParseObject, so any other type throws ClassCastException.
            val filteredReqs = rawList
                .map { it as ParseObject }
                .filter {

                    if (includeReviewCheck) {
                        //this is for reviews - get all requests where
                        // the state is ended and there is no review from customer
                        it.getString("state") == state && !it.has("reviewFromCustomer")
                    } else
                        it.getString("state") == state
                }

            // An empty state yields no header, so sections with no requests vanish entirely.
            if (filteredReqs.isEmpty())
                return requests

            // The header carries the title but no request object; each request row carries no
            // title.
            val header = RequestListItem(
                RequestListItemType.HEADER,
                null,
                title,
                dp
            )
            requests.add(header)
            requests.addAll(filteredReqs.map {
                RequestListItem(
                    RequestListItemType.REQUEST,
                    it,
                    null,
                    dp
                )
            })
            return requests
        }

    }


    fun loadList() {
        view?.binding?.swipeContainer?.isRefreshing = true
        val currentUser = ParseUser.getCurrentUser()
        val query = ParseQuery.getQuery<ParseObject>("Request")
        query.whereEqualTo("customer", currentUser)


        query.whereContainedIn("state", requestStates)
        // Since reviewed requests are excluded here, every ended request also passes the review
        // filter of the ended section.
        query.whereDoesNotExist("reviewFromCustomer")
        query.include("worker2")
        query.include("service")
        query.limit = 1000
        // With CACHE_THEN_NETWORK the callback can run twice, first with cached results and then
        // with network results, each time rebuilding the whole list.
        query.cachePolicy = ParseQuery.CachePolicy.CACHE_THEN_NETWORK
        // Filtering keeps this order, so each section lists newest first.
        query.orderByDescending("createdAt")
        // The sections are built by the list callback (classId 1): ended, started, accepted, pending,
        // booked, each under its header.
        query.findInBackground(ReviewPresenterExternalSyntheticLambda0(this, 1))
    }

    fun subscribeList() {

        val currentUser = ParseUser.getCurrentUser()
        subscriptionQuery = ParseQuery.getQuery("Request")
        subscriptionQuery?.whereEqualTo("customer", currentUser)
        subscriptionQuery?.whereContainedIn("state", requestStates)

        // No review filter here, so reviewed requests still trigger reloads.
        subscriptionHandling = parseLiveQueryClient.subscribe(subscriptionQuery)

        // Every event type triggers a full reload rather than applying the single changed object.
        subscriptionHandling?.handleEvents { _, _, _ ->

            view?.activity?.let { activity ->
                activity.runOnUiThread {
                    loadList()
                }
            }


        }
    }

    /** The fragment starts: live updates while it shows. */
    fun onResume() = subscribeList()

    fun onRefresh() = loadList()

    fun unSubscribeList() {
        // Only unsubscribes after subscribeList has set the query.
        if (subscriptionQuery != null)
            parseLiveQueryClient.unsubscribe(subscriptionQuery, subscriptionHandling)
    }


}
