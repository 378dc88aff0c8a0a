/*
 * Lists the current worker's requests in a grid and keeps it current through location,
 * pull-to-refresh and a Parse live query. onViewCreated builds the presenter, the adapter and the
 * subscription query. onStart sets up the location client, asks for fine location if needed and
 * reloads the list, and onStop unsubscribes the live query. presenter and subscriptionQuery are
 * set in onViewCreated, so onStart and onStop rely on the view being created first.
 */
package ca.teldemex.teldemex.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.RoomAdapter
import ca.teldemex.teldemex.databinding.FragmentExploreListBinding
import ca.teldemex.teldemex.presenter.WorkerRequestListPresenter

import com.google.android.gms.location.LocationServices
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

import androidx.viewbinding.ViewBindings

class WorkerRequestListFragment : BaseFragment() {

    @JvmField var _binding: FragmentExploreListBinding? = null
    val binding get() = _binding!!
    lateinit var presenter: WorkerRequestListPresenter
    lateinit var adapter: RoomAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_worker_request_list, container, false)
        // id tracks the last view looked up, so the exception names the missing one; for example,
        // viewSwitcher when only that view is absent.
        var id = R.id.requestRecyclerView
        val requestRecyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView?
        if (requestRecyclerView != null) {
            id = R.id.swipeContainer
            val swipeContainer = ViewBindings.findChildViewById(view, id) as SwipeRefreshLayout?
            if (swipeContainer != null) {
                id = R.id.viewSwitcher
                val viewSwitcher = ViewBindings.findChildViewById(view, id) as ViewSwitcher?
                if (viewSwitcher != null) {
                    // The shared binding class holds the request list, refresh container and switcher
                    val root = view as ConstraintLayout
                    _binding = FragmentExploreListBinding(root, requestRecyclerView, swipeContainer, viewSwitcher, 2)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, so the last presenter keeps its fragment
        // reference while the fragment has no view.
        presenter.view = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // requestCode and grantResults are not read; the permission is checked again directly. If
        // it is now granted, the location is fetched and the list reloaded. If not, nothing
        // happens, since onStart already loaded the list.
        val baseActivity = presenter.view?.baseActivity ?: return
        if (ContextCompat.checkSelfPermission(
                baseActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            presenter.fetchCurrentLocation { presenter.updateList() }
        }
    }

    override fun onStart() {
        super.onStart()
        // The bound reference presenter::updateList is the reload callback. The return statements
        // inside let leave onStart itself, because let is inline.
        presenter::updateList
            .let { callback ->

                val baseActivity = presenter.view?.baseActivity ?: return

                presenter.fusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(baseActivity)

                if (ContextCompat.checkSelfPermission(
                        baseActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        1
                    )
                    // Without permission, the list loads at once without a fresh location, and
                    // loads again from onRequestPermissionsResult if the user grants access.
                    callback.invoke()
                    return
                }

                // With permission, the list reloads only after the presenter has fetched the
                // current location.
                presenter
                    .fetchCurrentLocation { callback() }
            }
    }

    override fun onStop() {
        super.onStop()
        with(presenter) {
            subscriptionQuery
                .let(parseLiveQueryClient::unsubscribe)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        presenter = WorkerRequestListPresenter(this)
        adapter = RoomAdapter(
            screenWidth,
            presenter
        )
        binding.requestRecyclerView.layoutManager =
            GridLayoutManager(context, 2)
                .apply {
                    // Items of view type 0 fill a whole row of spanCount columns (2 here). All
                    // other items take one column, so they sit two to a row.
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int =
                            if (adapter.getItemViewType(position) == 0) spanCount else 1
                    }
                }
        binding.requestRecyclerView.setHasFixedSize(true)
        binding.requestRecyclerView.adapter = adapter
        with(presenter) {
            with(ParseQuery.getQuery<ParseObject>("Request")) {
                // subscriptionQuery and the with receiver are the same object, so all three
                // constraints land on one query: requests of the current user as worker, in one of
                // the presenter's requestStates, with no review from the worker yet.
                subscriptionQuery = this
                whereEqualTo("worker", ParseUser.getCurrentUser())
                subscriptionQuery.whereContainedIn("state", requestStates)
                subscriptionQuery.whereDoesNotExist("reviewFromWorker")
            }
        }
        binding.swipeContainer.setOnRefreshListener(presenter::onSwipeToRefresh)
    }
}
