/*
 * Shows a bottom sheet for one card with the label passed in and two actions; each action runs its
 * lambda and then closes the sheet. onCreateView finds three text views in the layout, stopping at
 * the first missing one, and wraps them with the root in a binding. onViewCreated sets the label
 * text and click handlers through that binding, and onDestroyView clears it. The binding getter is
 * therefore only usable between those two calls.
 */
package ca.teldemex.teldemex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.ActivityPhotoBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import androidx.viewbinding.ViewBindings

class CardBottomSheetDialogFragment(private val label: String,
                                    private val setDefaultCardClicked: () -> Unit,
                                    private val deleteClicked: () -> Unit)
          : BottomSheetDialogFragment() {

    private var _binding: ActivityPhotoBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_card, container, false)
        // Tracks which child view is looked up, for the error message below
        var missingId = R.id.cardLabel
        val label: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.cardLabel)
        if (label != null) {
            missingId = R.id.deleteCardButton
            val delete: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.deleteCardButton)
            if (delete != null) {
                missingId = R.id.setDefaultCardButton
                val setDefault: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.setDefaultCardButton)
                if (setDefault != null) {
                    // The root is cast only after all three children are found; a root that is not
                    // a ConstraintLayout fails here with ClassCastException.
                    val root = view as ConstraintLayout
                    _binding = ActivityPhotoBinding(root,
                                                    label,
                                                    delete,
                                                    setDefault,
                                                    7)
                    return root
                }
            }
        }
        // Thrown when a lookup returns null; missingId names the view checked last, for example
        // cardLabel when the label itself is absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops this fragment from holding views that have been
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.indicatorLabel as AppCompatTextView).text = label

        (binding.viewPager as AppCompatTextView).setOnClickListener {
            // The lambda runs before dismiss, the reverse of the area sheet's order.
            setDefaultCardClicked()
            dismiss()
        }

        (binding.backButton as AppCompatTextView).setOnClickListener {
            deleteClicked()
            dismiss()
        }
    }
}
