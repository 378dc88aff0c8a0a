/*
 * Sign-in screen whose layout is bound by hand into a CellPackBinding, with that binding's slots
 * reused for other views. Each keystroke copies its field into SignInPresenter, and the sign-in
 * button is enabled only while both email and password are non-empty. Pressing the button hides
 * the keyboard, shows progress on the button and calls logIn. The presenter holds this activity as
 * its view until onDestroy.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doOnTextChanged
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellPackBinding
import ca.teldemex.teldemex.presenter.SignInPresenter
import ca.teldemex.teldemex.util.showProgress
import com.google.android.material.button.MaterialButton

/** Email and password sign-in; the result goes to SignInLoginCallback. */
class SignInActivity : BaseActivity() {

    val presenter = SignInPresenter(this)

    /** checkImage: back button, insteadOfLabel: sign-in button, numberLabel / orderPriceLabel: email / password. */
    lateinit var binding: CellPackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_sign_in, null, false)
        // The arguments must keep their place in the constructor's order, because each view lands
        // in whichever slot holds that position, whatever the slot's name.
        binding = CellPackBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.backButton),
            view.findViewById<MaterialButton>(R.id.continueButton),
            view.findViewById<AppCompatEditText>(R.id.emailTextfield),
            view.findViewById(R.id.passwordTextfield),
            view.findViewById<TextView>(R.id.textView),
            0
        )
        setContentView(view)

        (binding.checkImage as View).setOnClickListener { finish() }
        val signInButton = binding.insteadOfLabel as MaterialButton
        (binding.numberLabel as AppCompatEditText).doOnTextChanged { text, _, _, _ ->
            presenter.email = text.toString()
            // Both checks run on every change, so clearing either field disables the button again.
            signInButton.isEnabled = presenter.email.isNotEmpty() && presenter.password.isNotEmpty()
        }
        (binding.orderPriceLabel as AppCompatEditText).doOnTextChanged { text, _, _, _ ->
            presenter.password = text.toString()
            signInButton.isEnabled = presenter.email.isNotEmpty() && presenter.password.isNotEmpty()
        }
        signInButton.setOnClickListener {
            hideKeyboard()
            signInButton.showProgress()
            presenter.logIn()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
