package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.view.View
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.RoomAdapter
import ca.teldemex.teldemex.databinding.CellAddressBinding
import ca.teldemex.teldemex.presenter.PastRequestListPresenter

/**
 * The requests the user has already reviewed, two to a row. The shared binding holds the list in
 * addressDescription, the back button in addressLabel, the swipe container in deleteButton and the
 * empty/list switcher in radioViewSwitcher (classId 2, a ConstraintLayout root).
 */
class PastRequestListActivity : BaseActivity() {

    val presenter = PastRequestListPresenter()
    lateinit var binding: CellAddressBinding
    lateinit var adapter: RoomAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_past_request_list, null) as ConstraintLayout
        setContentView(root)
        val recyclerView = root.findViewById<RecyclerView>(R.id.requestRecyclerView)
        val backButton = root.findViewById<View>(R.id.backButton)
        binding = CellAddressBinding(
            root, recyclerView, backButton,
            root.findViewById<SwipeRefreshLayout>(R.id.swipeContainer), root.findViewById<ViewSwitcher>(R.id.viewSwitcher), 2
        )
        backButton.setOnClickListener { finish() }

        presenter.view = this
        adapter = RoomAdapter(screenWidth, presenter)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        (binding.deleteButton as SwipeRefreshLayout).setOnRefreshListener { presenter.loadList() }
        presenter.loadList()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
