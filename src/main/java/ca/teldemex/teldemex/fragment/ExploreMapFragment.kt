/*
 * Shows pending requests as markers on a satellite Google map held in a child SupportMapFragment,
 * while ExploreMapPresenter handles location and query work. onViewCreated asks for the map
 * asynchronously. onMapReady stores the map, wires its listeners, sets presenter.isMapReady,
 * builds the query and requests the location. onStart registers the presenter with EventBus and
 * requests the location again only once the map is ready. onStop unregisters the presenter and
 * unsubscribes the live query if one was built.
 */
package ca.teldemex.teldemex.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.presenter.ExploreMapPresenter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import org.greenrobot.eventbus.EventBus

class ExploreMapFragment: BaseFragment(), OnMapReadyCallback {
    /**
     * Set only in onMapReady; reading it earlier throws.
     */
    lateinit var mMap: GoogleMap
    val presenter = ExploreMapPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return (inflater.inflate(R.layout.fragment_explore_map, container, false) ?: throw NullPointerException("rootView")) as ConstraintLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Calls the presenter every time the camera stops moving.
        mMap.setOnCameraIdleListener { presenter.onCameraIdle() }
        // A marker's tag is its request (generateMarker); its info window opens that request.
        mMap.setOnInfoWindowClickListener { marker ->
            val intent = Intent(requireContext(), RequestDetailActivity::class.java)
            // With as?, a marker whose tag is not a ParseObject sends a null id instead of
            // crashing.
            intent.putExtra("extra_request_id", (marker.tag as? ParseObject)?.objectId)
            startActivity(intent)
        }
        mMap.uiSettings.isMyLocationButtonEnabled = false
        mMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
        // The first onStart runs before this flag is set, so that request is skipped and the one
        // below loads the first location instead.
        presenter.isMapReady = true
        // Uses the same filter as the list view.
        presenter.subscriptionQuery = ParseQuery.getQuery<ParseObject>("Request")?.also{
            it.whereEqualTo("state", "pending")
            it.whereNotEqualTo("customer", ParseUser.getCurrentUser())
            it.whereExists("photo")
        }
        // This uses the map-ready callback, whereas a return through onStart uses
        // startLocationCallback.
        presenter.requestCurrentLocation(presenter.mapReadyLocationCallback(presenter))
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop.
        EventBus.getDefault().register(presenter)
        if (presenter.isMapReady) {
            presenter.requestCurrentLocation(presenter.startLocationCallback(presenter))
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(presenter)
        // Stays null if onMapReady never ran.
        presenter.subscriptionQuery?.let {
            Log.d("ExploreMapPresenter", "unsubscribe liveQuery")
            presenter.parseLiveQueryClient.unsubscribe(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if R.id.map is not a SupportMapFragment; getMapAsync calls onMapReady
        // later on the main thread.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }
}
