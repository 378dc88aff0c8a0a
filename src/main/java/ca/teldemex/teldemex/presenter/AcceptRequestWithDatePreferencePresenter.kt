/*
 * Loads the request through GetRequestUseCase with two AcceptRequestWithDatePreferenceLoadRequest
 * callbacks while the refresh spinner shows. It keeps the chosen date's position, and on continue
 * returns that date to the caller.
 */
package ca.teldemex.teldemex.presenter

import android.app.Activity
import android.content.Intent
import ca.teldemex.teldemex.activity.AcceptRequestWithDatePreferenceActivity
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import com.parse.ParseObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A worker picks the intervention date among the customer's availabilities (PackAdapter classId 1);
 * the chosen date goes back as extra_estimated_date (milliseconds).
 */
class AcceptRequestWithDatePreferencePresenter(var view: AcceptRequestWithDatePreferenceActivity?, val requestId: String) {
    var request: ParseObject? = null
    var dateList: List<*> = emptyList<Date>()
    /**
     * -1 means nothing is selected; continue then returns without a result.
     */
    var selectedPosition = -1
    /**
     * Both formats use Toronto time whatever the device's zone; the time pattern gives text such
     * as 14h05.
     */
    val dateFormat: DateFormat = SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("America/Toronto")
    }
    val timeFormat = SimpleDateFormat("HH'h'mm", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("America/Toronto")
    }

    fun loadRequest() {
        view?.binding?.swipeContainer?.isRefreshing = true
        GetRequestUseCase().invoke(requestId, AcceptRequestWithDatePreferenceLoadRequest(this, 0), AcceptRequestWithDatePreferenceLoadRequest(this, 1))
    }

    fun onDateSelected(position: Int) {
        selectedPosition = position
        // Redraws the whole list so both the old and the new selection update.
        view?.adapter?.notifyDataSetChanged()
    }

    fun onContinueClicked() {
        val date = dateList.getOrNull(selectedPosition) as Date? ?: return
        view?.setResult(Activity.RESULT_OK, Intent().putExtra("extra_estimated_date", date.time))
        view?.finish()
    }
}
