package ca.teldemex.teldemex.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.ActivityEditLineBinding
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.fragment.AreaBottomSheetFragmentListener
import ca.teldemex.teldemex.presenter.EditLinePresenter
import ca.teldemex.teldemex.presenter.EditLinePresenterCallback
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton

/**
 * Lines of a request drawn on the map (gutters, cedar hedges): each line runs between two points
 * put under the target in the middle of the map. A tap on a line opens its sheet (edit / delete).
 * Continue stores the lines, their length and a snapshot (EditLinePresenter).
 */
class EditLineActivity : MapDrawingActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    AreaBottomSheetFragmentListener {

    lateinit var binding: ActivityEditLineBinding
    val presenter = EditLinePresenter()
    var mapLoaded = false
    override val drawLayout get() = binding.drawLayout
    override val targetIcon get() = binding.targetIcon
    override val continueButton get() = binding.continueButton
    override val newAreaButton get() = binding.newAreaButton
    override val addPointButton get() = binding.addPointButton
    override val cancelButton get() = binding.cancelButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditLineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val actionBar = binding.actionBar as CellRoomBinding
        (actionBar.roomName as TextView).setText(R.string.edit_gutter_title)
        actionBar.backgroundImage.setOnClickListener { finish() }
        binding.addPointButton.setOnClickListener { addPoint() }
        binding.newAreaButton.setOnClickListener { startNewLine() }
        binding.cancelButton.setOnClickListener {
            presenter.snowingAreaList[presenter.currentEditingArea]?.clear()
            presenter.updateView()
        }
        binding.continueButton.setOnClickListener { onContinueClicked() }
        hideBottomButtons()

        presenter.view = this
        presenter.requestId = intent.getStringExtra("extra_request_id")
        presenter.getRequestUseCase = GetRequestUseCase()
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        presenter.getRequestUseCase?.invoke(presenter.requestId ?: "", EditLinePresenterCallback(presenter), EditLinePresenterCallback(presenter))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    override fun onMapReady(map: GoogleMap) {
        mMap = map
        map.mapType = GoogleMap.MAP_TYPE_SATELLITE
        map.setOnCameraMoveListener(this)
        presenter.mapReady = true
        if (presenter.request != null) presenter.initView()
    }

    /** Called once the map shows the camera set by loadSnapshot: its snapshot is then stored. */
    override fun onMapLoaded() {
        if (mapLoaded) return
        mapLoaded = true
        mMap.snapshot { EditLinePresenterCallback(presenter).invoke(it) }
    }

    override fun lastPoint(): LatLng? = presenter.snowingAreaList[presenter.currentEditingArea]?.lastOrNull()

    /** Puts an end of the line under the target; the second end finishes the line. */
    fun addPoint() {
        val points = presenter.snowingAreaList.getOrPut(presenter.currentEditingArea) { ArrayList() }
        points.add(targetLocation())
        if (points.size >= 2) presenter.currentEditingArea = presenter.getNewAreaKey()
        presenter.updateView()
    }

    private fun startNewLine() {
        hideBottomButtons()
        showAddPointButton()
    }

    /** Unfinished lines are dropped, then the map is framed and its snapshot taken (loadSnapshot). */
    fun onContinueClicked() {
        presenter.snowingAreaList.entries.removeAll { it.value.size < 2 }
        if (presenter.snowingAreaList.isEmpty()) return
        presenter.loadSnapshot()
    }

    override fun onEditClicked(areaId: Int) {
        if (presenter.snowingAreaList[presenter.currentEditingArea].isNullOrEmpty()) {
            presenter.snowingAreaList.remove(presenter.currentEditingArea)
        }
        presenter.snowingAreaList[areaId]?.clear()
        presenter.currentEditingArea = areaId
        presenter.updateView()
    }

    override fun onDeleteClicked(areaId: Int) {
        presenter.snowingAreaList.remove(areaId)
        // A line being drawn stays the one drawn.
        if (presenter.snowingAreaList[presenter.currentEditingArea].isNullOrEmpty()) presenter.currentEditingArea = presenter.getNewAreaKey()
        presenter.updateView()
    }

    fun showProgress(button: View) {
        (button as MaterialButton).showProgress()
    }

    fun hideProgress(button: View) {
        (button as MaterialButton).hideProgress()
    }

    fun hideContinueProgress() {
        hideProgress(binding.continueButton)
    }

    /** After the first line (called from a timer thread): continue with it, or draw another one. */
    fun showContinuePopup() {
        runOnUiThread {
            hideBottomButtons()
            showContinueButton()
            showNewAreaButton()
            AlertDialog.Builder(this)
                .setMessage(R.string.edit_line_popup_continue)
                .setPositiveButton(R.string.continue_button) { _, _ -> onContinueClicked() }
                .setNegativeButton((binding.newLineButtonTextView as TextView).text) { _, _ -> startNewLine() }
                .show()
        }
    }
}
