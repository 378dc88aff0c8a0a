/*
 * Collects a worker's street address, city, postal code and birth date, then sends them to the
 * CreateStripeBusinessAccount cloud function together with the device's Wi-Fi IP address and the
 * logged-in user's name. onCreate inflates the layout, binds its views by hand through bindViews,
 * and wires listeners that copy each edit into SignUpWorkerPresenter and ask it to re-check the
 * continue button. The date picker opens on the presenter's default day, month and year and passes
 * the chosen date to the presenter, which is its callback. The continue click shows progress on
 * its button, and hideContinueProgress takes it away on the error paths.
 */
package ca.teldemex.teldemex.activity

import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.Formatter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellSkillBinding
import ca.teldemex.teldemex.presenter.SignUpWorkerPresenter
import ca.teldemex.teldemex.usecase.CloudFunctionCallback
import ca.teldemex.teldemex.util.AnalyticsHelper
import com.google.android.material.button.MaterialButton
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseUser
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import io.intercom.android.sdk.Intercom
import androidx.viewbinding.ViewBindings
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress

class SignUpWorkerActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener is set, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CellSkillBinding

    /**
     * Built while the activity is being constructed, with this activity passed in; the view calls
     * below go through presenter.view.
     */
    val presenter = SignUpWorkerPresenter(this)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent so that bindViews can look up its children before setContentView
        // attaches it.
        val contentView = layoutInflater.inflate(R.layout.activity_sign_up_worker, null, false)
        binding = bindViews(contentView)

        with(binding) {
            setContentView(contentView)

            (backgroundAvailable as AppCompatImageButton).setOnClickListener{finish()}

            // Asks for dark status bar icons, which stay readable on the white status bar set
            // next.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            window.statusBarColor = Color.WHITE

            (skillCover as LinearLayout).setOnClickListener {
                val defaultDate = Calendar.getInstance()

                var defaultYear = defaultDate.get(Calendar.YEAR)
                var defaultMonth = defaultDate.get(Calendar.MONTH)
                var defaultDay = defaultDate.get(Calendar.DAY_OF_MONTH)

                // Lower bound of the picker; the upper bound is today's date, with the time of day
                // dropped.
                val earliestDate = GregorianCalendar(1900, 0, 1)

                val today = GregorianCalendar(defaultYear, defaultMonth, defaultDay)

                // Only today is built from the device clock; the dialog opens on the presenter's
                // stored date.
                defaultYear = presenter.defaultYear
                defaultMonth = presenter.defaultMonth
                defaultDay = presenter.defaultDay

                val defaultDateGregorian = GregorianCalendar(defaultYear, defaultMonth, defaultDay)

                // The picker needs its max date after its min date; this fails only when the
                // device date is on or before 1 January 1900.
                if (today.time.time <= earliestDate.time.time) {
                    throw IllegalArgumentException("Max date is not after Min date")
                }

                // The presenter is the callback, so the chosen date goes to it and not to this
                // activity.
                val dialog = SpinnerDatePickerDialogBuilder()
                    .context(this@SignUpWorkerActivity)
                    .callback(presenter)
                    .defaultDate(defaultDateGregorian.get(Calendar.YEAR), defaultDateGregorian.get(Calendar.MONTH), defaultDateGregorian.get(Calendar.DAY_OF_MONTH))
                    .minDate(earliestDate.get(Calendar.YEAR), earliestDate.get(Calendar.MONTH), earliestDate.get(Calendar.DAY_OF_MONTH))
                    .maxDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
                    .build()
                dialog.show()
            }

            (selectedImage as MaterialButton).setOnClickListener {
                Intercom.client().logEvent("worker_createWorkerMode")

                presenter.view?.hideKeyboard()

                // Puts the continue button into its progress state; the error branches below call
                // hideContinueProgress to undo it.
                presenter.view?.let { it.binding.selectedImage.let { selectedImage -> (selectedImage as MaterialButton).showProgress() } }


                // A null service or missing connection info ends in an error below rather than a
                // cloud call, so the IP parameter is never sent empty.
                val wm = presenter.view?.applicationContext?.getSystemService(WIFI_SERVICE) as? WifiManager
                wm?.let {
                    it.connectionInfo?.let { info ->
                        val ipAddress = Formatter.formatIpAddress(info.ipAddress)

                        // Calendar months count from zero, so the presenter's month is sent plus
                        // one: a March birth date, month 2, is sent as "3".
                        val currentUser = ParseUser.getCurrentUser()

                        // The cloud call needs a logged-in user, whose username is sent as the
                        // email; without one the user is signed out to the start screen.
                        currentUser?.let { user ->

                            val params: MutableMap<String, Any?> = hashMapOf(
                                "email" to user.username,
                                "firstname" to user["firstName"].toString(),
                                "lastname" to user["lastName"].toString(),
                                "address" to presenter.line1,
                                "city" to presenter.city,
                                "postalcode" to presenter.postalCode,
                                "ip" to ipAddress,
                                "dayBirth" to presenter.defaultDay.toString(),
                                "monthBirth" to (presenter.defaultMonth + 1).toString(),
                                "yearBirth" to presenter.defaultYear.toString()
                            )

                            // The CloudFunctionCallback gets the presenter and user, so the
                            // presenter handles the result of the background call.
                            ParseCloud.callFunctionInBackground("CreateStripeBusinessAccount", params, CloudFunctionCallback(1, presenter, user))

                        } ?: presenter.view?.handleError(ParseException(ParseException.INVALID_SESSION_TOKEN, "no user logged in"))
                    } ?: kotlin.run {
                        // Reached when the Wi-Fi connection info is null; the progress is hidden
                        // before the error is reported.
                        presenter.view?.hideContinueProgress()
                        presenter.view?.handleError(ParseException(ParseException.OTHER_CAUSE, "ip error"))
                    }


                } ?: run {
                    // Reached when no WifiManager could be obtained, for example when
                    // presenter.view is already null after onDestroy.
                    presenter.view?.hideContinueProgress()
                    presenter.view?.handleError(ParseException(ParseException.OTHER_CAUSE, "internet service error"))
                }
            }

            (serviceLabel as AppCompatEditText).setOnFocusChangeListener { _, p1 ->
                (serviceLabel as AppCompatEditText).hint = if (!p1) getString(R.string.signup_worker_address_hint) else ""
            }

            (backgroundComingSoon as AppCompatEditText).setOnFocusChangeListener { _, p1 ->
                (backgroundComingSoon as AppCompatEditText).hint = if (!p1) getString(R.string.signup_worker_city_hint) else ""
            }

            (skillIcon as AppCompatEditText).setOnFocusChangeListener { _, p1 ->
                (skillIcon as AppCompatEditText).hint = if (!p1) getString(R.string.signup_worker_zip_code_hint) else ""
            }

            (serviceLabel as AppCompatEditText).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                // Each keystroke stores the whole current text in the presenter and then asks it
                // to re-check whether continue can be enabled.
                override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
                    p0?.let { presenter.line1 = it.toString(); presenter.handleContinueButtonEnabled() }
                }
            })

            (backgroundComingSoon as AppCompatEditText).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
                    p0?.let { presenter.city = it.toString();presenter.handleContinueButtonEnabled() }
                }
            })

            (skillIcon as AppCompatEditText).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
                    // Only the stored copy is uppercased; the field keeps what was typed, so "h2x
                    // 1y4" shows as typed but is stored as "H2X 1Y4".
                    p0?.let { presenter.postalCode = it.toString().uppercase(Locale.getDefault()); presenter.handleContinueButtonEnabled() }
                }

            })

            // The focus listeners above clear each field's hint while it has focus and restore it
            // when focus leaves.
            AnalyticsHelper.screen("sign_up_worker")

            // Without the extra the default is false, so the image button bound as
            // backgroundAvailable stays hidden unless the screen was opened from settings.
            val isInSettings = intent.getBooleanExtra("extra_from_setting", false)

            (presenter.view?.binding?.backgroundAvailable as AppCompatImageButton?)?.visibility = if (isInSettings) View.VISIBLE else View.GONE

         }


    }

    public override fun onDestroy() {
        super.onDestroy()

        // Clears the presenter's view so that later calls through presenter.view are skipped
        // rather than reaching a destroyed activity.
        presenter.view = null
    }

    /**
     * Undoes the showProgress started by the continue click.
     */
    fun hideContinueProgress() {
        binding.selectedImage.let { (it as MaterialButton).hideProgress() }
    }

    // Every view of the layout is required; a missing one fails with its resource name
    private fun bindViews(view: View): CellSkillBinding {
        // Returns Nothing, so each elvis below narrows its lookup to a non-null view.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val backButton = ViewBindings.findChildViewById(view, R.id.backButton) as AppCompatImageButton?
            ?: missingView(R.id.backButton)
        val cityTextfield = ViewBindings.findChildViewById(view, R.id.cityTextfield) as AppCompatEditText?
            ?: missingView(R.id.cityTextfield)
        val continueButton = ViewBindings.findChildViewById(view, R.id.continueButton) as MaterialButton?
            ?: missingView(R.id.continueButton)
        val datePickerButton = ViewBindings.findChildViewById(view, R.id.datePickerButton) as LinearLayout?
            ?: missingView(R.id.datePickerButton)
        val datePickerLabel = ViewBindings.findChildViewById(view, R.id.datePickerLabel) as TextView?
            ?: missingView(R.id.datePickerLabel)
        val line1Textfield = ViewBindings.findChildViewById(view, R.id.line1Textfield) as AppCompatEditText?
            ?: missingView(R.id.line1Textfield)
        val postalCodeTextfield = ViewBindings.findChildViewById(view, R.id.postalCodeTextfield) as AppCompatEditText?
            ?: missingView(R.id.postalCodeTextfield)
        // Both text views are only checked for presence and are not passed to the binding.
        ViewBindings.findChildViewById(view, R.id.textView) as AppCompatTextView?
            ?: missingView(R.id.textView)
        ViewBindings.findChildViewById(view, R.id.textView2) as AppCompatTextView?
            ?: missingView(R.id.textView2)

        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        return CellSkillBinding(
            view as ConstraintLayout,
            backButton,
            cityTextfield,
            continueButton,
            datePickerButton,
            datePickerLabel,
            line1Textfield,
            postalCodeTextfield,
            2
        )
    }
}
