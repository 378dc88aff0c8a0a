/*
 * Code entry step that builds SignUpConfirmationCodePresenter from the intent extras, shows the
 * presenter's phone and copies each edit of the code field into it. Continue is enabled only while
 * the code is non-empty. Pressing it hides the keyboard, shows progress and calls confirmCode, and
 * hideContinueProgress stops that progress. The presenter is lateinit because it is created in
 * onCreate, from the intent.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doOnTextChanged
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.presenter.SignUpConfirmationCodePresenter
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress
import com.google.android.material.button.MaterialButton

/**
 * The code sent by SMS to extra_phone; extra_from_edit_profile when opened from the profile edit.
 * The check and what follows are in SignUpCallback id 2.
 */
class SignUpConfirmationCodeActivity : BaseActivity() {

    lateinit var presenter: SignUpConfirmationCodePresenter

    private lateinit var continueButton: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_confirmation_code)
        presenter = SignUpConfirmationCodePresenter(
            this,
            intent.getBooleanExtra("extra_from_edit_profile", false),
            intent.getStringExtra("extra_phone")
        )
        continueButton = findViewById(R.id.continueButton)
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.phoneLabel).text = presenter.phone
        findViewById<AppCompatEditText>(R.id.codeTextfield).doOnTextChanged { text, _, _, _ ->
            presenter.code = text.toString()
            continueButton.isEnabled = presenter.code.isNotEmpty()
        }
        continueButton.setOnClickListener {
            hideKeyboard()
            continueButton.showProgress()
            presenter.confirmCode()
        }
    }

    fun hideContinueProgress() {
        continueButton.hideProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
