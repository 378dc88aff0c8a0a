package ca.teldemex.teldemex.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ca.teldemex.teldemex.R

/**
 * listener gets the index of the clicked item from more_worker_request_detail. The system recreates
 * the menu (after a rotation) without one; its host hands it on again.
 */
class MenuDialogFragment(var listener: DialogInterface.OnClickListener? = null) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.menu)
            .setItems(R.array.more_worker_request_detail, listener)
        // Create the AlertDialog object and return it
        return builder.create()
    }
}
