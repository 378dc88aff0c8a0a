package ca.teldemex.teldemex.activity

import android.graphics.Point
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.util.DrawView
import ca.teldemex.teldemex.util.toPx

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/**
 * What the two map drawing screens (EditAreaActivity, EditLineActivity) share: a target in the
 * middle of the map, a line from the last point to it that follows the map, and the bottom
 * buttons their presenters show and hide. Both layouts hold these views under the same ids.
 */
abstract class MapDrawingActivity : BaseActivity(), GoogleMap.OnCameraMoveListener {

    lateinit var mMap: GoogleMap
    var drawView: DrawView? = null
    val strokeWidth: Float get() = 3f.toPx(this).toFloat()

    abstract val drawLayout: ViewGroup
    abstract val targetIcon: View
    abstract val continueButton: View
    abstract val newAreaButton: View
    abstract val addPointButton: View
    abstract val cancelButton: View

    /** The last point of the shape being drawn, if it has one. */
    abstract fun lastPoint(): LatLng?

    /** The map point under the target icon. */
    protected fun targetLocation(): LatLng {
        val x = targetIcon.left + targetIcon.width / 2 - drawLayout.left
        val y = targetIcon.top + targetIcon.height / 2 - drawLayout.top
        return mMap.projection.fromScreenLocation(Point(x, y))
    }

    /** The line from the last point to the target follows the map while it moves. */
    override fun onCameraMove() {
        drawLayout.removeView(drawView)
        val last = lastPoint() ?: return
        drawView = DrawView(this, mMap.projection.toScreenLocation(last), mMap.projection.toScreenLocation(targetLocation()),
            strokeWidth, ContextCompat.getColor(this, R.color.slightlyTransparentPrimary))
        drawLayout.addView(drawView)
    }

    fun hideBottomButtons() {
        continueButton.visibility = View.GONE
        newAreaButton.visibility = View.GONE
        addPointButton.visibility = View.GONE
        cancelButton.visibility = View.GONE
    }

    fun showContinueButton() {
        continueButton.visibility = View.VISIBLE
    }

    fun showNewAreaButton() {
        newAreaButton.visibility = View.VISIBLE
    }

    fun showAddPointButton() {
        addPointButton.visibility = View.VISIBLE
    }

    fun showCancelButton() {
        cancelButton.visibility = View.VISIBLE
    }
}
