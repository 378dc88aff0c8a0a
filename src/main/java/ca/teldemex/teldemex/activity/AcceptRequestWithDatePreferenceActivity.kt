/*
 * Shows a list of dates for one request and leaves the rest to
 * AcceptRequestWithDatePreferencePresenter. onCreate builds the view binding, creates the
 * presenter with this activity and the request id, and fills the list with a PackAdapter backed by
 * that presenter. It then sends pull-to-refresh and Continue to presenter calls and starts the
 * first load. The presenter is detached in onDestroy, and hideRefreshProgress lets it stop the
 * refresh spinner.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivityPackBinding
import ca.teldemex.teldemex.presenter.AcceptRequestWithDatePreferencePresenter
import com.google.android.material.textview.MaterialTextView

/**
 * The customer's available dates for a request (extra_request_id); answers RESULT_OK with
 * extra_estimated_date.
 */
class AcceptRequestWithDatePreferenceActivity : BaseActivity() {
    lateinit var binding: ActivityPackBinding
    lateinit var presenter: AcceptRequestWithDatePreferencePresenter
    lateinit var adapter: PackAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty id rather than null, so the presenter is always given a
        // string.
        presenter = AcceptRequestWithDatePreferencePresenter(this, intent.getStringExtra("extra_request_id") ?: "")
        adapter = PackAdapter(presenter)
        (binding.actionBar.roomName as MaterialTextView).text = getString(R.string.accept_request_date_preference_title)
        (binding.actionBar.backgroundImage as AppCompatImageView).setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeContainer.setOnRefreshListener { presenter.loadRequest() }
        binding.continueButton.setOnClickListener { presenter.onContinueClicked() }
        presenter.loadRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's reference, so it no longer points at this destroyed activity.
        presenter.view = null
    }

    fun hideRefreshProgress() {
        binding.swipeContainer.isRefreshing = false
    }
}
