/*
 * Shows a two-segment control that switches a child list fragment and a child map fragment inside
 * the placeholder frame. onCreateView inflates the layout, checks that four required views are
 * present, and wraps the root and both buttons in the binding. onViewCreated then installs the
 * list child and attaches both click listeners. The state field records which child is shown, so a
 * tap on the segment that is already selected does nothing. Each switch replaces the child,
 * restyles both buttons, and then updates state.
 */
package ca.teldemex.teldemex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellRoomBinding
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings

class ExploreFragment : BaseFragment() {

    /**
     * Set to null in onDestroyView so the fragment instance does not keep a destroyed view
     * hierarchy while it waits to be shown again.
     */
    private var _binding: CellRoomBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Tracks which child and which segment styling are current; the LIST default matches the child
     * that onViewCreated installs.
     */
    private var state = State.LIST

    private enum class State {
        MAP, LIST
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_explore, container, false)
        // id follows each lookup so the exception names the first missing view; for example, a
        // missing buttonMap leaves id at R.id.buttonMap when the throw is reached.
        var id = R.id.buttonList
        val buttonList = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonList)
        if (buttonList != null) {
            id = R.id.buttonMap
            val buttonMap = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonMap)
            if (buttonMap != null) {
                id = R.id.fragmentPlaceholder
                // The placeholder and guideline are only checked for presence; the child
                // transactions find the placeholder again by id.
                if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragmentPlaceholder) != null) {
                    id = R.id.guideline
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) != null) {
                        val layout = view as ConstraintLayout
                        // 9 selects the fragment_explore layout in the shared binding class
                        // A TextView second argument picks the (roomName, backgroundImage) overload,
                        // so the map button goes first: backgroundImage is the list (left) segment.
                        _binding = CellRoomBinding(layout, buttonMap, buttonList, 9)
                        return layout
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here binding throws until the next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and the map are this fragment's children, so they leave and come back with the tab.
        childFragmentManager.let {
            val transaction = it.beginTransaction()
            // replace removes whatever child already fills the placeholder, so only one child ever
            // sits there.
            transaction.replace(R.id.fragmentPlaceholder, ExploreListFragment())
            // commit is asynchronous, so the child appears on a later main-thread pass, not during
            // this call.
            transaction.commit()
        }
        // A new view starts on the list, whatever the fragment showed before.
        state = State.LIST
        val backgroundImage = binding.backgroundImage as MaterialButton
        backgroundImage.setOnClickListener {
            // Ignoring a tap on the selected segment keeps the list fragment from being rebuilt
            // and reloaded.
            if (state == State.LIST) {
                return@setOnClickListener
            }
            childFragmentManager.let {
                val transaction = it.beginTransaction()
                transaction.replace(R.id.fragmentPlaceholder, ExploreListFragment())
                transaction.commit()
            }
            // The selected segment gets white text on the selected drawable, and the other segment
            // gets primary text on the unselected drawable.
            backgroundImage.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            backgroundImage.setBackgroundResource(R.drawable.segment_control_left_selected)
            (binding.roomName as MaterialButton).setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
            (binding.roomName as MaterialButton).setBackgroundResource(R.drawable.segment_control_right_unselected)
            // state changes only after the child swap and the restyle.
            state = State.LIST
        }
        (binding.roomName as MaterialButton).setOnClickListener {
            // Mirrors the list branch, so a tap on the selected map segment is ignored.
            if (state == State.MAP) {
                return@setOnClickListener
            }
            childFragmentManager.let {
                val transaction = it.beginTransaction()
                transaction.replace(R.id.fragmentPlaceholder, ExploreMapFragment())
                transaction.commit()
            }
            backgroundImage.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
            backgroundImage.setBackgroundResource(R.drawable.segment_control_left_unselected)
            (binding.roomName as MaterialButton).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            (binding.roomName as MaterialButton).setBackgroundResource(R.drawable.segment_control_right_selected)
            // The next list tap now passes the guard and swaps back.
            state = State.MAP
        }
    }
}
