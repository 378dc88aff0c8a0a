/*
 * Keeps the rows of the date-preference screen and saves the chosen times to a Parse Request.
 * attach must run first: it stores the screen and request id, then builds one empty Item for each
 * title in the string array. Tapping a row opens a date picker whose listener opens a time picker.
 * The time listener writes the Item's date and label, refreshes the adapter and calls
 * updateConfirmButton. onContinueClicked saves the non-null dates, and on failure hands the
 * exception to the callback in mode 1.
 */
package ca.teldemex.teldemex.presenter

import android.app.DatePickerDialog
import android.app.TimePickerDialog

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.SelectDatePreferenceActivity
import ca.teldemex.teldemex.util.showProgress

import com.parse.ParseObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The customer's preferred dates and times for the job (America/Toronto): [view] is the screen,
 * [itemList] the rows.
 */
class SelectDatePreferencePresenter {
    var view: SelectDatePreferenceActivity? = null
    var requestId: String? = null
    val itemList = ArrayList<Item>()
    /**
     * Both formats use America/Toronto, the same zone the pickers' calendars use, so labels show
     * the picked wall-clock time whatever the device's zone is.
     */
    val dateFormat = SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("America/Toronto") }
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("America/Toronto") }

    fun attach(view: SelectDatePreferenceActivity, requestId: String?) {
        this.view = view
        this.requestId = requestId
        // Clearing first stops a repeated attach from adding the titles a second time.
        itemList.clear()
        view.resources.getStringArray(R.array.select_date_preference_titles).forEach {
            itemList.add(Item(it, view.getString(R.string.select_date_preference_placeholder)))
        }
        updateConfirmButton()
    }

    /** The row opens a date picker (from tomorrow), then a time picker. */
    fun onTextClicked(item: Item) {
        val view = view ?: return
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Toronto"))
        // The calendar now holds this moment plus one day, so the minDate below blocks today and
        // every earlier day; the time picker then opens at 9:00.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val dialog = DatePickerDialog(view, SelectDatePreferenceDateSetListener(view, 9, 0, this, item),
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        dialog.datePicker.minDate = calendar.timeInMillis
        dialog.show()
    }

    /** "Change time" keeps the chosen day and asks the time again. */
    fun onDateClicked(item: Item) {
        val view = view ?: return
        // A row with no date yet ignores the tap.
        val date = item.date ?: return
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Toronto")).apply { time = date }
        TimePickerDialog(view, SelectDatePreferenceTimeSetListener(calendar[Calendar.YEAR], calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH], this, item), calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], false).show()
    }

    /** Continue needs at least one chosen date. */
    fun updateConfirmButton() {
        view?.binding?.continueButton?.isEnabled = itemList.any { it.date != null }
    }

    /** Saves the chosen dates as the request's userAvailability. */
    fun onContinueClicked() {
        val view = view ?: return
        view.binding.continueButton.showProgress()
        val request = ParseObject.createWithoutData("Request", requestId)
        // Rows with no date are dropped and the rest go in ascending order, so a Friday picked
        // before a Wednesday is stored as Wednesday, Friday.
        request.put("userAvailability", itemList.mapNotNull { it.date }.sorted())
        request.saveInBackground { e ->
            if (e == null) onSaved() else SelectDatePreferenceCallback(this, 1).invoke(e)
        }
    }

    private fun onSaved() {
        PresenterAction(this, 4).invoke()
    }

    data class Item(
            val title: String,
            var dateFormatted: String?,
            val datePlaceHolder: String,
            var date: Date?) {
        constructor(title: String, datePlaceHolder: String) : this(title, null, datePlaceHolder, null)
    }
}
