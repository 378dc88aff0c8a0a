/*
 * Drives area drawing on top of MapDrawingActivity. The map and the request load at the same time,
 * and onMapReady calls presenter.initView only if the request is already there. Points are kept in
 * presenter.snowingAreaList under one key per area, and currentEditingArea is the key being drawn.
 * Adding, editing, deleting and cancelling each change that map and then call
 * presenter.updateView. Continue shows a progress state and hands the map snapshot to
 * InitViewCallback id 4.
 */
package ca.teldemex.teldemex.activity

import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.ActivityEditAreaBinding
import ca.teldemex.teldemex.fragment.AreaBottomSheetFragmentListener
import ca.teldemex.teldemex.presenter.EditAreaPresenter
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.util.computeDistanceBetween
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

/**
 * Surfaces of a request drawn on the map (lawn, snow, salt, leaves...): the map moves under the
 * target in the middle, "add a point" puts a corner there, and a corner put back on the first one
 * closes the area. A tap on a closed area opens its sheet (edit / delete). Continue stores the
 * areas, their surface and a snapshot (EditAreaPresenter).
 */
class EditAreaActivity : MapDrawingActivity(), OnMapReadyCallback, AreaBottomSheetFragmentListener {

    /**
     * Set in onCreate; the overridden view getters read it, so they throw if used before then.
     */
    lateinit var binding: ActivityEditAreaBinding
    /**
     * Built with this activity when the field is initialised; it is detached in onDestroy.
     */
    val presenter = EditAreaPresenter(this)
    override val drawLayout get() = binding.drawLayout
    override val targetIcon get() = binding.targetIcon
    override val continueButton get() = binding.continueButton
    override val newAreaButton get() = binding.newAreaButton
    override val addPointButton get() = binding.addPointButton
    override val cancelButton get() = binding.cancelButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditAreaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (binding.actionBar.roomName as TextView).setText(R.string.edit_area_title_default)
        binding.actionBar.backgroundImage.setOnClickListener { finish() }
        binding.addPointButton.setOnClickListener { addPoint() }
        binding.newAreaButton.setOnClickListener { startNewArea() }
        // Empties the area being drawn but keeps its key, so drawing starts over in the same area.
        binding.cancelButton.setOnClickListener {
            presenter.snowingAreaList[presenter.currentEditingArea]?.clear()
            presenter.updateView()
        }
        binding.continueButton.setOnClickListener { onContinueClicked() }
        // Every bottom button starts hidden.
        hideBottomButtons()

        presenter.requestId = intent.getStringExtra("extra_request_id") ?: ""
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        // The request is fetched while the map loads; as in other GetRequestUseCase calls, the
        // first callback takes the result and the second the error, here InitViewCallback ids 1
        // and 2.
        GetRequestUseCase().invoke(presenter.requestId, EditAreaPresenter.InitViewCallback(presenter, 1), EditAreaPresenter.InitViewCallback(presenter, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    override fun onMapReady(map: GoogleMap) {
        mMap = map
        map.mapType = GoogleMap.MAP_TYPE_SATELLITE
        map.setOnCameraMoveListener(this)
        // initView runs here only if the request has already arrived; otherwise mapReady records
        // that the map is ready.
        presenter.mapReady = true
        if (presenter.request != null) presenter.initView()
    }

    /**
     * Null while the current area has no points, which makes onCameraMove draw no guide line.
     */
    override fun lastPoint(): LatLng? = presenter.snowingAreaList[presenter.currentEditingArea]?.lastOrNull()

    /** Adds the corner under the target; on the first corner again (3 corners or more) the area is closed. */
    fun addPoint() {
        val location = targetLocation()
        // getOrPut creates the list the first time a key is drawn.
        val points = presenter.snowingAreaList.getOrPut(presenter.currentEditingArea) { ArrayList() }
        // Example: an area has 3 corners and validationDistance is 5. A target 2 away from the
        // first corner closes the area: no point is added and drawing moves to a new key. A target
        // 6 away is added as a 4th corner.
        if (points.size >= 3 && computeDistanceBetween(points[0], location) < presenter.validationDistance) {
            presenter.currentEditingArea = presenter.getNewAreaKey()
        } else {
            points.add(location)
        }
        presenter.updateView()
    }

    private fun startNewArea() {
        hideBottomButtons()
        showAddPointButton()
    }

    fun onContinueClicked() {
        // The progress stays on until hideContinueProgress; the snapshot bitmap goes to
        // InitViewCallback id 4.
        binding.continueButton.showProgress()
        mMap.snapshot { EditAreaPresenter.InitViewCallback(presenter, 4).invoke(it) }
    }

    override fun onEditClicked(areaId: Int) {
        // An area left empty when switching away is removed, so no key is kept without points.
        if (presenter.snowingAreaList[presenter.currentEditingArea].isNullOrEmpty()) {
            presenter.snowingAreaList.remove(presenter.currentEditingArea)
        }
        // The chosen area becomes current with its points kept, so new corners extend it and can
        // close it again.
        presenter.currentEditingArea = areaId
        presenter.updateView()
    }

    override fun onDeleteClicked(areaId: Int) {
        // Deletion waits for OK; Cancel leaves every area as it is.
        AlertDialog.Builder(this)
            .setMessage(R.string.edit_area_alert_delete_area)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                presenter.snowingAreaList.remove(areaId)
                // An area being drawn stays the one drawn.
                if (presenter.snowingAreaList[presenter.currentEditingArea].isNullOrEmpty()) presenter.currentEditingArea = presenter.getNewAreaKey()
                presenter.updateView()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun hideContinueProgress() {
        binding.continueButton.hideProgress()
    }

    /** After the first area: continue with it, or draw another one. */
    fun showContinuePopup() {
        // Only Continue and New area are shown, and the popup offers the same two choices.
        hideBottomButtons()
        showContinueButton()
        showNewAreaButton()
        AlertDialog.Builder(this)
            .setMessage(R.string.edit_area_popup_continue)
            .setPositiveButton(R.string.continue_button) { _, _ -> onContinueClicked() }
            .setNegativeButton(R.string.edit_area_new_area) { _, _ -> startNewArea() }
            .show()
    }
}
