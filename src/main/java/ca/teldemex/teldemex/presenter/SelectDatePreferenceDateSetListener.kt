package ca.teldemex.teldemex.presenter

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker

import ca.teldemex.teldemex.activity.SelectDatePreferenceActivity
import ca.teldemex.teldemex.presenter.SelectDatePreferencePresenter.Item

/**
 * Chains the date picker into a time picker, handing the chosen date, presenter and item forward so
 * the time step can build the full timestamp.
 */
class SelectDatePreferenceDateSetListener(private val activity: SelectDatePreferenceActivity,
                                         private val hour: Int,
                                         private val minute: Int,
                                         private val presenter: SelectDatePreferencePresenter,
                                         private val item: Item) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Opens at the preset hour and minute; false selects the 12-hour clock.
        val timePickerDialog = TimePickerDialog(activity, SelectDatePreferenceTimeSetListener(year, month, dayOfMonth, presenter, item),
                hour, minute, false)

        timePickerDialog.show()
    }
}
