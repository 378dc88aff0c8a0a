/*
 * Shows one room's tasks in a single-column list. The presenter gets the request and room ids from
 * the intent. onCreate turns the spinner on and asks the presenter to fetch the request, and
 * hideRefreshProgress is the public hook that turns it off. Pull-to-refresh runs a PresenterAction
 * built with the presenter and 2.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivityRoomBinding
import ca.teldemex.teldemex.presenter.PresenterAction
import ca.teldemex.teldemex.presenter.RoomServicePresenter

/**
 * The tasks of one room of a request (extras extra_request_id, extra_room_id). The assigned worker
 * ticks them off while the job is started; the others only see them.
 */
class RoomServiceActivity : BaseActivity() {

    lateinit var binding: ActivityRoomBinding
    lateinit var adapter: PackAdapter
    lateinit var presenter: RoomServicePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomBinding.inflate(layoutInflater, R.layout.activity_detail_list, 2)
        setContentView(binding.root)
        binding.root.findViewById<TextView>(R.id.titleLabel).setText(R.string.room_service_title)
        binding.backButton.setOnClickListener { finish() }

        // Only the request id falls back to an empty string. The room id is passed on unchanged,
        // so it is null when that extra is absent.
        presenter = RoomServicePresenter(this, intent.getStringExtra("extra_request_id") ?: "", intent.getStringExtra("extra_room_id"))
        adapter = PackAdapter(presenter)
        binding.roomList.layoutManager = LinearLayoutManager(this)
        binding.roomList.adapter = adapter
        binding.swipeContainer.setOnRefreshListener { PresenterAction(presenter, 2).invoke() }
        // Set before fetchRequest, so the spinner shows during the first load and not only after a
        // pull.
        binding.swipeContainer.isRefreshing = true
        presenter.fetchRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    /**
     * Public so code outside this class can stop the spinner; nothing in this class calls it.
     */
    fun hideRefreshProgress() {
        binding.swipeContainer.isRefreshing = false
    }
}
