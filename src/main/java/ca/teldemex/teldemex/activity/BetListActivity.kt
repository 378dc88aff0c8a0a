/*
 * Hosts the Compose list of offers for the request id from the intent, with a Koin-supplied view
 * model. A tapped offer starts BetDetailActivity with its id under extra_bet_id, the key that
 * screen reads, and back finishes.
 */
package ca.teldemex.teldemex.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import ca.teldemex.teldemex.composable.home.betList.BetListScreen
import ca.teldemex.teldemex.composable.home.betList.BetListViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The offers on a customer's request (extra_request_id); a tap opens the offer.
 */
class BetListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty id rather than null.
        val requestId = intent.getStringExtra("extra_request_id") ?: ""
        setContent {
            MaterialTheme {
                val viewModel: BetListViewModel = koinViewModel()
                BetListScreen(
                    viewModel = viewModel,
                    requestId = requestId,
                    onBetClicked = { betId -> startActivity(Intent(this, BetDetailActivity::class.java).putExtra("extra_bet_id", betId)) },
                    onBackClick = { finish() }
                )
            }
        }
    }
}
