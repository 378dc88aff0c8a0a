/*
 * Edits the current Parse user's first and last name and saves them. Two text watchers copy each
 * field into presenter.text and presenter.lastName and enable continue only when both are
 * non-empty. A click writes the non-null values onto the current user, saves in the background and
 * passes any error to presenter.onUserSaved. onCreate then prefills the fields from the user,
 * which also runs the watchers, and shows the back button only when the extra_from_edit_profile
 * flag is true.
 */
package ca.teldemex.teldemex.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.ActivitySignUpNameBinding
import ca.teldemex.teldemex.presenter.SignUpNamePresenter
import ca.teldemex.teldemex.util.AnalyticsHelper
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress

import com.parse.ParseUser

class SignUpNameActivity : BaseActivity() {

    /**
     * Built during construction, before binding is set in onCreate.
     */
    val presenter = SignUpNamePresenter(this)

    lateinit var binding: ActivitySignUpNameBinding

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySignUpNameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener {
            finish()
        }

        // Light status bar on a white background
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE

        //If the textfield is focused hide the hint
        binding.firstNameTextfield.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
            binding.firstNameTextfield.hint = if (!b) getString(R.string.signup_firstname_hint) else ""
        }

        //If the textfield is focused hide the hint
        binding.lastNameTextfield.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
            binding.lastNameTextfield.hint = if (!b) getString(R.string.signup_lastname_hint) else ""
        }

        //Store the first name and enable continue once both names are filled
        binding.firstNameTextfield.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Example: typing "A" while the last name is empty stores "A" and keeps continue
                // disabled. Once the last name becomes "B", the other watcher enables it.
                presenter.text = s.toString()
                // Both watchers apply the same rule, so an edit to either field re-checks the
                // pair.
                if (!presenter.text.isNullOrEmpty() && !presenter.lastName.isNullOrEmpty()) {
                    binding.continueButton.isEnabled = true
                } else {
                    binding.continueButton.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        //Store the last name and enable continue once both names are filled
        binding.lastNameTextfield.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirrors the first-name watcher, writing to presenter.lastName instead.
                presenter.lastName = s.toString()
                if (!presenter.text.isNullOrEmpty() && !presenter.lastName.isNullOrEmpty()) {
                    binding.continueButton.isEnabled = true
                } else {
                    binding.continueButton.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.continueButton.setOnClickListener {

            hideKeyboard()

            val currentUser = ParseUser.getCurrentUser()

            binding.continueButton.showProgress()

            // Only non-null values are put on the user. After prefill both are strings, possibly
            // empty, but continue is only enabled when both are non-empty.
            presenter.text?.let {
                currentUser.put("firstName", presenter.text!!)
            }
            presenter.lastName?.let {
                currentUser.put("lastName", presenter.lastName!!)
            }

            // Parse passes null for e when the save succeeded, so onUserSaved gets either null or
            // the failure.
            currentUser.saveInBackground { e ->
                presenter.onUserSaved(e)
            }
        }

        // Read before the back button's visibility is set below, and false when the extra is
        // absent, which hides the back button.
        presenter.edit = intent.getBooleanExtra("extra_from_edit_profile", false)

        // Runs only when a user is logged in. Otherwise the fields start empty and continue keeps
        // its layout state.
        ParseUser.getCurrentUser()?.let { user ->
            presenter.text = user.getString("firstName")
            presenter.lastName = user.getString("lastName")

            // setText fires the watchers above, so presenter.text and lastName are replaced by the
            // field contents. A null name becomes an empty string, and continue stays disabled.
            binding.firstNameTextfield.setText(presenter.text)
            binding.lastNameTextfield.setText(presenter.lastName)
            // Recomputed after both setText calls with the watchers' rule, so the final state
            // reflects both fields together.
            binding.continueButton.isEnabled = !presenter.text.isNullOrEmpty() && !presenter.lastName.isNullOrEmpty()
        }

        // The back button is only shown when coming from the profile editor
        binding.backButton.visibility = if (presenter.edit) View.VISIBLE else View.GONE

        AnalyticsHelper.screen("sign_up_name")
    }

    /**
     * Clears the progress state that the continue click started.
     */
    fun hideContinueProgress() {
        binding.continueButton.hideProgress()
    }
}
