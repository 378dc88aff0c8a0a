package ca.teldemex.teldemex.activity

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that hands the whole new text to [onTextChanged], with the screen at hand. */
abstract class TextChangeListener(val activity: SignUpMissingEmailActivity) : TextWatcher {
    abstract fun onTextChanged(text: String)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = onTextChanged(s.toString())

    override fun afterTextChanged(s: Editable?) {}
}
