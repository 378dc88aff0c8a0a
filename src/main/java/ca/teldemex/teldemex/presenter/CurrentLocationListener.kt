package ca.teldemex.teldemex.presenter

import android.location.Location

import com.google.android.gms.tasks.OnSuccessListener
import com.parse.ParseGeoPoint

/**
 * Success listener of the last-location task of the explore and job lists and of the explore map:
 * the explore presenters keep the position (their searches and sorting measure from it), then the
 * function runs with it. No position known (null) leaves the kept one as it is, and the function
 * still runs: the lists load without a distance.
 */
class CurrentLocationListener(
    private val presenter: Any,
    private val function: (Location?) -> Unit
) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        location ?: return function(null)
        val here = ParseGeoPoint(location.latitude, location.longitude)
        when (presenter) {
            is ExploreListPresenter -> presenter.currentLocation = here
            is ExploreMapPresenter -> presenter.currentLocation = here
        }
        function(location)
    }
}
