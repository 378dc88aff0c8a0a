/*
 * Card entry screen. The action bar gets its title and a back tap, and Save passes the four field
 * texts, exactly as typed, to AddPaymentPresenter. The presenter is a field built with this
 * activity, so it exists before onCreate runs, and it is detached in onDestroy. showSaveRefresh
 * and hideSaveRefresh give it a way to show and clear a progress state on the Save button.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.EditText
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellRoomBinding
import ca.teldemex.teldemex.presenter.AddPaymentPresenter
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * Card form; answers RESULT_OK once the card is saved.
 */
class AddPaymentActivity : BaseActivity() {
    val presenter = AddPaymentPresenter(this)
    private lateinit var saveButton: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_payment)
        val actionBar = CellRoomBinding.bind(findViewById(R.id.actionBar))
        (actionBar.roomName as MaterialTextView).text = getString(R.string.add_card_title)
        (actionBar.backgroundImage as AppCompatImageView).setOnClickListener { finish() }
        // saveButton is lateinit, so the two progress methods throw if they are called before
        // onCreate has set it.
        saveButton = findViewById(R.id.saveButton)
        saveButton.setOnClickListener {
            presenter.onSaveClicked(
                findViewById<EditText>(R.id.cardNumberEditText).text.toString(),
                findViewById<EditText>(R.id.expiryMonthEditText).text.toString(),
                findViewById<EditText>(R.id.expiryYearEditText).text.toString(),
                findViewById<EditText>(R.id.cvcEditText).text.toString()
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    fun showSaveRefresh() {
        saveButton.showProgress()
    }

    fun hideSaveRefresh() {
        saveButton.hideProgress()
    }
}
