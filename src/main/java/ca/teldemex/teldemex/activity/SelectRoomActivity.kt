/*
 * Lists a request's rooms in one column so they can be counted. The presenter takes the activity
 * and the request id. onCreate refreshes the Continue button before loading the list, and
 * pull-to-refresh reloads it. Continue taps and the adapter both go through that same presenter,
 * and onDestroy clears its view.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivityPackBinding
import ca.teldemex.teldemex.presenter.SelectRoomPresenter

/** The rooms of a house-keeping request, counted with + and - (extra_request_id). */
class SelectRoomActivity : BaseActivity() {

    lateinit var binding: ActivityPackBinding
    lateinit var adapter: PackAdapter
    lateinit var presenter: SelectRoomPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (binding.actionBar.roomName as TextView).setText(R.string.select_room_title)
        binding.actionBar.backgroundImage.setOnClickListener { finish() }

        // The request id is passed on unchanged, so it is null when the extra is missing.
        presenter = SelectRoomPresenter(this, intent.getStringExtra("extra_request_id"))
        adapter = PackAdapter(presenter)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeContainer.setOnRefreshListener { presenter.loadRoomList() }
        binding.continueButton.setOnClickListener { presenter.onContinueClicked() }
        // Runs before loadRoomList, so the button gets a state once before any rooms arrive.
        presenter.refreshContinueButton()
        presenter.loadRoomList()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
