/*
 * Shows the price packs of one request in a vertical list and hands every user action to
 * PackPresenter. The request id from the intent is stored on the presenter before the first load.
 * The list loads once on creation and again on each swipe-to-refresh. Continue is handled by the
 * presenter, and the date-preference screen's outcome returns to it as a single flag, true only
 * for RESULT_OK.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivityPackBinding
import ca.teldemex.teldemex.model.PackPrice
import ca.teldemex.teldemex.presenter.PackPresenter

/**
 * The packs of a request (one visit, or several at a reduced rate). Continue asks the preferred
 * dates, then opens the recap with the chosen pack (extra_service_pack).
 */
class PackActivity : BaseActivity() {

    lateinit var binding: ActivityPackBinding
    lateinit var adapter: PackAdapter
    val presenter = PackPresenter(this)
    var selectedPack: PackPrice? = null

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    val datePreferenceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.onDatePreferenceResult(it.resultCode == RESULT_OK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (binding.actionBar.roomName as TextView).setText(R.string.pack_title)
        binding.actionBar.backgroundImage.setOnClickListener { finish() }

        presenter.requestId = intent.getStringExtra("extra_request_id")
        adapter = PackAdapter(presenter)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeContainer.setOnRefreshListener { presenter.loadPackList() }
        binding.continueButton.setOnClickListener { presenter.onContinueClicked() }
        presenter.loadPackList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's reference so it stops pointing at the destroyed activity.
        presenter.view = null
    }
}
