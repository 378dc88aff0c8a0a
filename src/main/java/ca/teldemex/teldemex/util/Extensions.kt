package ca.teldemex.teldemex.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

private val progressButtonTexts = WeakHashMap<MaterialButton, CharSequence?>()

/** Replaces the button's title with a spinner and disables it until hideProgress. */
fun MaterialButton.showProgress() {
    if (!progressButtonTexts.containsKey(this)) progressButtonTexts[this] = text
    isEnabled = false
    text = null
    iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
    icon = IndeterminateDrawable.createCircularDrawable(context, CircularProgressIndicatorSpec(context, null))
}

/** Gives the button its title back and enables it again. */
fun MaterialButton.hideProgress() {
    if (progressButtonTexts.containsKey(this)) text = progressButtonTexts.remove(this)
    icon = null
    isEnabled = true
}

/** dp to px with the screen density. */
val Int.toPx: Number
    get() = this * Resources.getSystem().displayMetrics.density

fun Float.toPx(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()

/** Writes the bitmap as a JPEG into the cache directory. */
fun Bitmap.toFile(context: Context): File {
    val file = File(context.cacheDir, "${Date().time}.jpg")
    FileOutputStream(file).use { compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}

/** Parts of an "x.y.z" version name; a missing or non-numeric part counts as 0. */
private fun String.versionPart(index: Int): Int = split(".").getOrNull(index)?.trim()?.toIntOrNull() ?: 0

fun String.getMajorVersion(): Int = versionPart(0)

fun String.getMinorVersion(): Int = versionPart(1)

fun String.getRevisionVersion(): Int = versionPart(2)

fun String.isSuperiorOrEqualTo(version: String): Boolean {
    val diff = listOf(
        getMajorVersion() - version.getMajorVersion(),
        getMinorVersion() - version.getMinorVersion(),
        getRevisionVersion() - version.getRevisionVersion(),
    ).firstOrNull { it != 0 } ?: 0
    return diff >= 0
}

/** A price in dollars, two decimals. */
fun Number.toStringWithPrice(): String = String.format(Locale.getDefault(), "%.2f $", toDouble())

/** Great-circle distance in metres. */
fun computeDistanceBetween(from: LatLng, to: LatLng): Double {
    val lat1 = Math.toRadians(from.latitude)
    val lat2 = Math.toRadians(to.latitude)
    val dLat = lat2 - lat1
    val dLng = Math.toRadians(to.longitude - from.longitude)
    val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
    return 2 * 6371009.0 * asin(sqrt(h))
}
