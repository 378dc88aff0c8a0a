/*
 * Lists pending requests from other users in a two-column grid with pull-to-refresh, and hands
 * loading, location and live-query work to ExploreListPresenter. The presenter is created with the
 * fragment and keeps a back-reference to it, which onDestroy clears. onViewCreated builds the
 * adapter and sets presenter.subscriptionQuery. onStart gets a fused location client and either
 * asks for location permission or fetches the current location. Both of those paths end in
 * presenter.requestLocation. onStop unsubscribes the live query with that same query object, which
 * onViewCreated has set before any onStop.
 */
package ca.teldemex.teldemex.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.util.Log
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
import ca.teldemex.teldemex.presenter.ExploreListPresenter
import com.google.android.gms.location.LocationServices
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import io.intercom.android.sdk.Intercom
import androidx.viewbinding.ViewBindings

class ExploreListFragment : BaseFragment() {
    /**
     * Set to null in onDestroyView, so binding throws between onDestroyView and the next
     * onCreateView.
     */
    @JvmField var _binding: FragmentExploreListBinding? = null
    val binding get() = _binding!!
    /**
     * Built with the fragment instance, so it outlives each view; onDestroy clears its view
     * reference.
     */
    val presenter = ExploreListPresenter(this)

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: RoomAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_explore_list, container, false)
        // id follows each lookup so the exception names the first missing view.
        var id = R.id.requestRecyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.requestRecyclerView)
        if (recyclerView != null) {
            id = R.id.swipeContainer
            val swipeContainer = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeContainer)
            if (swipeContainer != null) {
                id = R.id.viewSwitcher
                val viewSwitcher = ViewBindings.findChildViewById<ViewSwitcher>(view, R.id.viewSwitcher)
                if (viewSwitcher != null) {
                    val layout = view as ConstraintLayout
                    // 0 selects the fragment_explore_list layout in the shared binding class
                    _binding = FragmentExploreListBinding(layout, recyclerView, swipeContainer, viewSwitcher, 0)
                    return layout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, presenter.view is null, so the null-safe chains in onStart and
        // onRequestPermissionsResult do nothing.
        presenter.view = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter receives the presenter so the grid items can reach it.
        adapter = RoomAdapter(screenWidth, presenter)
        binding.requestRecyclerView.let {
            // Lays the request cells out in two columns.
            it.layoutManager = GridLayoutManager(context, 2)
            // Tells RecyclerView that adapter changes do not change its own size, so it can skip
            // measuring itself again.
            it.setHasFixedSize(true)
            it.adapter = adapter
        }
        // Logs this event each time the view is created.
        Intercom.client().logEvent("worker_openExploreView")
        // Matches Request objects whose state is "pending", whose customer is not the current
        // user, and that have a photo.
        presenter.subscriptionQuery = ParseQuery.getQuery<ParseObject>("Request").also{
            it.whereEqualTo("state", "pending")
            it.whereNotEqualTo("customer", ParseUser.getCurrentUser())
            it.whereExists("photo")
        }

        // A pull gesture reloads the list through the presenter.
        binding.swipeContainer.setOnRefreshListener {
            presenter.loadList()
        }
    }

    override fun onStart() {
        super.onStart()
        // Calls the overload that takes no location.
        val requestLocation = {
            presenter.requestLocation()
        }
        // Does nothing if the presenter's view or its activity is null; in that case no location
        // client is created.
        presenter.view?.baseActivity?.let { context ->
            presenter.fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(context)
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // Permission to access the location is missing.
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    1
                )
                // Runs at once, without waiting for the permission answer; the answer arrives
                // later in onRequestPermissionsResult.
                requestLocation()
            } else {
                // The fetched location is dropped, and only the no-argument request runs.
                presenter.fetchCurrentLocation { _: Location? -> requestLocation() }
            }
        }
    }

    override fun onStop(){
        super.onStop()
        Log.d("ExploreListPresenter", "unsubscribe liveQuery")
        // Uses the query object built in onViewCreated, so it matches the one the presenter holds.
        presenter.parseLiveQueryClient.unsubscribe(presenter.subscriptionQuery)
    }

    /**
     * Ignores requestCode, permissions and grantResults and checks the current permission state
     * instead; if permission is still denied, nothing more happens here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        presenter.view?.baseActivity?.let {
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Unlike the lambda in onStart, this one forwards the fetched location, which may
                // be null.
                val requestLocation = { location: Location? ->
                    presenter.requestLocation(location)
                }
                presenter.fetchCurrentLocation(requestLocation)
            }
        }
    }
}
