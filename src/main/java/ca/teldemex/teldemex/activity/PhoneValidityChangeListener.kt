package ca.teldemex.teldemex.activity

import com.google.android.material.button.MaterialButton
import com.hbb20.CountryCodePicker

/** Continue on the phone step is enabled only while the number is valid for the picked country. */
class PhoneValidityChangeListener(
    private val activity: SignUpPhoneActivity,
    private val classId: Int,
) : CountryCodePicker.PhoneNumberValidityChangeListener {
    override fun onValidityChanged(isValidNumber: Boolean) {
        (activity.binding.deleteButton as MaterialButton).isEnabled = isValidNumber
    }
}
