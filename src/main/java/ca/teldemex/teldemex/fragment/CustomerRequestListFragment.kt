/*
 * Lists the current customer's requests in a swipe-to-refresh grid and ties a live query
 * subscription to the fragment's start and stop. onCreateView binds the recycler view, the refresh
 * container and the view switcher. onViewCreated then creates the presenter and adapter, sets up
 * the grid, asks the presenter to load the list and builds the subscription query on the
 * presenter. onStart hands off to presenter.onResume, onStop unsubscribes that query, and
 * onDestroy detaches the fragment from the presenter. The presenter is lateinit and set only in
 * onViewCreated, so these callbacks rely on the view having been created first.
 */
package ca.teldemex.teldemex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.RoomAdapter
import ca.teldemex.teldemex.databinding.FragmentExploreListBinding
import ca.teldemex.teldemex.presenter.CustomerRequestListPresenter

import com.parse.ParseQuery
import com.parse.ParseUser

import androidx.viewbinding.ViewBindings

class CustomerRequestListFragment
          : BaseFragment() {

    @JvmField var _binding: FragmentExploreListBinding? = null
    val binding get() = _binding!!

    private lateinit var presenter: CustomerRequestListPresenter
    lateinit var adapter: RoomAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_request_list, container, false)
        // Tracks which child view is looked up, for the error message below
        var missingId = R.id.requestRecyclerView
        val requestRecyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.requestRecyclerView)
        if (requestRecyclerView != null) {
            missingId = R.id.swipeContainer
            val swipeContainer: SwipeRefreshLayout? = ViewBindings.findChildViewById(view, R.id.swipeContainer)
            if (swipeContainer != null) {
                missingId = R.id.viewSwitcher
                val viewSwitcher: ViewSwitcher? = ViewBindings.findChildViewById(view, R.id.viewSwitcher)
                if (viewSwitcher != null) {
                    val root = view as ConstraintLayout
                    _binding = FragmentExploreListBinding(root,
                                                          requestRecyclerView,
                                                          swipeContainer,
                                                          viewSwitcher,
                                                          1)
                    return root
                }
            }
        }
        // Thrown when any of the three lookups returns null; the message names the first view that
        // was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's reference back to this fragment so it no longer points at a
        // destroyed screen.
        presenter.view = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        presenter.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Unsubscribes the same query object that onViewCreated stored on the presenter.
        presenter.parseLiveQueryClient.unsubscribe(presenter.subscriptionQuery)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = CustomerRequestListPresenter(this)
        adapter = RoomAdapter(screenWidth,
                              presenter)

        val gridLayoutManager = GridLayoutManager(context, 1)
        binding.requestRecyclerView.layoutManager = gridLayoutManager
        // Section headers (view type 0) take the whole row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With a span count of 1, a header (type 0) gets spanCount, which is 1, and any other
            // item also gets 1, so every row holds one item whichever branch is taken.
            override fun getSpanSize(position: Int): Int =
                if (adapter.getItemViewType(position) == 0) gridLayoutManager.spanCount else 1
        }
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // requesting a new layout for itself.
        binding.requestRecyclerView.setHasFixedSize(true)

        binding.requestRecyclerView.adapter = adapter
        presenter.loadList()
        // The query is kept on the presenter so onStop can unsubscribe this exact object. It
        // matches Request objects of the logged-in user whose state is in requestStates and that
        // have no customer review yet.
        presenter.subscriptionQuery = ParseQuery.getQuery("Request")
        presenter.subscriptionQuery.whereEqualTo("customer", ParseUser.getCurrentUser())
        presenter.subscriptionQuery.whereContainedIn("state", presenter.requestStates)
        presenter.subscriptionQuery.whereDoesNotExist("reviewFromCustomer")

        binding.swipeContainer.setOnRefreshListener {
            presenter.onRefresh()
        }

    }
}
