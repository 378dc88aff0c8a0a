/*
 * Lists the customer's saved payment methods using the pack screen's layout and PackAdapter, both
 * driven by PaymentPresenter. The list loads on creation, on swipe-to-refresh and after
 * AddPaymentActivity returns RESULT_OK; any other result leaves it as it is. The refresh spinner
 * is switched on before the first load and switched off through hideRefreshProgress.
 * showBottomSheetFragment opens the set-default/delete sheet for the card at a list position.
 */
package ca.teldemex.teldemex.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.adapter.PackAdapter
import ca.teldemex.teldemex.databinding.ActivityPackBinding
import ca.teldemex.teldemex.fragment.CardBottomSheetDialogFragment
import ca.teldemex.teldemex.presenter.PaymentPresenter
import com.google.android.material.textview.MaterialTextView

/**
 * The customer's saved cards; a tap opens set-as-default / delete, the button adds a card.
 */
class PaymentActivity : BaseActivity() {
    lateinit var binding: ActivityPackBinding
    val presenter = PaymentPresenter(this)
    /**
     * Built at construction with presenter, which is already set because Kotlin initializes
     * properties in declaration order.
     */
    val adapter = PackAdapter(presenter)

    private val addPaymentMethodResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            presenter.loadPaymentMethodList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (binding.actionBar.roomName as MaterialTextView).text = getString(R.string.payment_method_button)
        (binding.actionBar.backgroundImage as AppCompatImageView).setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeContainer.setOnRefreshListener { presenter.loadPaymentMethodList() }
        binding.continueButton.text = getString(R.string.add_card_button)
        binding.continueButton.setOnClickListener {
            addPaymentMethodResult.launch(Intent(this, AddPaymentActivity::class.java))
        }
        // Set by hand because setting isRefreshing does not call the refresh listener, which fires
        // only for a user swipe.
        binding.swipeContainer.isRefreshing = true
        presenter.loadPaymentMethodList()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    fun hideRefreshProgress() {
        binding.swipeContainer.isRefreshing = false
    }

    fun showBottomSheetFragment(position: Int) {
        // A null list or an out-of-range position ends here with no sheet. For example, position 2
        // in a two-card list gives null.
        val paymentMethod = presenter.paymentMethodList?.getOrNull(position) ?: return
        CardBottomSheetDialogFragment(
            getString(R.string.card_label, paymentMethod.brand, paymentMethod.last4),
            { presenter.setDefaultPaymentMethod(position) },
            { presenter.deletePaymentMethod(position) }
        ).show(supportFragmentManager, "card")
    }
}
