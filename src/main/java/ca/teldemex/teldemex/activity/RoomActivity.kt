/*
 * Shows the rooms of one request in a two-column grid. The presenter is built with the activity
 * and the request id, and it feeds the RoomAdapter. The list loads once in onCreate and again on
 * each pull-to-refresh. onDestroy clears the presenter's reference to the view.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.RoomAdapter
import ca.teldemex.teldemex.databinding.ActivityRoomBinding
import ca.teldemex.teldemex.presenter.RoomPresenter

/**
 * The rooms of a housekeeping request, two per row; a room opens its tasks.
 */
class RoomActivity : BaseActivity() {

    lateinit var binding: ActivityRoomBinding
    lateinit var adapter: RoomAdapter
    lateinit var presenter: RoomPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomBinding.inflate(layoutInflater, R.layout.activity_room, 0)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }

        // A missing extra becomes an empty id, so the presenter is always given a non-null string.
        presenter = RoomPresenter(this, intent.getStringExtra("extra_request_id") ?: "")
        adapter = RoomAdapter(presenter, screenWidth)
        binding.roomList.layoutManager = GridLayoutManager(this, 2)
        binding.roomList.adapter = adapter
        binding.swipeContainer.setOnRefreshListener { presenter.loadRequestRoomList() }
        presenter.loadRequestRoomList()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
