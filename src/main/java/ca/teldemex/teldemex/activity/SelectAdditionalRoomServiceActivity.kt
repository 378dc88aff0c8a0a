/*
 * Lists a request's extra room services in one column. The presenter takes the activity and the
 * request id, loads the list on start and on each pull, and handles the Continue tap. The
 * PackAdapter reads from that same presenter. onDestroy clears the presenter's view so it stops
 * pointing at a finished activity.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivityPackBinding
import ca.teldemex.teldemex.presenter.SelectAdditionalRoomServicePresenter

/** Extra services for the rooms of a house-keeping request, ticked or not (extra_request_id). */
class SelectAdditionalRoomServiceActivity : BaseActivity() {

    lateinit var binding: ActivityPackBinding
    lateinit var adapter: PackAdapter
    lateinit var presenter: SelectAdditionalRoomServicePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (binding.actionBar.roomName as TextView).setText(R.string.select_additional_room_service_title)
        binding.actionBar.backgroundImage.setOnClickListener { finish() }

        // The request id is passed through unchanged, so it is null when the extra is missing.
        presenter = SelectAdditionalRoomServicePresenter(this, intent.getStringExtra("extra_request_id"))
        adapter = PackAdapter(presenter)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeContainer.setOnRefreshListener { presenter.loadRoomServiceList() }
        // All Continue handling belongs to the presenter; the activity does not finish itself
        // here.
        binding.continueButton.setOnClickListener { presenter.onContinueClicked() }
        presenter.loadRoomServiceList()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
