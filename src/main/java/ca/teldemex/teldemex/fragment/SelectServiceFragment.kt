/*
 * Shows a two-column grid of services for the customer to pick from, driven by a presenter that
 * loads the list and handles swipe-to-refresh. The view is bound by hand in onCreateView. The
 * presenter is attached to the fragment in onViewCreated and detached in onDestroyView. Any
 * selected service id in the hosting activity's intent is handed to the presenter before the first
 * load.
 */
package ca.teldemex.teldemex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.RoomAdapter
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.presenter.SelectServicePresenter
import ca.teldemex.teldemex.util.AnalyticsHelper

import io.intercom.android.sdk.Intercom
import androidx.viewbinding.ViewBindings

class SelectServiceFragment : BaseFragment() {

    @JvmField var _binding: CellRoomBinding? = null
    private val binding get() = _binding!!
    /**
     * Created with the fragment, so it outlives each view; its view reference is reset with every
     * view cycle.
     */
    val presenter = SelectServicePresenter(this)
    lateinit var adapter: RoomAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_select_service, container, false)
        // id always holds the last view looked up, so the thrown message names the missing view;
        // for example, a layout without swipeContainer reports that id.
        var id = R.id.serviceList
        val serviceList = ViewBindings.findChildViewById(view, id) as RecyclerView?
        if (serviceList != null) {
            id = R.id.swipeContainer
            val swipeContainer = ViewBindings.findChildViewById(view, id) as SwipeRefreshLayout?
            if (swipeContainer != null) {
                // The shared binding class holds the service list and the refresh container
                val root = view as ConstraintLayout
                _binding = CellRoomBinding(root, serviceList, swipeContainer, 10)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        presenter.view = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // A view made again (the presenter was detached from the old one) is attached again.
        presenter.view = this
        adapter = RoomAdapter(
            this.screenWidth,
            presenter
        )
        // The list loads only when the hosting activity has an intent. Without a selectedServiceId
        // extra, the presenter keeps its own value.
        activity?.intent?.let {
            if (it.hasExtra("selectedServiceId")){
                presenter.selectedServiceId = it.getStringExtra("selectedServiceId")
            }
            presenter.loadList()
        }
        (binding.backgroundImage as RecyclerView).layoutManager = GridLayoutManager(context, 2)
        (binding.backgroundImage as RecyclerView).setHasFixedSize(true)
        (binding.backgroundImage as RecyclerView).adapter = adapter
        // Logged each time the view is created, including when it is created again later.
        Intercom.client().logEvent("customer_openSelectService")
        AnalyticsHelper.screen("customer_select_service")
        (binding.roomName as SwipeRefreshLayout).setOnRefreshListener(presenter::onSwipeToRefresh)
    }
}
