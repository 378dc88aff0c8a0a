/*
 * Lists, through PackAdapter, what ShowRoomServicePresenter loads for the room named by
 * extra_room_id, both when the screen opens and on each pull to refresh. It reuses the package
 * screen layout and hides the continue button, because nothing is chosen here. The presenter holds
 * this activity as its view until onDestroy clears it.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivityPackBinding
import ca.teldemex.teldemex.presenter.ShowRoomServicePresenter

/** What the cleaning of one room includes (extra_room_id), read only. */
class ShowRoomServiceActivity : BaseActivity() {

    lateinit var binding: ActivityPackBinding
    lateinit var adapter: PackAdapter
    lateinit var presenter: ShowRoomServicePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (binding.actionBar.roomName as TextView).setText(R.string.show_room_service_title)
        binding.actionBar.backgroundImage.setOnClickListener { finish() }
        binding.continueButton.visibility = View.GONE

        // The elvis fallback is needed because this presenter takes a non-null String id.
        presenter = ShowRoomServicePresenter(this, intent.getStringExtra("extra_room_id") ?: "")
        adapter = PackAdapter(presenter)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeContainer.setOnRefreshListener { presenter.loadRoomServiceList() }
        presenter.loadRoomServiceList()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
