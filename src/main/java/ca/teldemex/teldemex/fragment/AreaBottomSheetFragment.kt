/*
 * Shows a bottom sheet for one area with two text actions; each click closes the sheet and then
 * reports areaId to the listener given at construction. onCreateView inflates the layout, finds
 * the delete and edit views, and wraps them with the root in a binding. onViewCreated attaches the
 * click handlers through that binding, and onDestroyView drops it.
 */
package ca.teldemex.teldemex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellRoomBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import androidx.viewbinding.ViewBindings

class AreaBottomSheetFragment(private val areaId: Int,
                              private val listener: AreaBottomSheetFragmentListener)
          : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: CellRoomBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_area_selected, container, false)
        val root = view as LinearLayout
        // Tracks which child view is looked up, for the error message below
        var missingId = R.id.deleteAreaButton
        val deleteAreaButton: TextView? = ViewBindings.findChildViewById(view, R.id.deleteAreaButton)
        if (deleteAreaButton != null) {
            missingId = R.id.editAreaButton
            val editAreaButton: TextView? = ViewBindings.findChildViewById(view, R.id.editAreaButton)
            if (editAreaButton != null) {
                _binding = CellRoomBinding(root,
                        deleteAreaButton,
                        editAreaButton,
                        4)
                return root
            }
        }
        // Reached when either lookup returns null; missingId names the first absent view, for
        // example editAreaButton when delete is found but edit is not.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.backgroundImage as TextView).setOnClickListener {
            // The sheet is dismissed before the listener runs, so the listener is called after the
            // sheet has been asked to close.
            dismiss()
            listener.onEditClicked(areaId)
        }

        (binding.roomName as TextView).setOnClickListener {
            dismiss()
            listener.onDeleteClicked(areaId)
        }

    }

}
