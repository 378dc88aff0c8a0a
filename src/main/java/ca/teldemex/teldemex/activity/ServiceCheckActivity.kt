/*
 * Lists, through PackAdapter on ServiceCheckPresenter, the contents of the request named by
 * extra_request_id. The presenter loads the request when the screen opens and again on each pull
 * to refresh, and it also handles the continue button. The activity only builds the views and
 * forwards events to the presenter; hideRefreshProgress is the hook that stops the swipe spinner.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivityPackBinding
import ca.teldemex.teldemex.presenter.ServiceCheckPresenter

/** What a package service includes, read only (extra_request_id); continue draws the lawn. */
class ServiceCheckActivity : BaseActivity() {

    lateinit var binding: ActivityPackBinding
    lateinit var adapter: PackAdapter
    lateinit var presenter: ServiceCheckPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (binding.actionBar.roomName as TextView).setText(R.string.service_check_title)
        binding.actionBar.backgroundImage.setOnClickListener { finish() }

        // No fallback is applied to the extra, so the presenter's constructor takes a nullable id
        // here, unlike the room screen.
        presenter = ServiceCheckPresenter(this, intent.getStringExtra("extra_request_id"))
        adapter = PackAdapter(presenter, 0.toByte())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeContainer.setOnRefreshListener { presenter.loadRequest() }
        binding.continueButton.setOnClickListener { presenter.onContinueClicked() }
        presenter.loadRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's reference to this destroyed activity.
        presenter.view = null
    }

    fun hideRefreshProgress() {
        binding.swipeContainer.isRefreshing = false
    }
}
