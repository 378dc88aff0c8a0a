/*
 * Lets the user gather facade photos in a two-column grid and continue after one yes/no question.
 * onCreate registers a single-image picker whose result goes to
 * SelectFacadePresenterResultCallback, gives the presenter the request id, shows progress on
 * Continue and loads the request. Continue opens askUpstairs, whose two buttons call
 * SelectFacadePresenterOnButtonContinueClicked with 0 or 1. hideContinueProgress is the hook that
 * stops the button's progress.
 */
package ca.teldemex.teldemex.activity

import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivitySelectFacadeBinding
import ca.teldemex.teldemex.presenter.SelectFacadePresenter
import ca.teldemex.teldemex.presenter.SelectFacadePresenterOnButtonContinueClicked
import ca.teldemex.teldemex.presenter.SelectFacadePresenterResultCallback
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress

/**
 * Facade photos of a window cleaning (extra_request_id): up to 8 photos with their windows
 * marked. Continue asks whether windows are upstairs, then stores the count and the photos.
 */
class SelectFacadeActivity : BaseActivity() {

    lateinit var binding: ActivitySelectFacadeBinding
    lateinit var facadePhotoAdapter: PackAdapter
    lateinit var presenter: SelectFacadePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectFacadeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (binding.actionBar.roomName as TextView).setText(R.string.select_facade_title)
        binding.actionBar.backgroundImage.setOnClickListener { finish() }

        presenter = SelectFacadePresenter(this)
        // registerForActivityResult has to be called before the activity reaches STARTED. That is
        // why the launcher is created in onCreate and then handed to the presenter.
        presenter.pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia(),
            SelectFacadePresenterResultCallback(presenter, 1))
        // Set after the presenter exists and before loadRequest, which runs at the end of
        // onCreate.
        presenter.requestId = intent.getStringExtra("extra_request_id")
        facadePhotoAdapter = PackAdapter(presenter)
        binding.recyclerViewPhoto.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerViewPhoto.adapter = facadePhotoAdapter
        binding.continueButton.setOnClickListener { askUpstairs() }
        // The progress stays until hideContinueProgress is called, and nothing in this class calls
        // it.
        binding.continueButton.showProgress()
        presenter.loadRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    /** Windows upstairs (id 0) or not (id 1). */
    private fun askUpstairs() {
        // Dismissing the dialog without pressing a button calls neither action, and Continue can
        // be tapped again.
        AlertDialog.Builder(this)
            .setMessage(R.string.select_facade_upstair_question)
            .setPositiveButton(R.string.yes) { _, _ -> SelectFacadePresenterOnButtonContinueClicked(presenter, 0).invoke() }
            .setNegativeButton(R.string.no) { _, _ -> SelectFacadePresenterOnButtonContinueClicked(presenter, 1).invoke() }
            .show()
    }

    fun hideContinueProgress() {
        binding.continueButton.hideProgress()
    }
}
