/*
 * Email change screen. Each edit copies the text into ModifyEmailPresenter.email and enables
 * Continue only for a non-empty value. Continue hides the keyboard, shows the checkEmail progress
 * and hands over to the presenter, which is detached in onDestroy.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import androidx.core.widget.doOnTextChanged
import ca.teldemex.teldemex.databinding.ActivityModifyEmailBinding
import ca.teldemex.teldemex.presenter.ModifyEmailPresenter
import com.parse.ParseUser

/** Changes the current user's email (and username); the check and the save are in SignUpCallback id 1. */
class ModifyEmailActivity : BaseActivity() {

    val presenter = ModifyEmailPresenter(this)

    lateinit var binding: ActivityModifyEmailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModifyEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener { finish() }
        binding.emailTextfield.doOnTextChanged { text, _, _, _ ->
            presenter.email = text.toString()
            binding.continueButton.isEnabled = !presenter.email.isNullOrEmpty()
        }
        // Set after the listener is attached, so the current email fills presenter.email and
        // enables Continue at once. With no current user the text is empty and Continue is
        // disabled.
        binding.emailTextfield.setText(ParseUser.getCurrentUser()?.email)
        binding.continueButton.setOnClickListener {
            hideKeyboard()
            showProgress("checkEmail")
            presenter.onContinueClicked()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
