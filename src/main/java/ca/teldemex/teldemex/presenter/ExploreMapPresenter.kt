/*
 * Drives the map of pending requests: it searches them, turns them into markers and fetches
 * missing marker icons. loadList hands its result to PresenterFindCallback. generateMarker reads
 * requestList, redraws the map and passes the icons not yet on disk to downloadServiceIcons. That
 * method downloads them one at a time and posts ServiceIconDownloadedEvent when all succeed, so
 * onServiceIconDownloadedEvent draws the markers again with their icons. The fragment, position
 * and live query subscription sit in public fields used by the start classes and callbacks.
 */
package ca.teldemex.teldemex.presenter

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.util.Log
import ca.teldemex.teldemex.util.toStringWithPrice
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ca.teldemex.teldemex.fragment.ExploreMapFragment
import ca.teldemex.teldemex.util.ServiceIconDownloadedEvent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.parse.ParseFile
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.parse.livequery.ParseLiveQueryClient
import com.parse.livequery.SubscriptionHandling
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.net.URI
import java.util.Locale

class ExploreMapPresenter(@JvmField var view: ExploreMapFragment?) {
    lateinit var fusedLocationClient: FusedLocationProviderClient
    @JvmField var requestList : List<ParseObject>? = null
    @JvmField var currentLocation : ParseGeoPoint? = null
    val parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient(URI("wss://app.example"))
    /**
     * Nullable here: the start classes skip the live query subscription while it is null.
     */
    var subscriptionQuery: ParseQuery<ParseObject>? = null
    var subscriptionHandling: SubscriptionHandling<ParseObject>? = null
    var isMapReady = false



    fun loadList() {
        Log.d("ExploreMapPresenter", "load list")
        view?.baseActivity?.showProgress("loadList")
        val query = ParseQuery.getQuery<ParseObject>("Request")
        query.whereContainedIn("state", listOf("pending"))
        query.include("service")
        query.include("customer2")
        // Unlike the list screen, only requests with a photo are searched.
        query.whereExists("photo")
        query.whereNotEqualTo("customer", ParseUser.getCurrentUser())
        // Without a position or an exploreDistance, the search has no distance bound. With 10, it
        // keeps centers within 10 km of currentLocation.
        currentLocation?.let { location ->
            ParseUser.getCurrentUser()?.getNumber("exploreDistance")?.let { distance ->
                query.whereWithinKilometers("center", location, distance.toDouble())
            }
        }

        val skillsId =
            ParseUser.getCurrentUser().getList<ParseObject>("skills")?.map {
                it.objectId ?: ""
            } ?: emptyList()

        // Only requests whose serviceId is the object id of one of the user's skills match.
        query.whereContainedIn("serviceId", skillsId)
        query.limit = 1000
        // Parse may call the callback twice here: once with cached rows and once with the network
        // result.
        query.cachePolicy = ParseQuery.CachePolicy.CACHE_THEN_NETWORK
        query.orderByDescending("createdAt")
        query.findInBackground(PresenterFindCallback(this, 3))
    }

    /**
     * A new location client is made on each call. Without fine location, permission is requested
     * with code 1 and function runs at once, without waiting for the answer. With it, function
     * runs only after a successful last location read, through CurrentLocationListener.
     */
    fun requestCurrentLocation(function : () -> Unit) {
        view?.baseActivity?.let { baseActivity ->
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(baseActivity)

            if (ActivityCompat.checkSelfPermission(
                    baseActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(baseActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
                function()
            } else {
                val usePermission = { _: Location? -> function() }

                view?.baseActivity?.let {
                    if (ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        fusedLocationClient.lastLocation
                            .addOnSuccessListener(CurrentLocationListener(this@ExploreMapPresenter, usePermission))
                    }
                }
            }
        }
    }

    /** Loads the markers once the map is ready, then keeps them current (live query). */
    fun mapReadyLocationCallback(presenter: ExploreMapPresenter) = ExploreMapOnMapReady(presenter)

    /** The same when the fragment starts again with its map ready. */
    fun startLocationCallback(presenter: ExploreMapPresenter) = ExploreMapOnStart(presenter)

    /**
     * The markers come from the search around the worker's position (loadList), not from the
     * visible region, so a camera move loads nothing (loadList itself moves the camera).
     */
    fun onCameraIdle() {
    }

    fun generateMarker() {
        val markerList = arrayListOf<MarkerOptions>()
        val missingIcons = hashMapOf<String, ParseFile>()
        requestList?.forEach { request ->
            val center = request.get("center")
            // Requests without a center point, a service object or a service markerIcon get no
            // marker.
            if (center != null && center is ParseGeoPoint) {
                request.get("service")?.let { service ->
                    if (service is ParseObject) {
                        service.getParseFile("markerIcon")?.let {
                            val priceWorker = request.getNumber("priceWorker")?.toStringWithPrice()
                            val markerOption = MarkerOptions().position(LatLng(center.latitude, center.longitude)).title(
                                if (Locale.getDefault().language == "fr") service.getString("nameFr") else service.getString(
                                    "name"
                                )
                            ).snippet(priceWorker)
                            // Without an activity no marker is added, so the counts below differ.
                            view?.activity?.filesDir?.let { filesDir ->
                                val file = File(filesDir, it.name)
                                // A cached icon is decoded and scaled to 100 by 100 pixels.
                                // Without it, the marker keeps the default icon and the file is
                                // queued for download.
                                if (file.exists()) {
                                    val myBitmap = BitmapFactory.decodeFile(
                                        File(filesDir, it.name).path
                                    )
                                    val scaled = Bitmap.createScaledBitmap(myBitmap, 100, 100, false)
                                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(scaled))
                                }
                                markerList.add(markerOption)
                                // Keyed by file name, so requests sharing a service queue its icon
                                // only once.
                                if (!file.exists()) missingIcons[it.name] = it
                            }
                        }
                    }
                }
            }
        }

        // Clearing first keeps a reload, or the redraw after downloads, from stacking duplicate
        // markers.
        view?.mMap?.clear()
        val markerList2 = arrayListOf<Marker>()
        markerList.forEach {
            val marker = view?.mMap?.addMarker(it)
            marker?.let {
                markerList2.add(it)
            }
        }
        // Each marker is tagged with the request at the same index
        requestList?.let {requestList2 ->
            if (markerList2.size == requestList2.size){
                var i = 0
                requestList2.forEach {parseObject ->
                    markerList2[i].tag = parseObject
                    i++
                }
            } else {
                Log.d("ExploreMapPresenter", "associate marker: markerList.size != requestList.size")
            }
        }
        // On the redraw after all downloads succeed, every file exists and the list is empty, so
        // no further event follows and the cycle ends.
        downloadServiceIcons(missingIcons.values.toList())
    }

    /**
     * Fetches the marker icons not in filesDir yet, each under its file's name, one after another:
     * Parse makes its file cache's folder at the first download, and two first downloads at once can
     * fail there. Once all are on disk, ServiceIconDownloadedEvent redraws the markers. One that
     * fails leaves its markers with the default icon until the next load.
     */
    private fun downloadServiceIcons(icons: List<ParseFile>, allDownloaded: Boolean = true) {
        // Stops quietly when the fragment has left its activity or no icon remains.
        val filesDir = view?.activity?.filesDir ?: return
        val icon = icons.firstOrNull() ?: return
        // The callback runs on the main thread.
        icon.getDataInBackground { data, e ->
            if (e != null) {
                Log.d("ExploreMapPresenter", "service icon not downloaded: " + e.message)
            } else {
                File(filesDir, icon.name).writeBytes(data)
            }
            // allDownloaded carries failures forward. With three icons where the second fails, the
            // third still downloads but no event is posted.
            if (icons.size > 1) downloadServiceIcons(icons.drop(1), allDownloaded && e == null)
            else if (allDownloaded && e == null) EventBus.getDefault().post(ServiceIconDownloadedEvent())
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where generateMarker makes its map
     * calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceIconDownloadedEvent(event: ServiceIconDownloadedEvent) {
        Log.d("ExploreMapPresenter", "event received all service icon downloaded")
        generateMarker()
    }
}
