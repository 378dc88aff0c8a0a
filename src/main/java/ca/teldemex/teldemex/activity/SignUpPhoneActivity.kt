/*
 * Collects a phone number through a country-code picker and sends it to the Parse cloud function
 * "checkPhoneNumber" in the background, passing the reply to a SignUpPhoneCallback built with the
 * presenter. onCreate checks the required views, wires them into the binding, and prefills the
 * number from the current user. The presenter holds this activity as its view from construction
 * until onDestroy, and onCreate reaches the binding through that reference. A result with request
 * code 42 and RESULT_OK closes the screen.
 */
package ca.teldemex.teldemex.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellAddressBinding
import ca.teldemex.teldemex.presenter.SignUpPhoneCallback
import ca.teldemex.teldemex.presenter.SignUpPhonePresenter
import ca.teldemex.teldemex.util.AnalyticsHelper

import com.google.android.material.button.MaterialButton
import com.hbb20.CountryCodePicker
import com.parse.ParseCloud
import com.parse.ParseUser

import androidx.viewbinding.ViewBindings

import ca.teldemex.teldemex.util.showProgress

class SignUpPhoneActivity : BaseActivity() {

    /**
     * The view is set when the activity is constructed, so the presenter.view?.let blocks in
     * onCreate run.
     */
    val presenter = SignUpPhonePresenter().also {
        it.view = this
    }

    /**
     * Assigned in onCreate before any listener can read it.
     */
    lateinit var binding: CellAddressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The root is cast to ConstraintLayout below, so a layout with another root type throws
        // ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_sign_up_phone, null, false)
        // Every view of the layout is required; the first missing one fails the screen
        val backButton = ViewBindings.findChildViewById(view, R.id.backButton) as AppCompatImageButton?
            ?: throw missingView(view, R.id.backButton)
        val ccp = ViewBindings.findChildViewById(view, R.id.ccp) as CountryCodePicker?
            ?: throw missingView(view, R.id.ccp)
        val continueButton = ViewBindings.findChildViewById(view, R.id.continueButton) as MaterialButton?
            ?: throw missingView(view, R.id.continueButton)
        // The guideline and both text views are only checked for presence, never stored.
        ViewBindings.findChildViewById(view, R.id.guideline) as Guideline?
            ?: throw missingView(view, R.id.guideline)
        val phoneTextfield = ViewBindings.findChildViewById(view, R.id.phoneTextfield) as AppCompatEditText?
            ?: throw missingView(view, R.id.phoneTextfield)
        ViewBindings.findChildViewById(view, R.id.textView) as AppCompatTextView?
            ?: throw missingView(view, R.id.textView)
        ViewBindings.findChildViewById(view, R.id.textView2) as AppCompatTextView?
            ?: throw missingView(view, R.id.textView2)

        val layout = view as ConstraintLayout
        // The binding fields are cast back to concrete types below, so this argument order decides
        // which view each field refers to.
        binding = CellAddressBinding(layout, backButton, ccp, continueButton, phoneTextfield, 4)
        setContentView(layout)

        (binding.addressDescription as AppCompatImageButton).setOnClickListener {
            finish()
        }

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE

        (binding.deleteButton as MaterialButton).setOnClickListener {
            // The picker is registered with the phone text field further down, so this value
            // combines the selected country code with the typed digits.
            val phoneNumber = (binding.addressLabel as CountryCodePicker).fullNumberWithPlus
            presenter.view?.hideKeyboard()

            presenter.view?.let { screen ->
                (screen.binding.deleteButton as MaterialButton).showProgress()
            }

            val params = HashMap<String, Any?>()
            params.put("phoneNumber", phoneNumber)

            // Returns at once; the callback later gets the presenter and the number that was sent.
            ParseCloud.callFunctionInBackground("checkPhoneNumber", params, SignUpPhoneCallback(
                presenter,
                phoneNumber,
                0
            ))
        }

        (binding.addressLabel as CountryCodePicker)
            .registerCarrierNumberEditText(binding.radioViewSwitcher as AppCompatEditText)
        (binding.addressLabel as CountryCodePicker)
            .setPhoneNumberValidityChangeListener(PhoneValidityChangeListener(this, 19))

        // Missing extra means false, which hides the back button below.
        presenter.edit = intent.getBooleanExtra("extra_from_edit_profile", false)

        // Prefill happens only for a logged-in user whose "phone" value is a string.
        ParseUser.getCurrentUser()?.let { user ->
            user.getString("phone")?.let {
                // Split the formatted "+<code> <number>" into country code and local number
                val formatted = PhoneNumberUtils.formatNumber(it, "ZZ")!!
                // For a formatted value such as "+44 20 7946 0000", the text up to the first space
                // gives code 44, and the rest gives "20 7946 0000". The formatted value must
                // contain a space.
                val countryCode = formatted.substring(1, formatted.indexOf(' ')).trim().toInt()
                val phone = formatted.substring(formatted.indexOf(' ') + 1).trim()
                presenter.view?.let { screen ->
                    (screen.binding.addressLabel as CountryCodePicker).setCountryForPhoneCode(countryCode)
                    (screen.binding.radioViewSwitcher as AppCompatEditText).setText(phone)
                }
            }
        }

        // The back button is shown only when arriving from profile editing.
        presenter.view?.let { screen ->
            (screen.binding.addressDescription as AppCompatImageButton).visibility =
                if (presenter.edit) View.VISIBLE else View.GONE
        }

        AnalyticsHelper.screen("sign_up_phone")
    }

    /**
     * The message uses the resource name of the missing id.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroy() {
        super.onDestroy()
        // With the view cleared, presenter.view?.let blocks no longer reach this destroyed screen.
        presenter.view = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request 42, results other than RESULT_OK are dropped and not passed to super.
        if (requestCode == 42) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
