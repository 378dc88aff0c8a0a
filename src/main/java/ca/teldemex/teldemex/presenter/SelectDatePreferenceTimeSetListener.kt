/*
 * Finishes the date-then-time chain. It joins the stored year, month and day with the picked hour
 * and minute in America/Toronto and stores the result and its label on the Item. It then refreshes
 * the list and the continue button.
 */
package ca.teldemex.teldemex.presenter

import android.app.TimePickerDialog
import android.widget.TimePicker

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.presenter.SelectDatePreferencePresenter.Item

import java.util.Calendar
import java.util.TimeZone

class SelectDatePreferenceTimeSetListener(private val year: Int,
                                          private val month: Int,
                                          private val day: Int,
                                          private val presenter: SelectDatePreferencePresenter,
                                          private val item: Item) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("America/Toronto")
        // This sets year, month, day, hour and minute; seconds and milliseconds keep the current
        // time's values.
        calendar[year, month, day, hour] = minute
        val date = calendar.time
        item.date = date
        item.dateFormatted = presenter.view?.getString(R.string.select_date_preference_time,
                presenter.dateFormat.format(date), presenter.timeFormat.format(date))
        presenter.view?.adapter?.notifyDataSetChanged()
        presenter.updateConfirmButton()
    }
}
