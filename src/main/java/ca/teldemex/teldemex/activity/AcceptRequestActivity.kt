package ca.teldemex.teldemex.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.NumberPicker
import ca.teldemex.teldemex.R
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A worker picks when they expect to start a job: one of the whole hours from the next one up to
 * extra_maximum_time_in_hours hours from now (shown in the Toronto zone, like the detail screen).
 * The choice goes back as extra_estimated_date, in milliseconds.
 */
class AcceptRequestActivity : BaseActivity() {

    lateinit var startPicker: NumberPicker

    var startDates: List<Date> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accept_request)

        // At least one hour is offered, even for a service without a maximum time.
        val maximumTimeInHours = intent.getIntExtra("extra_maximum_time_in_hours", 0).coerceAtLeast(1)
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        startDates = (1..maximumTimeInHours).map {
            calendar.add(Calendar.HOUR_OF_DAY, 1)
            calendar.time
        }

        val formatter = SimpleDateFormat("EEEE d MMMM, HH:mm", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("America/Toronto")
        startPicker = findViewById(R.id.startPicker)
        startPicker.minValue = 0
        startPicker.maxValue = startDates.size - 1
        startPicker.displayedValues = startDates.map { formatter.format(it) }.toTypedArray()
        startPicker.wrapSelectorWheel = false

        findViewById<android.view.View>(R.id.backButton).setOnClickListener { finish() }
        findViewById<MaterialButton>(R.id.continueButton).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_estimated_date", startDates[startPicker.value].time))
            finish()
        }
    }
}
