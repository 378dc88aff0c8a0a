package ca.teldemex.teldemex.model

import com.google.android.gms.maps.model.LatLng
import com.parse.ParseGeoPoint

/** The areas a customer drew for a request, as GetUserArea gives them. */
data class UserArea(val totalSurface: Int, val center: ParseGeoPoint, val areaList: List<Area>) {
    data class Area(val id: Int, val locationList: List<LatLng>)
}
