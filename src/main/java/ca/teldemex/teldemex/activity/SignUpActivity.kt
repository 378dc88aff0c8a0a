/*
 * Copies email and password into SignUpPresenter on each change and keeps continue enabled only
 * while both are non-empty. Pressing continue hides the keyboard, starts progress on the button
 * and calls signUp; hideContinueProgress lets the flow stop that progress. The presenter receives
 * this activity at construction and loses it in onDestroy.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doOnTextChanged
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.presenter.SignUpPresenter
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress
import com.google.android.material.button.MaterialButton

/** Email and password sign-up; the email check and the sign-up are in SignUpCallback id 0. */
class SignUpActivity : BaseActivity() {

    val presenter = SignUpPresenter(this)

    private lateinit var continueButton: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        continueButton = findViewById(R.id.continueButton)
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
        findViewById<AppCompatEditText>(R.id.emailTextfield).doOnTextChanged { text, _, _, _ ->
            presenter.email = text.toString()
            updateContinueButton()
        }
        findViewById<AppCompatEditText>(R.id.passwordTextfield).doOnTextChanged { text, _, _, _ ->
            presenter.password = text.toString()
            updateContinueButton()
        }
        continueButton.setOnClickListener {
            hideKeyboard()
            continueButton.showProgress()
            presenter.signUp()
        }
    }

    private fun updateContinueButton() {
        // isNullOrEmpty treats a null field like an empty one; for example, with an email typed
        // and the password untouched, the button stays disabled.
        continueButton.isEnabled = !presenter.email.isNullOrEmpty() && !presenter.password.isNullOrEmpty()
    }

    fun hideContinueProgress() {
        continueButton.hideProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
