/*
 * Drives the line-drawing screen: it keeps each drawn line as an ordered list of map points under
 * an integer area key, redraws the lines on the activity's map and chooses which buttons the
 * activity shows. Once the request and service have been set, initView either reuses a drawing
 * saved on the current user within 0.1 km of the request centre or starts an empty area.
 * updateView is called after each change to the areas or to currentEditingArea. loadSnapshot
 * frames all areas for a screenshot, and requestUpdateCallback stores the uploaded image on the
 * request and opens the next step.
 */
package ca.teldemex.teldemex.presenter

import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.widget.TextView
import androidx.core.content.ContextCompat
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.EditLineActivity
import ca.teldemex.teldemex.activity.PackActivity
import ca.teldemex.teldemex.activity.SelectFacadeActivity
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.fragment.AreaBottomSheetFragment
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.util.computeDistanceBetween
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.parse.ParseFile
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseUser
import java.util.Timer
import kotlin.concurrent.schedule

class EditLinePresenter {

  companion object {
    /**
     * Returns the centre of the points' bounding box, not their average: (0,0) and (2,4) give
     * (1,2). The list must hold at least one point, because LatLngBounds.Builder cannot build
     * bounds from no points.
     */
    fun getPolygonCenterPoint(polygonPointsList: ArrayList<LatLng>): LatLng? {
      val builder = LatLngBounds.Builder()
      for (i in polygonPointsList.indices) {
        builder.include(polygonPointsList[i])
      }
      return builder.build().center
    }
  }

  /**
   * Maps each area key to the ordered points of its line. New keys come from getNewAreaKey, while
   * keys loaded from a saved drawing keep their saved numbers.
   */
  var snowingAreaList: HashMap<Int, ArrayList<LatLng>> = HashMap()
  /**
   * Key of the line being drawn. updateView draws this area differently from the others and picks
   * the buttons from it.
   */
  var currentEditingArea = 0
  var view: EditLineActivity? = null
  /**
   * EditLinePresenterCallback reads this flag, so that initView runs when the request loads only
   * if the map is already ready.
   */
  var mapReady = false
  var request: ParseObject? = null
  var requestId: String? = null
  var service: ParseObject? = null
  var shrubHeight: Double? = null
  var requestCenter: LatLng? = null
  var getRequestUseCase: GetRequestUseCase? = null

  fun initView() {
    view?.hideContinueProgress()
    // The request centre has to be set before the lookup below. Without a "center" point no saved
    // drawing can match, and a new empty area is started.
    request?.getParseGeoPoint("center")?.run {
      requestCenter = LatLng(latitude, longitude)
      view?.mMap?.moveCamera(newLatLngZoom(requestCenter!!, 20f))
    }

    var alreadyExists = false

    // Check if already exists?
    val currentUser = ParseUser.getCurrentUser()
    val gutterCleaning = currentUser["gutterCleaning"] as? List<*>
    if (gutterCleaning == null) {
      snowingAreaList[currentEditingArea] = ArrayList()
    } else {
      // Edit instead of creating new
      var index = -1
      // Keeps the last saved drawing whose centre lies under 0.1 km from the request centre.
      // Centres are stored as [latitude, longitude].
      gutterCleaning.indices.forEach { i ->
        val gutter = gutterCleaning[i] as HashMap<*, *>

        val garagePostion = gutter["center"] as List<Number>
        ParseGeoPoint(garagePostion[0].toDouble(), garagePostion[1].toDouble()).run {
          requestCenter?.also { requestCenterTemp ->
            val kilometersAwayToGarage =
              ParseGeoPoint(
                requestCenterTemp.latitude,
                requestCenterTemp.longitude
              ).distanceInKilometersTo(this)
            if (kilometersAwayToGarage < 0.1) {
              index = i
            }
          }
        }
      }
      if (index != -1) {
        alreadyExists = true
        val gutter = gutterCleaning[index] as HashMap<*, *>
        // Saved keys are strings, as EditLinePresenterCallback writes them, and are turned back
        // into integer area keys here.
        val areaArray = gutter["areaArray"] as? HashMap<String, List<List<Number>>> ?: HashMap()
        areaArray.forEach { entry ->
          val key = entry.key.toInt()
          snowingAreaList[key] = ArrayList()

          entry.value.forEach {
            snowingAreaList[key]?.add(LatLng(it[0].toDouble(), it[1].toDouble()))
          }
        }
        // Editing resumes on a fresh key past the loaded ones, so every loaded line is drawn as a
        // finished, clickable line.
        currentEditingArea = getNewAreaKey()
        updateView()
      } else {
        snowingAreaList[currentEditingArea] = ArrayList()
      }
    }

    // Only the title and the new-line text depend on the service code; any other code leaves them
    // unchanged.
    when (service?.getString("code")) {
      "guttercleaning", "windowguttercleaning", "autumnpackageadvanced", "autumnpackagecomplete" -> {
        view?.run {
          ((binding.actionBar as CellRoomBinding).roomName as TextView).text = getString(R.string.edit_gutter_title)
          (binding.newLineButtonTextView as TextView).text = getString(R.string.edit_gutter_new_gutter)
        }
      }
      "cedartrim" -> {
        view?.run {
          ((binding.actionBar as CellRoomBinding).roomName as TextView).text = getString(R.string.edit_cedar_trim_title)
          (binding.newLineButtonTextView as TextView).text = getString(R.string.edit_cedar_trim_new_line)
        }
      }
    }
    view?.hideBottomButtons()
    // A reused drawing goes straight to the continue and new-line buttons. A new drawing shows the
    // add-point button and an instruction popup chosen by service code.
    if (alreadyExists) {
      view?.showContinueButton()
      view?.showNewAreaButton()
    } else {
      view?.showAddPointButton()
      val text =
        when (service?.getString("code")) {
          "guttercleaning", "windowguttercleaning", "autumnpackageadvanced", "autumnpackagecomplete" -> {
            view?.getString(R.string.edit_gutter_popup_1)
          }
          "cedartrim" -> {
            view?.getString(R.string.edit_cedar_trim_popup_1)
          }
          else -> {
            view?.getString(R.string.edit_gutter_popup_1)
          }
        }
      AlertDialog.Builder(view!!)
        .setMessage(text)
        .setPositiveButton(android.R.string.ok, null)
        .show()
    }
  }

  /**
   * Makes the continue popup appear only once per presenter, the first time area 1 becomes
   * current.
   */
  private var continuePopupShown = false
  fun updateView() {
    val currentView = view
    val localSnowingAreaList = snowingAreaList

    if (currentView != null) {
      val currentEditingAreaLocal = currentEditingArea

      // The map is rebuilt from scratch each time: the drawing overlay is removed, every shape is
      // cleared, and then each area is drawn again.
      currentView.binding.drawLayout.removeView(currentView.drawView)

      currentView.mMap.clear()

      // Finished areas get an opaque, clickable line. The current area gets a semi-transparent
      // line with a corner marker on each of its points.
      localSnowingAreaList.keys.forEach { keyRegion ->
        if (keyRegion != currentEditingAreaLocal) {
          val localPolygon = localSnowingAreaList[keyRegion]
          if (localPolygon != null) {
            PolylineOptions()
              .color(ContextCompat.getColor(currentView, R.color.primary))
              .width(currentView.strokeWidth)
              .run {
                localPolygon.forEach {
                  add(it)
                }

                with(currentView.mMap) {
                  val polylineObject = addPolyline(this@run)
                  polylineObject.setTag(keyRegion)
                  polylineObject.isClickable = true
                  // The click listener belongs to the whole map, so each call replaces the
                  // previous one. It finds the area from the tag of the clicked polyline and opens
                  // that area's bottom sheet.
                  setOnPolylineClickListener { polyline ->
                    (polyline.tag as Int).also {
                      AreaBottomSheetFragment(it, currentView).show(currentView.supportFragmentManager, null)
                    }
                  }
                }
              }
          }
        } else {
          val localPolygon = localSnowingAreaList[keyRegion]
          if (localPolygon != null) {
            PolylineOptions()
              .color(ContextCompat.getColor(currentView, R.color.slightlyTransparentPrimary))
              .run {
                localPolygon.forEach {
                  add(it)
                }
                width(currentView.strokeWidth)

                with(currentView.mMap) {
                  addPolyline(this@run)
                  localPolygon.forEach {
                    MarkerOptions()
                      .position(it)
                      .icon(
                        BitmapDescriptorFactory.fromResource(
                          R.drawable.bg_shrub_area_corner
                        )
                      )
                      .run {
                        currentView.mMap.addMarker(this)
                      }
                  }
                }
              }
          }
        }
      }
    }
    // On the first switch to area 1, the continue popup takes the place of the button update. It
    // is shown after 500 ms from the Timer's own thread.
    if (!continuePopupShown && currentEditingArea == 1) {
      continuePopupShown = true
      Timer("SettingUp", false).schedule(
        500.toLong()
      ) { view?.showContinuePopup() }
    } else {
      view?.hideBottomButtons()

      // Area 0, or a current area that has points, keeps the drawing going with add point, plus
      // cancel once points exist. An empty later area means a line was just finished, so the
      // screen offers continue or a new line.
      if (currentEditingArea == 0 || localSnowingAreaList[currentEditingArea].isNullOrEmpty().not()) {
        view?.showAddPointButton()
        if (localSnowingAreaList[currentEditingArea].isNullOrEmpty().not()) {
          view?.showCancelButton()
        }
      } else {
        view?.showContinueButton()
        view?.showNewAreaButton()
      }
    }
  }

  /**
   * Returns one past the largest key, so keys {0, 1, 3} give 4 and an empty map gives 0.
   */
  fun getNewAreaKey(): Int {
    var max: Int? = null
    snowingAreaList.keys.forEach { key ->
      if (max == null || key > max!!) {
        max = key
      }
    }
    return max?.plus(1) ?: 0
  }

  /**
   * Frames every area for the screenshot by centring the camera on the bounding-box centre of the
   * areas' own centres, moved 0.0002° north and west, at zoom 18.3. At least one area with points
   * is needed.
   */
  fun loadSnapshot() {
    view?.showProgress(view?.binding!!.continueButton)
    view?.run {
      val subQuadrantListCopy: ArrayList<LatLng?> = arrayListOf()
      snowingAreaList.keys.forEach { key ->
        snowingAreaList[key]?.also {
          subQuadrantListCopy.add(getPolygonCenterPoint(it))
        }
      }
      with(getPolygonCenterPoint(subQuadrantListCopy as ArrayList<LatLng>)) {
        mMap.moveCamera(
          newLatLngZoom(
            LatLng(this!!.latitude + 0.0002, this.longitude - 0.0002),
            18.3f
          )
        )
      }

      // The flag is reset and the activity is registered again, so it is told when the map has
      // loaded after this camera move.
      mapLoaded = false
      mMap.setOnMapLoadedCallback(this)

      // Kill progress if the map takes too long to load
      Handler().postDelayed(
        {
          hideProgress(binding.continueButton)
        },
        3000
      )
    }
  }

  /**
   * Each area adds only the distance between its first two points, truncated to an Int, so every
   * area needs at least two points.
   */
  fun getLength(): Int {
    var length = 0
    snowingAreaList.keys.forEach {
      snowingAreaList[it]?.also {
        length += computeDistanceBetween(it[0], it[1]).toInt()
      }
    }
    return length
  }

  /**
   * The line snapshot is stored as the request's photoLine with the lines (lineLength,
   * gutterCleaning) set before; then facade photos for the services that also wash windows, else
   * the packs. A service without an area step (gutters, hedges) has no other snapshot: the line's
   * is also its photo, which the recap, the request lists and the explore map show.
   */
  fun requestUpdateCallback(file: ParseFile) {
    // Nothing is saved until a request has been loaded.
    val request = request ?: return
    request.put("photoLine", file)
    // For the two autumn packages, the line image is not also used as the main photo.
    if (service?.getString("code") !in listOf("autumnpackageadvanced", "autumnpackagecomplete")) request.put("photo", file)
    // The drawing is kept on the user too, where initView looks for one near the next request.
    (request.get("gutterCleaning") as? Map<*, *>)?.let { drawing ->
      ParseUser.getCurrentUser()?.apply {
        add("gutterCleaning", drawing)
        saveInBackground()
      }
    }
    // Progress is hidden in both outcomes, but only a successful save opens the next screen,
    // passing the request id.
    request.saveInBackground { e ->
      val view = view ?: return@saveInBackground
      view.hideProgress(view.binding.continueButton)
      if (e != null) {
        view.handleError(e)
        return@saveInBackground
      }
      val next = when (service?.getString("code")) {
        "windowguttercleaning", "autumnpackagecomplete" -> SelectFacadeActivity::class.java
        else -> PackActivity::class.java
      }
      view.startActivity(Intent(view, next).putExtra("extra_request_id", request.objectId))
    }
  }
}
