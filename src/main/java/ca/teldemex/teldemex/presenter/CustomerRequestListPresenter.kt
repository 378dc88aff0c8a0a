/*
 * Loads the current customer's service requests from Parse, turns them into sectioned list rows
 * for a fragment, and keeps them current through a live query. loadList runs one background query
 * over the five states in requestStates and hands the result to PresenterFindCallback.
 * getRequestItemList turns a raw result into one section: a header row followed by one row for
 * each matching request. subscribeList opens a live-query subscription, and each of its events
 * reruns loadList on the UI thread; unSubscribeList closes that subscription. view and listItem
 * are the state the presenter shares with the fragment and its adapter.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.R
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

    /**
     * Every use goes through a safe call, so while view is null the loading and live-event steps
     * touch no UI and skip their runOnUiThread work.
     */
    @JvmField var view: CustomerRequestListFragment? = view
    /**
     * Rows read by the fragment's adapter; it is a val refilled in place, so the adapter keeps the
     * same list and only needs notifyDataSetChanged after a change.
     */
    @JvmField val listItem = arrayListOf<RequestListItem>()
    /**
     * States fetched and watched live; loadList builds a section for each.
     */
    val requestStates = listOf("booked", "pending", "accepted", "started", "ended")
    val parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient(URI("wss://livequery.example"))
    /**
     * Assigned only in subscribeList; reading it earlier throws
     * UninitializedPropertyAccessException, so subscribeList has to run before unSubscribeList.
     */
    lateinit var subscriptionQuery: ParseQuery<ParseObject>
    /**
     * Stays null until the first subscribeList; it is passed to unsubscribe together with
     * subscriptionQuery.
     */
    var subscriptionHandling: SubscriptionHandling<ParseObject>? = null


    companion object {
        /**
         * JvmStatic lets Java code call this as a static method of the presenter class.
         */
        @JvmStatic
        fun getRequestItemList(
            rawList: List<Any>,
            state: String,
            title: String?,
            dp: Int?,
            includeReviewCheck: Boolean
        ): ArrayList<RequestListItem> {
            val requests = arrayListOf<RequestListItem>()

            // Each element is cast to ParseObject, so any other type in rawList throws
            // ClassCastException; filter keeps input order, so loadList's descending createdAt
            // order carries into each section.
            val filteredReqs = rawList
                .map { it as ParseObject }
                .filter {

                    // Example: states ended, ended with reviewFromCustomer, and booked, for state
                    // "ended": with the check one request passes, giving a header plus one row;
                    // without it two pass, giving three rows.
                    if (includeReviewCheck) {
                        //this is for reviews - get all requests where
                        // the state is ended and there is no review from customer
                        it.getString("state") == state && !it.has("reviewFromCustomer")
                    } else
                        it.getString("state") == state
                }

            // A state with no match yields an empty list with no header, so callers can skip the
            // whole section.
            if (filteredReqs.isEmpty())
                return requests

            // The header row holds no request, only the title; dp goes unchanged to the header and
            // to every request row.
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
        // The spinner is turned on here and is turned off only by the result callback.
        view?.binding?.swipeContainer?.isRefreshing = true
        val currentUser = ParseUser.getCurrentUser()
        val query = ParseQuery.getQuery<ParseObject>("Request")
        query.whereEqualTo("customer", currentUser)


        // One query covers all five states, so a single round trip serves every section.
        query.whereContainedIn("state", requestStates)
        // Since reviewed requests are excluded here, every ended request also passes the review
        // filter of the ended section.
        query.whereDoesNotExist("reviewFromCustomer")
        // include fetches the worker2 and service pointers along with each request, so rows can
        // read them without further queries.
        query.include("worker2")
        query.include("service")
        // Requests beyond the first 1000 are not fetched.
        query.limit = 1000
        // With CACHE_THEN_NETWORK the Parse SDK answers from the cache first and then from the
        // network, so the callback can run twice and rebuild the list each time.
        query.cachePolicy = ParseQuery.CachePolicy.CACHE_THEN_NETWORK
        query.orderByDescending("createdAt")
        // The sections are built by the list callback (classId 1): ended, started, accepted, pending,
        // booked, each under its header.
        query.findInBackground(PresenterFindCallback(this, 1))
    }

    // Section titles of the Kotlin form of the list callback below.
    private val EXPLORE_FRAGMENT_WAITING_FOR_WORKER_TITLE get() = view?.getString(R.string.request_item_pending_header)
    private val EXPLORE_FRAGMENT_WORKERS_ON_THE_WAY_TITLE get() = view?.getString(R.string.request_item_accepted_header)
    private val EXPLORE_FRAGMENT_CURRENT_JOBS_TITLE get() = view?.getString(R.string.request_item_started_header)
    private val EXPLORE_FRAGMENT_FINISHED_JOBS_TITLE get() = view?.getString(R.string.request_item_ended_header)
    private val EXPLORE_FRAGMENT_REVIEW_TITLE get() = view?.getString(R.string.request_detail_review)

    /**
     * The list callback in its Kotlin form (booked, accepted, started, ended and to-review sections,
     * headers without icons). loadList uses the shared list callback (classId 1), which also lists
     * the pending requests and gives each header its icon.
     */
    @Suppress("unused")
    private fun onListLoaded(objects: List<ParseObject>?, e: ParseException?) {

            if (e != null || objects == null) {
                // The spinner stops and the error is told, as in the shared list callback.
                view?.binding?.swipeContainer?.isRefreshing = false
                e?.let { view?.handleError(it) }
                return
            }

            val mainList = arrayListOf<RequestListItem>()

            val bookedList = CustomerRequestListPresenter.getRequestItemList(
                objects,
                "booked",
                EXPLORE_FRAGMENT_WAITING_FOR_WORKER_TITLE,
                null,
                false
            )
            val acceptedList = CustomerRequestListPresenter.getRequestItemList(
                objects,
                "accepted",
                EXPLORE_FRAGMENT_WORKERS_ON_THE_WAY_TITLE,
                null,
                false
            )
            val startedList = CustomerRequestListPresenter.getRequestItemList(
                objects,
                "started",
                EXPLORE_FRAGMENT_CURRENT_JOBS_TITLE,
                null,
                false
            )
            val endedList = CustomerRequestListPresenter.getRequestItemList(
                objects,
                "ended",
                EXPLORE_FRAGMENT_FINISHED_JOBS_TITLE,
                null,
                false
            )
            val revList = CustomerRequestListPresenter.getRequestItemList(
                objects,
                "ended",
                EXPLORE_FRAGMENT_REVIEW_TITLE,
                null,
                true
            )


            if (bookedList.isNotEmpty()) mainList.addAll(bookedList)
            if (acceptedList.isNotEmpty()) mainList.addAll(acceptedList)
            if (startedList.isNotEmpty()) mainList.addAll(startedList)
            if (endedList.isNotEmpty()) mainList.addAll(endedList)
            if (revList.isNotEmpty()) mainList.addAll(revList)



            view?.activity?.let { activity ->
                activity.runOnUiThread {
                    listItem.apply { clear(); addAll(mainList) }.also { view?.adapter?.notifyDataSetChanged() }
                    view?.binding?.swipeContainer?.isRefreshing = false
                    view?.binding?.viewSwitcher?.displayedChild = if (mainList.isEmpty()) 0 else 1
                }
            }
    }

    fun subscribeList() {

        val currentUser = ParseUser.getCurrentUser()
        subscriptionQuery = ParseQuery.getQuery("Request")
        subscriptionQuery?.whereEqualTo("customer", currentUser)
        // Unlike loadList, this query does not exclude reviewed requests, so an event on one still
        // triggers a reload, and loadList's own filter then drops it.
        subscriptionQuery?.whereContainedIn("state", requestStates)

        subscriptionHandling = parseLiveQueryClient.subscribe(subscriptionQuery)

        // One lambda handles every event type with the same full reload instead of patching the
        // changed object into listItem; its arguments are ignored.
        subscriptionHandling?.handleEvents { _, _, _ ->

            view?.activity?.let { activity ->
                activity.runOnUiThread {
                    // loadList sets the swipe container's refreshing flag, a view call, so it is
                    // posted to the UI thread; with no view or activity the event is dropped.
                    loadList()
                }
            }


        }
    }

    /** The fragment starts: live updates while it shows. */
    fun onResume() = subscribeList()

    /**
     * Pull-to-refresh path: a plain reload that leaves the subscription as it is.
     */
    fun onRefresh() = loadList()

    /**
     * Stops the events of the subscription made by subscribeList, after which no further reloads
     * come from it.
     */
    fun unSubscribeList() {
        if (subscriptionQuery != null)
            parseLiveQueryClient.unsubscribe(subscriptionQuery, subscriptionHandling)
    }


}
