/*
 * Hosts the Compose offer screen for the bet id read from the intent, with a view model supplied
 * by Koin. Its two navigation callbacks either finish this activity or start RecapActivity.
 */
package ca.teldemex.teldemex.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import ca.teldemex.teldemex.composable.home.betDetail.BetDetailScreen
import ca.teldemex.teldemex.composable.home.betDetail.BetDetailViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * One offer (extra_bet_id); accepting it opens the recap of the request with the bet.
 */
class BetDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once, before setContent; a missing extra becomes an empty id.
        val betId = intent.getStringExtra("extra_bet_id") ?: ""
        setContent {
            MaterialTheme {
                val viewModel: BetDetailViewModel = koinViewModel()
                // The recap gets the request id under extra_request_id and the bet id under the
                // key EXTRA_BET_ID, written in upper case, unlike the extra_bet_id read above.
                BetDetailScreen(
                    viewModel = viewModel,
                    betId = betId,
                    onNavigateUp = { finish() },
                    navigateRecapActivity = { requestId, betId ->
                        startActivity(Intent(this, RecapActivity::class.java).putExtra("extra_request_id", requestId).putExtra("EXTRA_BET_ID", betId))
                    }
                )
            }
        }
    }
}
