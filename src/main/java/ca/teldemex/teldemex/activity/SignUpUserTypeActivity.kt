/*
 * Final sign-up step: it builds its binding by hand, lets the user tick customer or worker and
 * pick a profile photo, then saves the choice on the current Parse user. The photo picker is
 * registered in onCreate and stored on the presenter, which receives the picked result in
 * onPhotoPicked. Continue stays disabled until a type is selected; it then shows progress, writes
 * type and saves in the background with SignUpUserTypeSaveCallback. The presenter takes this view
 * at construction and releases it in onDestroy.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.databinding.ActivitySignUpUserTypeBinding
import ca.teldemex.teldemex.presenter.SignUpUserTypePresenter
import ca.teldemex.teldemex.presenter.SignUpUserTypeSaveCallback
import ca.teldemex.teldemex.util.hideProgress
import ca.teldemex.teldemex.util.showProgress
import com.parse.ParseUser

/** Last sign-up step: customer or worker, and an optional profile photo. */
class SignUpUserTypeActivity : BaseActivity() {

    val presenter = SignUpUserTypePresenter().also { it.view = this }

    lateinit var binding: ActivitySignUpUserTypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_sign_up_user_type, null, false) as ConstraintLayout
        binding = ActivitySignUpUserTypeBinding(
            root, root.findViewById(R.id.backButton), root.findViewById(R.id.checkCustomer),
            root.findViewById(R.id.checkWorker), root.findViewById(R.id.continueButton),
            root.findViewById(R.id.customerCheck), root.findViewById(R.id.customerUncheck),
            root.findViewById(R.id.firstnameLabel), root.findViewById(R.id.userImage),
            root.findViewById(R.id.workerCheck), root.findViewById(R.id.workerUncheck)
        )
        setContentView(root)

        // registerForActivityResult must run before the activity is started, and onCreate meets
        // that; registering later, for example in a click handler, throws.
        presenter.pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            presenter.onPhotoPicked(it)
        }
        binding.backButton.visibility = View.GONE
        binding.continueButton.isEnabled = false
        binding.checkCustomer.setOnClickListener { select(true) }
        binding.checkWorker.setOnClickListener { select(false) }
        binding.userImage.setOnClickListener {
            presenter.pickMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        binding.continueButton.setOnClickListener {
            binding.continueButton.showProgress()
            val user = ParseUser.getCurrentUser()
            // isCustomerChecked is only read after select has run, since the button is disabled
            // until then; a false value writes worker.
            user.put("type", if (presenter.isCustomerChecked) "customer" else "worker")
            user.saveInBackground(SignUpUserTypeSaveCallback(presenter, 0))
        }
    }

    private fun select(customer: Boolean) {
        presenter.isCustomerChecked = customer
        // The four icons swap in pairs, so exactly one check mark shows; for example,
        // select(false) shows workerCheck and customerUncheck.
        binding.customerCheck.visibility = if (customer) View.VISIBLE else View.GONE
        binding.customerUncheck.visibility = if (customer) View.GONE else View.VISIBLE
        binding.workerCheck.visibility = if (customer) View.GONE else View.VISIBLE
        binding.workerUncheck.visibility = if (customer) View.VISIBLE else View.GONE
        binding.continueButton.isEnabled = true
    }

    fun hideContinueProgress() {
        binding.continueButton.hideProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
