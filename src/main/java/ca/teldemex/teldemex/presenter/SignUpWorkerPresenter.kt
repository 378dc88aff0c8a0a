/*
 * Holds the worker sign-up form's address fields and picked birth date, and enables the continue
 * control only when all of them are valid. onDateSet stores the date and rechecks. Whenever line1,
 * city or postalCode change, handleContinueButtonEnabled must run again for the control to update.
 */
package ca.teldemex.teldemex.presenter

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.SignUpWorkerActivity

import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog

import java.util.regex.Pattern

class SignUpWorkerPresenter(
    @JvmField var view: SignUpWorkerActivity?
) : DatePickerDialog.OnDateSetListener {

    /**
     * Set only by onDateSet, so the control stays disabled until a date is picked, even though
     * default date values exist.
     */
    private var dateInitialized = false
    /**
     * Zero-based month as given by the picker, so 0 is January.
     */
    var defaultMonth: Int = 0
    var defaultYear: Int = 1980
    var defaultDay: Int = 1
    var line1 = ""
    var city = ""
    var postalCode = ""
    // Canadian postal code, e.g. "A1A 1A1" (space optional)
    private val canadaPostalCodePattern: Pattern =
        Pattern.compile("^(?!.*[DFIOQU])[A-VXY][0-9][A-Z] ?[0-9][A-Z][0-9]\$")

    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        dateInitialized = true
        view?.let {
            defaultDay = day
            defaultMonth = month
            defaultYear = year
            it.binding.comingSoonLabel.text =
                String.format(it.resources.getString(R.string.birth_day), month + 1, day, year)
            handleContinueButtonEnabled()
        }
    }

    fun handleContinueButtonEnabled() {
        val view = view
        if (view != null) {
            // All four must hold. matches() tests the whole string, so "K1A 0B1" passes while
            // lowercase "k1a0b1" fails.
            val enabled =
                line1.isNotEmpty() && city.isNotEmpty() && canadaPostalCodePattern.matcher(
                    postalCode
                ).matches() && dateInitialized
            view.binding.selectedImage.isEnabled = enabled
        }
    }
}
