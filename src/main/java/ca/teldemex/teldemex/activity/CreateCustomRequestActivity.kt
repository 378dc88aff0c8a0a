/*
 * Shows the custom request form for the request id passed in the intent, or for an empty id when
 * none is passed. Once the form is saved, a separate availabilities screen is started through the
 * launcher. Its result either runs the confirm action on the activity's view model or clears that
 * model's loading flag.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import ca.teldemex.teldemex.composable.home.createRequest.CreateCustomRequestViewModel
import ca.teldemex.teldemex.composable.home.createRequest.CreateCustomRequestViewModelConfirmAction
import ca.teldemex.teldemex.util.CreateCustomRequestScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateCustomRequestActivity : BaseActivity() {
    /** The same view model as the screen's. */
    private val customRequestViewModel: CreateCustomRequestViewModel by viewModel()

    /**
     * The customer's availabilities, asked once the form is saved: saved, the request is created;
     * left without saving, the form can be confirmed again.
     */
    val datePreferenceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any result other than RESULT_OK, including backing out, takes the else branch. The
        // loading state is dropped so the button can be pressed again, and the step value 2 is
        // passed as it stands.
        if (it.resultCode == RESULT_OK) CreateCustomRequestViewModelConfirmAction(customRequestViewModel, this, 2).invoke()
        else customRequestViewModel.buttonIsLoading.value = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives an empty id, so the screen always gets a non-null string.
        val requestId = if (intent.hasExtra("extra_request_id")) {
            intent.getStringExtra("extra_request_id")!!
        } else {
            ""
        }

        setContent {
            MaterialTheme {
                val viewModel: CreateCustomRequestViewModel = koinViewModel()

                CreateCustomRequestScreen(
                    viewModel = viewModel,
                    requestId = requestId,
                    onBackClick = { finish() }
                )
            }
        }
    }
}
