/*
 * Lets a user mark service areas on a Google map for a Parse request and then saves them. Areas
 * live in snowingAreaList under integer keys. The area being drawn, currentEditingArea, is shown
 * as a polyline with dot markers, and every other area is a clickable polygon. initView titles the
 * screen by the request's service code, centers the camera, and loads stored areas through the
 * GetUserArea cloud function before redrawing with updateView. InitViewCallback receives the
 * loaded request, errors and finally a map snapshot; the snapshot step writes the areas, the
 * surface in square feet and the cropped image into the request, saving the image file before the
 * request.
 */
package ca.teldemex.teldemex.presenter

import android.app.AlertDialog
import android.graphics.Bitmap

import ca.teldemex.teldemex.util.toFile
import android.widget.TextView

import androidx.core.content.ContextCompat

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.EditAreaActivity
import ca.teldemex.teldemex.fragment.AreaBottomSheetFragment
import ca.teldemex.teldemex.model.UserArea
import ca.teldemex.teldemex.usecase.CloudFunctionCallback

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.SaveCallback

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer

import kotlin.concurrent.timerTask
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * Most screen work goes through view? or sits inside a view != null check, so once view is null
 * those steps draw nothing.
 */
class EditAreaPresenter(var view: EditAreaActivity?) {

    /**
     * Must be assigned before initView sends it to GetUserArea, because reading an unassigned
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var requestId: String
    var request: ParseObject? = null
    var mapReady: Boolean = false
    /**
     * Each key is one area, and its list holds that area's vertices in tap order. As a polygon,
     * the last vertex joins back to the first. New keys come from getNewAreaKey.
     */
    val snowingAreaList = HashMap<Int, ArrayList<LatLng>>()
    /**
     * Set only by initView, from the request's center geo point; until then generateData sends no
     * center.
     */
    var requestCenter: LatLng? = null
    val validationDistance: Double = 1.5
    /**
     * Evaluated during construction, after snowingAreaList above has been created, so it starts at
     * 0 for the empty map. Declaring it before that field would run getNewAreaKey against a map
     * that does not exist yet.
     */
    var currentEditingArea: Int = getNewAreaKey()

    /**
     * Builds the value stored under the service key. Each area becomes a list of [latitude,
     * longitude] pairs keyed by its number as a string: area 2 with one point at 45.5, -73.6
     * becomes "2" -> [[45.5, -73.6]]. totalSurface is added next to it.
     */
    private fun generateData(): HashMap<String, Any?>{
        val params = HashMap<String, Any?>()
        val pairs = HashMap<String, Any?>()
        for ((k, v) in snowingAreaList) {
            val list = ArrayList<List<Double>>()
            v.forEach {
                list.add(arrayListOf(it.latitude, it.longitude))
            }
            pairs[k.toString()] = list
        }
        params["areaArray"] = pairs
        params["totalSurface"] = getSurface()
        requestCenter?.let { center ->
            params["center"] = arrayListOf(center.latitude, center.longitude)
        }
        return params
    }

    /**
     * Keeps the delayed continue popup in updateView to one showing per presenter.
     */
    var continuePopupShown = false

    /**
     * Needs request loaded first; if request is still null, the default title is used and the
     * camera does not move.
     */
    fun initView() {
        view?.hideContinueProgress()
        if (view != null) {

            val title = when (request?.getParseObject("service")?.get("code")) {
                "lawnmower", "lawnmowercatchup", "clearing", -> view?.getString(R.string.edit_area_title_lawn_mowing)
                "carsnowremoval", "housesnowremoval", "roofsnowremoval", -> view?.getString(R.string.edit_area_title_snow)
                "icemeltsalt", -> view?.getString(R.string.edit_area_title_ice_melt_salt)
                "autumnpackagebasic", "autumnpackageadvanced", "autumnpackagecomplete", "leafpickups", -> view?.getString(R.string.edit_area_title_leaf_picking)
                "aeration", -> view?.getString(R.string.edit_area_title_aeration)
                "dethatching", -> view?.getString(R.string.edit_area_title_dethatching)
                else -> view?.getString(R.string.edit_area_title_default)
            }

            (view!!.binding.actionBar.roomName as TextView).text = title
        }

        // Zoom level 20 is a close view around the request center. The center is also kept so
        // generateData can send it.
        request?.getParseGeoPoint("center")?.let { geo ->
            val center = LatLng(geo.latitude, geo.longitude)
            requestCenter = center
            view?.mMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(center, 20f)
            )
        }

        // Set inside the cloud callback only when stored areas arrive. It decides which buttons
        // appear and whether the intro dialog is shown.
        var displayUserArea = false
        val onError = InitViewCallback(this, 0)

        //try to get the user area
        ParseCloud.callFunctionInBackground("GetUserArea", mapOf("requestId" to requestId), CloudFunctionCallback(16, onError, fun(data: UserArea?) { val e: ParseException? = null
            if (e == null) {
                if (data != null) {
                    // Stored areas keep their own ids as keys, so later keys from getNewAreaKey
                    // start past the highest stored id.
                    for (area in data.areaList) {
                        snowingAreaList[area.id] = ArrayList()
                        area.locationList.forEach { location ->
                            snowingAreaList[area.id]?.add(location)
                        }
                    }
                    displayUserArea = true
                    // Drawing continues in a fresh key; for example, stored ids 0 and 1 give 2.
                    currentEditingArea = getNewAreaKey()

                    updateView()
                } else {
                    // With nothing stored, the current key (0 on a fresh presenter) gets an empty
                    // list to receive the first points.
                    snowingAreaList[currentEditingArea] = ArrayList()
                }
            } else {
                onError(e)
            }

            // The buttons and the intro popup wait for the stored areas, which this call loads.
            view?.hideBottomButtons()

            // Returning users get the continue and new-area buttons. Others get the add-point
            // button and a service-specific intro dialog with only an OK button.
            if (displayUserArea) {
                view?.showContinueButton()
                view?.showNewAreaButton()
            } else {
                view?.showAddPointButton()

                val builder = AlertDialog.Builder(view)

                val msg = when (request?.getParseObject("service")?.get("code")) {
                    "lawnmower", "lawnmowercatchup", "clearing", -> view?.getString(R.string.edit_area_popup1_lawn_mowing)
                    "carsnowremoval", "housesnowremoval", "roofsnowremoval", -> view?.getString(R.string.edit_area_popup1_snow)
                    "icemeltsalt", -> view?.getString(R.string.edit_area_popup1_ice_melt_salt)
                    "autumnpackagebasic", "autumnpackageadvanced", "autumnpackagecomplete", "leafpickups", -> view?.getString(R.string.edit_area_popup1_leaf_picking)
                    "aeration", -> view?.getString(R.string.edit_area_popup1_aeration)
                    "dethatching", -> view?.getString(R.string.edit_area_popup1_dethatching)
                    else -> view?.getString(R.string.edit_area_popup1_default)
                }

                builder.setMessage(msg)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }))
    }

    /**
     * Redraws everything from snowingAreaList, then chooses the bottom buttons. Call it after any
     * change to the areas or to currentEditingArea.
     */
    fun updateView() {
        if (view != null) {
            // Removing the draw overlay and clearing every map shape and marker first keeps shapes
            // from piling up across calls.
            view?.binding?.drawLayout?.removeView(view?.drawView)
            view?.mMap?.clear()

            for (area in snowingAreaList.keys) {
                val transparentPrimary =
                    ContextCompat.getColor(view!!, R.color.transparentPrimary)
                val slightlyTransparentPrimary =
                    ContextCompat.getColor(view!!, R.color.slightlyTransparentPrimary)
                val primary = ContextCompat.getColor(view!!, R.color.primary)

                // Finished areas become filled polygons tagged with their key, and a tap finds its
                // area again through that tag.
                if (area != currentEditingArea) {
                    snowingAreaList[area]?.let { areaPoints ->
                        // Instantiates a new Polygon object with the points of the area
                        val rectOptions = PolygonOptions()
                            .strokeColor(primary)
                            .fillColor(transparentPrimary)
                            .strokeWidth(view!!.strokeWidth)
                        areaPoints.forEach { latLng ->
                            rectOptions.add(latLng)
                        }

                        // Get back the mutable Polygon
                        val polygon = view!!.mMap.addPolygon(rectOptions)
                        polygon.tag = area
                        polygon.isClickable = true

                        // Add a listener on polygon
                        val mapClickListener = GoogleMap.OnPolygonClickListener { polygon ->
                            AlertDialog.Builder(view!!)
                                .setMessage(view!!.getString(R.string.edit_area_alert_delete_area))
                                .setPositiveButton(android.R.string.yes) { _, _ ->
                                    // The tapped polygon's area, by its tag.
                                    snowingAreaList.remove(polygon.tag as Int)
                                    // After a delete, editing moves past the highest remaining
                                    // key, so a deleted key is never reused while higher keys
                                    // exist; an area being drawn stays the one drawn.
                                    if (snowingAreaList[currentEditingArea].isNullOrEmpty()) currentEditingArea = getNewAreaKey()
                                    updateView()
                                }
                                .setNegativeButton(android.R.string.no, null)
                                .show()
                        }
                        // The map keeps one polygon click listener, so each pass sets the same one
                        // again: a tap opens AreaBottomSheetFragment for the tapped polygon's key.
                        view!!.mMap.setOnPolygonClickListener { AreaBottomSheetFragment(it.tag as Int, view!!).show(view!!.supportFragmentManager, null) }
                    }
                } else {
                    // The area being edited stays open as a polyline, with a dot marker on each
                    // vertex.
                    snowingAreaList[area]?.let { areaPoints ->
                        // Instantiates a new Polyline object with the points of the area being edited
                        val rectOptions = PolylineOptions()
                            .color(slightlyTransparentPrimary)
                            .width(view!!.strokeWidth)
                        areaPoints.forEach { point ->
                            rectOptions.add(point)
                        }
                        view!!.mMap.addPolyline(rectOptions)

                        areaPoints.forEach { point ->
                            val markerOptions = MarkerOptions()
                                .position(point)
                                .icon(fromResource(R.drawable.ic_map_dot))

                            view!!.mMap.addMarker(markerOptions)
                        }
                    }
                }
            }
        }

        // Key 1 becomes current once area 0 exists (see getNewAreaKey). The first time that
        // happens, a popup is scheduled for 500 ms later instead of the button update below.
        if (!continuePopupShown && currentEditingArea == 1) {
            val timer = Timer("SettingUp", false)
            val task = timerTask {
                // Show continue popup; the timer's thread ends with its one task.
                view?.runOnUiThread { view?.showContinuePopup() }
                timer.cancel()
            }
            // The task runs on the timer's own thread, which is why the popup is posted with
            // runOnUiThread.
            timer.schedule(task, 500)
            continuePopupShown = true
        } else {
            view?.hideBottomButtons()

            // A current area other than 0 with no points offers continue and new area. For
            // example, with areas 0 and 1 drawn and key 2 current and still empty, both buttons
            // show. An empty key 0 shows only add point.
            if (currentEditingArea != 0 && (snowingAreaList[currentEditingArea] == null || snowingAreaList[currentEditingArea]!!.isEmpty())) {
                view?.showContinueButton()
                view?.showNewAreaButton()
            } else {
                view?.showAddPointButton()
                // Cancel appears only once the current area has at least one point.
                if (snowingAreaList[currentEditingArea] != null && snowingAreaList[currentEditingArea]!!.isNotEmpty()) {
                    view?.showCancelButton()
                }
            }

        }
    }

    /**
     * Returns one past the highest key, or 0 when there are no areas. Gaps are not refilled, so
     * keys {0, 2} give 3.
     */
    fun getNewAreaKey(): Int{
        var currentKey: Int? = null
        snowingAreaList.keys.forEach { areaKey ->
            if (currentKey == null || areaKey > currentKey!!) {
                currentKey = areaKey
            }
        }
        return when (currentKey) {
            null -> 0
            else -> currentKey!! + 1
        }
    }

    // Total surface of all areas, in square feet
    fun getSurface(): Int {
        // Adds up every area in square meters on a sphere of the mean Earth radius, then converts
        // the total once. Overlapping areas each count in full. For example, a 10 m by 10 m square
        // gives about 100 m², and 100 × 10.7639 = 1076.39, which toInt truncates to 1076.
        return snowingAreaList.keys.sumOf {area_id ->
            snowingAreaList[area_id]?.let { poly_points ->
                val surface = when {
                    // Fewer than three vertices enclose nothing, so a single point or a line adds
                    // 0.
                    poly_points.size < 3 -> 0.0
                    else -> {
                        val radius = 6371009.0 // mean Earth radius in meters
                        var sum1 = 0.0

                        // Starting from the last vertex makes the first edge the closing one, from
                        // last to first, so the ring closes without repeating a point.
                        var p1 = poly_points[poly_points.size - 1]
                        // Each latitude becomes the tangent of half its colatitude. At the equator
                        // that is tan(π/4) = 1, and it falls toward 0 near the north pole.
                        var phi1 = tan((Math.PI / 2.0 - Math.toRadians(p1.latitude)) / 2.0)
                        var lambda1 = Math.toRadians(p1.longitude)

                        poly_points.forEach { p2 ->
                            val phi2 = tan((Math.PI / 2.0 - Math.toRadians(p2.latitude)) / 2.0)
                            val lambda2 = Math.toRadians(p2.longitude)

                            // Each term is the signed area, on the unit sphere, of the triangle
                            // formed by the edge and the north pole. Going around a closed ring,
                            // the parts outside the polygon cancel.
                            sum1 += 2.0 * atan2(
                                phi1 * phi2 * sin(lambda2 - lambda1),
                                1.0 + (phi1 * phi2 * cos(lambda2 - lambda1))
                            )

                            phi1 = phi2
                            lambda1 = lambda2
                        }
                        // Multiplying the unit-sphere area by the radius squared gives square
                        // meters.
                        sum1 * (radius * radius)
                    }
                }
                // Removing the sign makes the result independent of winding direction, so
                // clockwise and counter-clockwise rings give the same area.
                abs(surface)
            } ?: 0.0

        }.times(10.7639).toInt() // square meters to square feet
    }

    /**
     * Callbacks of the presenter, selected by [classId]: error handlers (0, 2, 3),
     * the loaded request (1) and the map snapshot (any other value).
     */
    class InitViewCallback(private val presenter: EditAreaPresenter, private val classId: Int) : (Any?) -> Unit {

        /**
         * value must match the branch: a ParseException for the error ids, a ParseObject for 1 and
         * a Bitmap otherwise. Any other type makes the cast throw ClassCastException.
         */
        override fun invoke(value: Any?) {
            when (classId) {
                // These ids only pass the error to the view.
                0, 2, 3 -> presenter.view?.handleError(value as ParseException)
                1 -> {
                    presenter.request = value as ParseObject
                    // initView runs from here only if the map is already ready, since the camera
                    // and shapes need the map.
                    if (presenter.mapReady) {
                        presenter.initView()
                    }
                }
                else -> {
                    val snapshot = value as Bitmap
                    // The data key comes from the service code. Spring packages, layingsod and
                    // unknown codes all share mowing2 with lawn mowing.
                    val key = when (presenter.request?.getParseObject("service")?.get("code")) {
                        "lawnmower", "lawnmowercatchup", "clearing", -> "mowing2"
                        "carsnowremoval", "housesnowremoval", "roofsnowremoval", -> "snowing"
                        "icemeltsalt", -> "iceMeltSalt"
                        "autumnpackagebasic", "autumnpackageadvanced", "autumnpackagecomplete", "leafpickups", -> "leafPicking"
                        "aeration", -> "aeration"
                        "dethatching", -> "dethatching"
                        "springpackagebasic", "springpackageadvanced", "springpackagecomplete", "layingsod", -> "mowing2"
                        else -> "mowing2"
                    }
                    // The area data and surface are put on the request now, but the request is
                    // saved only after the photo upload succeeds.
                    presenter.request?.put(key, presenter.generateData())
                    presenter.request?.put("surface", presenter.getSurface())

                    // Keep the top 90% of the map snapshot
                    val cropped = Bitmap.createBitmap(snapshot, 0, 0, snapshot.width, (snapshot.height * 0.9).toInt())
                    // With view null, nothing is uploaded and the request is not saved.
                    presenter.view?.let { view ->
                        val file = cropped.toFile(view)
                        val parseFile = ParseFile(file)
                        presenter.request?.put("photo", parseFile)
                        // The photo is saved first, so the request that points to it is stored
                        // only after the upload. A failed upload reports the error and leaves the
                        // request unsaved.
                        parseFile.saveInBackground(SaveCallback { e ->
                            if (e != null) {
                                presenter.view?.handleError(e)
                            } else {
                                // SharedAction receives the save error, which is null on success,
                                // and is posted to the UI thread.
                                presenter.request?.saveInBackground(SaveCallback { error ->
                                    presenter.view?.runOnUiThread {
                                        SharedAction(0, presenter, error).invoke()
                                    }
                                })
                            }
                        })
                    }
                }
            }
        }
    }

    companion object {
        // Center of the bounds enclosing all the points
        @JvmStatic
        fun getPolygonCenterPoint(list: ArrayList<LatLng>): LatLng {
            // The result is the middle of the bounding box, not an area-weighted centroid, so for
            // an L-shaped area it can fall outside the shape.
            val builder = LatLngBounds.Builder()
            for (point in list) {
                builder.include(point)
            }
            return builder.build().center
        }
    }
}
