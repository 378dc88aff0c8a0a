/*
 * Holds the request list screen's state and builds its search for pending requests. loadList runs
 * the Parse query in the background and hands the rows to PresenterFindCallback.
 * fetchCurrentLocation reads the last known position through CurrentLocationListener, but only
 * when fine location is granted. The fragment, position and live query subscription sit in public
 * fields that the helper classes read and write.
 */
package ca.teldemex.teldemex.presenter

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import ca.teldemex.teldemex.fragment.ExploreListFragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.parse.livequery.ParseLiveQueryClient
import com.parse.livequery.SubscriptionHandling
import java.net.URI

class ExploreListPresenter(@JvmField var view: ExploreListFragment?) {

    lateinit var fusedLocationClient: FusedLocationProviderClient
    @JvmField var requestList : List<ParseObject>? = null
    @JvmField var currentLocation : ParseGeoPoint? = null
    /**
     * Each presenter builds its own live query client for this server address.
     */
    val parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient(URI("wss://app.example"))
    /**
     * Must be set before ExploreListOnStart runs, or reading it throws.
     */
    lateinit var subscriptionQuery: ParseQuery<ParseObject>
    var subscriptionHandling: SubscriptionHandling<ParseObject>? = null


    fun fetchCurrentLocation(function: (Location?) -> Unit) {
        // Nothing happens, and function is never called, when the fragment has no activity or fine
        // location is not granted.
        view?.baseActivity?.let { baseActivity ->
            if (ContextCompat.checkSelfPermission(
                    baseActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                fusedLocationClient.lastLocation
                    .addOnSuccessListener(CurrentLocationListener(this@ExploreListPresenter, function))
            }
        }
    }

    fun loadList() {
        view?.binding?.swipeContainer?.isRefreshing = true
        val query = ParseQuery.getQuery<ParseObject>("Request")
        query.whereContainedIn("state", listOf("pending"))
        query.include("service")
        query.include("customer2")
        query.whereNotEqualTo("customer", ParseUser.getCurrentUser())
        // The distance bound applies only when both a position and the user's exploreDistance
        // exist. With 25, the search keeps requests whose center lies within 25 km; otherwise
        // distance is not limited.
        currentLocation?.let { location ->
            ParseUser.getCurrentUser()?.getNumber("exploreDistance")?.let { distance ->
                query.whereWithinKilometers("center", location, distance.toDouble())
            }
        }
        val skillsId =
            ParseUser.getCurrentUser().getList<ParseObject>("skills")?.map {
                it.objectId ?: ""
            } ?: emptyList()

        query.whereContainedIn("serviceId", skillsId)


        query.limit = 1000
        // With CACHE_THEN_NETWORK, Parse may call the callback twice: once with cached rows, then
        // with the network result.
        query.cachePolicy = ParseQuery.CachePolicy.CACHE_THEN_NETWORK
        query.orderByDescending("createdAt")
        query.findInBackground(PresenterFindCallback(this, 2))

    }

    /** Loads the list, then keeps it current through the live query (ExploreListOnStart). */
    fun requestLocation() = PresenterAction(ExploreListOnStart(this), 1).invoke()

    /**
     * The same once the position just granted is known: CurrentLocationListener has already kept it
     * as currentLocation, so the search measures from it.
     */
    fun requestLocation(@Suppress("UNUSED_PARAMETER") location: Location?) = requestLocation()


}
