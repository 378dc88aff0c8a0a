package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.CellSelectRoomBinding
import ca.teldemex.teldemex.presenter.BankAccountPresenter

/** The worker's payout bank account: shows it, and adds or replaces it. */
class BankAccountActivity : BaseActivity() {

    val presenter = BankAccountPresenter().also { it.view = this }

    /**
     * classId 1: roomName / roomMinusButton / seeServicesButton are the transit, institution and
     * account number fields, roomImage the back button, countLabel the account description,
     * roomPlusButton the save button.
     */
    lateinit var binding: CellSelectRoomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_bank_account, null, false) as ConstraintLayout
        binding = CellSelectRoomBinding(
            root,
            root.findViewById<EditText>(R.id.transitTextfield),
            root.findViewById(R.id.backButton),
            root.findViewById(R.id.countLabel),
            root.findViewById<EditText>(R.id.institutionTextfield),
            root.findViewById(R.id.saveButton),
            root.findViewById<EditText>(R.id.accountTextfield)
        )
        setContentView(root)

        binding.roomImage.setOnClickListener { finish() }
        binding.roomPlusButton.setOnClickListener {
            hideKeyboard()
            presenter.onSaveButtonClicked(
                (binding.roomName as EditText).text.toString(),
                (binding.roomMinusButton as EditText).text.toString(),
                (binding.seeServicesButton as EditText).text.toString()
            )
        }
        presenter.loadBankAccount()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
