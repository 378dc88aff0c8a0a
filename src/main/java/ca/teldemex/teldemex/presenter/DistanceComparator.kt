package ca.teldemex.teldemex.presenter

import com.parse.ParseGeoPoint
import com.parse.ParseObject

/** Nearest request first, by the distance from its center to the location (no center: first). */
class DistanceComparator(private val location: ParseGeoPoint) : Comparator<ParseObject> {
    override fun compare(a: ParseObject, b: ParseObject): Int = compareValues(
        a.getParseGeoPoint("center")?.distanceInKilometersTo(location),
        b.getParseGeoPoint("center")?.distanceInKilometersTo(location)
    )
}
