/*
 * Collects an email address, keeps it in a presenter and asks the server's checkEmail cloud
 * function about it before going on. Each text change stores the typed value in presenter.email
 * and lets presenter.enableButton() decide whether continue is enabled. A click shows progress on
 * the button and sends that stored email, and the callback's result and error go to
 * presenter.onCheckEmailDone. The presenter is built with this activity and detached in onDestroy.
 */
package ca.teldemex.teldemex.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.ActivityModifyEmailBinding
import ca.teldemex.teldemex.presenter.SignUpMissingEmailPresenter
import ca.teldemex.teldemex.util.AnalyticsHelper
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress

import com.parse.ParseCloud

class SignUpMissingEmailActivity : BaseActivity() {

    /**
     * Built during construction, when binding is still uninitialized, so reading binding before
     * onCreate throws UninitializedPropertyAccessException.
     */
    val presenter = SignUpMissingEmailPresenter(this)

    lateinit var binding: ActivityModifyEmailBinding

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityModifyEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener {
            finish()
        }

        // Light status bar on a white background
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE

        //If the email field is focused hide the hint
        binding.emailTextfield.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            binding.emailTextfield.hint = if (!b) getString(R.string.modify_email_email_hint) else ""
        }

        //Store the typed email and update the continue button
        binding.emailTextfield.addTextChangedListener(object : TextChangeListener(this) {
            override fun onTextChanged(text: String) {
                activity.presenter.email = text
                activity.binding.continueButton.isEnabled = activity.presenter.enableButton()
            }
        })

        //Check the email with the server before going on
        binding.continueButton.setOnClickListener {
            // Nothing in this listener clears the progress state; hideContinueProgress is the
            // method that does.
            binding.continueButton.showProgress()
            hideKeyboard()

            val params = HashMap<String, Any?>()
            // The map allows null values, so presenter.email is passed as it stands.
            params["email"] = presenter.email
            // The callback runs when the background call ends, and both result and e are forwarded
            // unchanged.
            ParseCloud.callFunctionInBackground<Any>("checkEmail", params) { result, e ->
                presenter.onCheckEmailDone(result, e)
            }
        }

        AnalyticsHelper.screen("sign_up_missing_email")
    }

    fun hideContinueProgress() {
        binding.continueButton.hideProgress()
    }
}
