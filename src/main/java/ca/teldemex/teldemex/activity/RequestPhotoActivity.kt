/*
 * Shows a request's photos in a two-column grid, where header items span both columns and photos
 * take one each. onCreate builds the view, hands the same presenter to the adapter and the span
 * lookup, and starts a load. Pull-to-refresh runs that same load again. The presenter's itemList
 * is read by the span lookup by position, so it has to match what the adapter shows. onDestroy
 * clears the presenter's view, so it no longer holds this finished activity.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.RoomAdapter
import ca.teldemex.teldemex.databinding.ActivityRoomBinding
import ca.teldemex.teldemex.presenter.RequestPhotoItemType
import ca.teldemex.teldemex.presenter.RequestPhotoPresenter
import ca.teldemex.teldemex.presenter.RequestPhotoPresenterOnCreateCallback
import ca.teldemex.teldemex.usecase.GetRequestUseCase

/**
 * The photos of a request in two columns, under a full-width header per group: the customer's,
 * then the worker's before and after the job.
 */
class RequestPhotoActivity : BaseActivity() {

    lateinit var binding: ActivityRoomBinding
    lateinit var adapter: RoomAdapter
    /**
     * Built together with the activity, before onCreate runs; its reference to this view is
     * cleared only in onDestroy.
     */
    val presenter = RequestPhotoPresenter(this)

    private var requestId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomBinding.inflate(layoutInflater, R.layout.activity_detail_list, 1)
        setContentView(binding.root)
        binding.root.findViewById<TextView>(R.id.titleLabel).setText(R.string.request_photo_title)
        binding.backButton.setOnClickListener { finish() }

        // A missing extra becomes an empty id rather than null, and the load still runs with it.
        requestId = intent.getStringExtra("extra_request_id") ?: ""
        adapter = RoomAdapter(screenWidth, presenter)
        val gridLayoutManager = GridLayoutManager(this, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Headers take both spans of the 2-column grid and photos take one. With a header at 0
            // and photos at 1 and 2, the header fills the first row and the two photos share the
            // second.
            override fun getSpanSize(position: Int): Int =
                if (presenter.itemList[position].type == RequestPhotoItemType.HEADER) 2 else 1
        }
        binding.roomList.layoutManager = gridLayoutManager
        binding.roomList.adapter = adapter
        binding.swipeContainer.setOnRefreshListener { loadPhotoList() }
        loadPhotoList()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    private fun loadPhotoList() {
        // The spinner is turned on here, and nothing in this method turns it off again.
        binding.swipeContainer.isRefreshing = true
        // Callback 0 takes the request and loads its photos (1 shows them, 2 reports a failure).
        GetRequestUseCase()(requestId, RequestPhotoPresenterOnCreateCallback(0, presenter), RequestPhotoPresenterOnCreateCallback(2, presenter))
    }
}
