/*
 * Shows the date and time choices in a single-column list, with pull-to-refresh turned off. The
 * presenter is created with the activity and attached in onCreate with the request id. It backs
 * the PackAdapter and handles Continue. No load call appears in onCreate itself.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivityPackBinding
import ca.teldemex.teldemex.presenter.SelectDatePreferencePresenter

/**
 * The customer's preferred dates and times for the job (extra_request_id); saved, it returns
 * RESULT_OK.
 */
class SelectDatePreferenceActivity : BaseActivity() {

    lateinit var binding: ActivityPackBinding
    lateinit var adapter: PackAdapter
    val presenter = SelectDatePreferencePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (binding.actionBar.roomName as TextView).setText(R.string.select_date_preference_title)
        binding.actionBar.backgroundImage.setOnClickListener { finish() }
        // With refresh disabled, the layout's pull gesture does nothing on this screen.
        binding.swipeContainer.isEnabled = false

        // Passes the view and the request id in one call. The id is null when the extra is
        // missing.
        presenter.attach(this, intent.getStringExtra("extra_request_id"))
        adapter = PackAdapter(presenter)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.continueButton.setOnClickListener { presenter.onContinueClicked() }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
