/*
 * Hosts the Compose bet screen for one request, with the view model supplied by Koin. A created
 * bet sets RESULT_OK and closes the screen. Back closes it without setting a result, so the caller
 * gets the default RESULT_CANCELED.
 */
package ca.teldemex.teldemex.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import ca.teldemex.teldemex.composable.home.sendBet.SendBetScreen
import ca.teldemex.teldemex.composable.home.sendBet.SendBetViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * A worker sends a price on a request (extra_request_id); answers RESULT_OK once sent.
 */
class SendBetActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once, outside setContent, so every recomposition uses the same id; a missing extra
        // becomes an empty string.
        val requestId = intent.getStringExtra("extra_request_id") ?: ""
        setContent {
            MaterialTheme {
                // koinViewModel ties the view model to this activity, so it survives recomposition
                // and configuration changes.
                val viewModel: SendBetViewModel = koinViewModel()
                SendBetScreen(
                    viewModel = viewModel,
                    requestId = requestId,
                    onBetCreated = {
                        setResult(RESULT_OK)
                        finish()
                    },
                    onBackClick = { finish() }
                )
            }
        }
    }
}
