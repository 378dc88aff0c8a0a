package ca.teldemex.teldemex.activity

import android.content.DialogInterface

/** OK button of the sign-up alerts (ids 3, 5, 6, 7: email and phone checks): it closes the alert. */
class DismissDialogListener(private val classId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
