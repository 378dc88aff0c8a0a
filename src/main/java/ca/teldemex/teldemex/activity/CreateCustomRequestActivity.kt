package ca.teldemex.teldemex.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import ca.teldemex.teldemex.composable.home.createRequest.CreateCustomRequestViewModel
import ca.teldemex.teldemex.util.CreateCustomRequestScreen
import org.koin.androidx.compose.koinViewModel

class CreateCustomRequestActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An absent extra falls back to an empty id. The !! throws if the extra exists but holds
        // null or a non-String value.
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
