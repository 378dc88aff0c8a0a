package ca.teldemex.teldemex.adapter

import android.location.Location
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.presenter.ExploreListPresenter
import ca.teldemex.teldemex.presenter.WorkerRequestListPresenter

import com.google.android.gms.tasks.OnSuccessListener
import com.parse.ParseGeoPoint

/**
 * Writes the distance text into a request cell's distanceLabel (the orderPriceLabel slot). Made at
 * each binding: the distance of the request the cell showed before goes, and a lookup still
 * pending for that request no longer writes here.
 */
class DistanceLabelCallback(private val holder: RecyclerView.ViewHolder) : (String?) -> Unit {
    init {
        holder.itemView.tag = this
        invoke(null)
    }

    override fun invoke(text: String?) {
        if (holder.itemView.tag !== this) return
        val binding = (holder as? ExploreViewHolder)?.binding ?: (holder as WorkerRequestViewHolder).binding
        (binding.orderPriceLabel as TextView).text = text
    }
}

/**
 * The device position → the distance to the request's center, in km with one decimal, through
 * R.string.km, to the label callback (explore list or job list presenter).
 */
class DistanceLocationCallback(
    private val center: ParseGeoPoint,
    private val presenter: Any,
    private val labelCallback: DistanceLabelCallback
) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        if (location != null) {
            val parseGeoPoint = ParseGeoPoint(
                location.latitude, location.longitude
            )
            val distance = center.distanceInKilometersTo(parseGeoPoint)
            val formatted = String.format("%.1f", distance)
            // The callback receives null when the view or its context is null.
            val context = if (presenter is ExploreListPresenter) presenter.view?.context
                else (presenter as WorkerRequestListPresenter).view?.context
            labelCallback.invoke(context?.getString(R.string.km, formatted))
        }
    }
}
