/*
 * Shows child services in one column, inside an ActivityPhotoBinding made from the views of an
 * inflated ActivityPackBinding, with Continue hidden. onCreate picks one of two starts. A
 * rootService parcel is used directly. Otherwise the request is fetched by id and its root is read
 * from its service. Either way the presenter then loads the list, and pull-to-refresh loads it
 * again. With neither extra, nothing is loaded.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.RoomAdapter
import ca.teldemex.teldemex.databinding.ActivityPackBinding
import ca.teldemex.teldemex.databinding.ActivityPhotoBinding
import ca.teldemex.teldemex.presenter.SelectSubServicePresenter
import ca.teldemex.teldemex.usecase.GetRequestUseCase

import com.parse.ParseException
import com.parse.ParseObject

/**
 * The services under a root service (extra rootService), or, to change the service of a request
 * (extra extra_request_id), those under the root of its current service.
 */
class SelectSubServiceActivity : BaseActivity() {

    lateinit var binding: ActivityPhotoBinding
    lateinit var adapter: RoomAdapter
    val presenter = SelectSubServicePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pack = ActivityPackBinding.inflate(layoutInflater)
        // backButton holds the action bar, indicatorLabel the list, viewPager its refresh layout
        binding = ActivityPhotoBinding(pack.rootView, pack.actionBar, pack.recyclerView, pack.swipeContainer, 0)
        setContentView(binding.root)
        (pack.actionBar.roomName as TextView).setText(R.string.select_sub_service_title)
        pack.actionBar.backgroundImage.setOnClickListener { finish() }
        // GONE also removes the button's space from the layout.
        pack.continueButton.visibility = View.GONE

        presenter.view = this
        adapter = RoomAdapter(screenWidth, presenter)
        (binding.indicatorLabel as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.indicatorLabel as RecyclerView).adapter = adapter
        (binding.viewPager as SwipeRefreshLayout).setOnRefreshListener { presenter.loadList() }

        // getParcelableExtra without a class argument is deprecated from API 33; the annotation
        // only silences that warning.
        @Suppress("DEPRECATION")
        val rootService = intent.getParcelableExtra<ParseObject>("rootService")
        val requestId = intent.getStringExtra("extra_request_id")
        // rootService wins when both extras are present, and the request id is then ignored.
        if (rootService != null) {
            presenter.rootService = rootService
            presenter.loadList()
        } else if (requestId != null) {
            // The fetched request is stored on the presenter. Its error is cast to ParseException
            // for handleError.
            GetRequestUseCase().invoke(requestId, { request ->
                presenter.request = request
                // If the request has no service, or the service has no rootService, the root is
                // set to null and loadList still runs.
                presenter.rootService = request.getParseObject("service")?.getParseObject("rootService")
                presenter.loadList()
            }, { handleError(it as ParseException) })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
