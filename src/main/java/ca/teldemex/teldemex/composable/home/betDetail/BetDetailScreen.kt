/*
 * Renders one offer from a BetDetailViewModel: a LaunchedEffect sets the view model up for betId,
 * then the screen reads its flows for the worker card, date, price and message, plus its error
 * popup. The buttons call the callbacks stored on the view model rather than the parameters, so
 * until setupBetDetail stores them, taps do nothing.
 */
package ca.teldemex.teldemex.composable.home.betDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.PublicUserActivity
import ca.teldemex.teldemex.composable.home.profile.ProfileCard
import ca.teldemex.teldemex.composable.components.ErrorPopup
import ca.teldemex.teldemex.util.safeCollect

/**
 * One offer: the worker, the date and price proposed, the message; accepting opens the recap.
 */
@Composable
fun BetDetailScreen(
    viewModel: BetDetailViewModel,
    betId: String,
    onNavigateUp: () -> Unit,
    navigateRecapActivity: (requestId: String, betId: String) -> Unit
) {
    // Keyed on betId, so setup runs again only when the shown offer changes, not on each
    // recomposition.
    LaunchedEffect(betId) {
        setupBetDetail(viewModel, betId, onNavigateUp, navigateRecapActivity)
    }
    val worker = viewModel.profileCardUserInput.safeCollect()
    val priceLabel = viewModel.priceLabel.safeCollect()
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TextButton(onClick = { viewModel.navigateUp?.invoke() }) {
            Text(stringResource(R.string.back))
        }
        // The worker's card; a tap opens their public profile.
        val context = LocalContext.current
        // No card is drawn while the worker flow is null; the tap opener is built from the
        // worker's userType.
        worker?.let { ProfileCard(it, PublicUserActivity.opener(context, it.userType)) }
        Text(viewModel.dateLabel.safeCollect())
        Text(priceLabel)
        viewModel.message.safeCollect()?.let { Text(it) }
        // Accepting needs a non-empty priceLabel and a loaded bet; it hands the request's objectId
        // and the bet's id to the recap.
        Button(
            onClick = { viewModel.bet?.let { viewModel.navigateRecapActivity?.invoke(it.request.objectId, it.id) } },
            enabled = priceLabel.isNotEmpty(),
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.bet_detail_accept_button))
        }
    }
    // Sits outside the Column and draws nothing while the popup state is null.
    ErrorPopup(viewModel.errorPopupViewModel)
}
