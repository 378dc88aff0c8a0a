/*
 * Shows a two-column grid of the services a worker can pick as skills, filled by a Parse query
 * started each time the view is created. Query results replace the presenter's list, and the
 * presenter's adapter is told to redraw. The recycler view uses an adapter built around that same
 * presenter.
 */
package ca.teldemex.teldemex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import ca.teldemex.teldemex.adapter.SkillsAdapter
import ca.teldemex.teldemex.databinding.FragmentSkillsBinding
import ca.teldemex.teldemex.presenter.SkillsPresenter

import com.parse.ParseObject
import com.parse.ParseQuery

import io.intercom.android.sdk.Intercom

class SkillsFragment : BaseFragment() {

    private var _binding: FragmentSkillsBinding? = null
    private val binding get() = _binding!!
    val presenter = SkillsPresenter(this)
    lateinit var adapter: SkillsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSkillsBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        adapter = SkillsAdapter(
            this.screenWidth,
            presenter
        )
        // With CACHE_THEN_NETWORK, Parse can invoke the callback twice: once with cached rows and
        // once with network rows. Each answer replaces the previous one (a second visit showed every
        // service twice).
        ParseQuery.getQuery<ParseObject>("Services")
            .apply {
                // At most 1000 rows come back; services beyond that are not shown.
                limit = 1000
                cachePolicy = ParseQuery.CachePolicy.CACHE_THEN_NETWORK
                orderByAscending("order")
                whereEqualTo("comingSoon", false)
                // Matches every row whose isRootService is anything but true, so root services
                // stay out of the grid.
                whereNotEqualTo("isRootService", true)
                whereEqualTo("private", false)
            }
            .findInBackground { list, e ->
                if (e != null) return@findInBackground
                // An empty answer is ignored rather than clearing the grid, so an empty cached
                // result does not wipe rows already shown.
                if (list.isEmpty()) return@findInBackground
                presenter.list.clear()
                presenter.list += list
                // Re-sorts the list by order. Kotlin's sortBy places rows with a null
                // order first.
                presenter.list.sortBy { it.getNumber("order")?.toInt() }
                presenter.adapter.notifyDataSetChanged()
            }
        binding.skillsRecyclerView.layoutManager =
            GridLayoutManager(context, 2)
        binding.skillsRecyclerView.setHasFixedSize(true)
        binding.skillsRecyclerView.adapter = adapter
        Intercom.client().logEvent("worker_openSkillsView")
    }
}
