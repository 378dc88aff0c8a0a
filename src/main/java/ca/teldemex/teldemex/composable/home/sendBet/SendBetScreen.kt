/*
 * Builds the bet form over SendBetViewModel. sendBetScreenSetup runs once per request id, and
 * input changes go to SendBetViewModelSetupHandler. The date picker returns through an
 * activity-result launcher, and SendBetScreenAction sends the bet. The amount and date errors, the
 * fee label and the loading state are read back from the view model as state.
 */
package ca.teldemex.teldemex.composable.home.sendBet

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.composable.components.ErrorPopup
import ca.teldemex.teldemex.composable.components.ProfilePicture
import ca.teldemex.teldemex.composable.components.TeldeMexPriceTextField
import ca.teldemex.teldemex.composable.components.TeldeMexTextField
import ca.teldemex.teldemex.presenter.SharedAction
import ca.teldemex.teldemex.util.safeCollect

/**
 * A worker's offer on a request: amount, message, and a date among the customer's availabilities.
 */
@Composable
fun SendBetScreen(viewModel: SendBetViewModel, requestId: String, onBetCreated: () -> Unit, onBackClick: () -> Unit) {
    // Runs again only when requestId changes.
    LaunchedEffect(requestId) {
        sendBetScreenSetup(viewModel, requestId, onBetCreated)
    }
    // The picker's result goes to the view model through SendBetViewModelSetupHandler. The
    // launcher is registered here, during composition, so that SharedAction can launch it later.
    val dateLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), SendBetViewModelSetupHandler(viewModel, 3))
    val isLoading = viewModel.isButtonLoading.safeCollect()
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBackClick) {
                Text(stringResource(R.string.back))
            }
            Text(viewModel.serviceName.safeCollect())
        }
        // The user row appears only once the view model has a profile card input.
        viewModel.profileCardUserInput.safeCollect()?.let {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                ProfilePicture(it.publicUser.profilePictureUrl ?: "", Modifier.size(48.dp))
                Text(it.publicUser.firstName)
            }
        }
        // Commas become dots before parsing, so "12,50" is sent as 12.5, and empty or unreadable
        // text is sent as null. The field is given no value and keeps its own text.
        TeldeMexPriceTextField(
            label = stringResource(R.string.send_bet_amount_label),
            modifier = Modifier.fillMaxWidth(),
            onValueChanged = { SendBetViewModelSetupHandler(viewModel, 1)(it.replace(',', '.').toFloatOrNull()) },
            errorText = viewModel.amountError.safeCollect(),
        )
        Text(viewModel.feeLabel.safeCollect())
        TeldeMexTextField(
            label = stringResource(R.string.send_bet_message_label),
            value = viewModel.message.safeCollect(),
            modifier = Modifier.fillMaxWidth(),
            onValueChanged = SendBetViewModelSetupHandler(viewModel, 2),
            isMultiLine = true,
        )
        // The field is disabled and fed SendBetScreenIgnoreString, so it takes no typing. The
        // clickable modifier opens the date picker through SharedAction with dateLauncher.
        TeldeMexTextField(
            label = stringResource(R.string.send_bet_date_label),
            value = viewModel.dateOfInterventionLabel.safeCollect(),
            modifier = Modifier.fillMaxWidth().clickable(onClick = { SharedAction(3, viewModel, dateLauncher).invoke() }),
            onValueChanged = SendBetScreenIgnoreString,
            errorText = viewModel.dateOfInterventionError.safeCollect(),
            isEnabled = false,
        )
        // Disabled while loading, with a spinner in place of the label, so the button cannot send
        // a second bet while one is in progress.
        Button(onClick = SendBetScreenAction(viewModel, 0), enabled = !isLoading, modifier = Modifier.fillMaxWidth()) {
            if (isLoading) CircularProgressIndicator(Modifier.size(20.dp)) else Text(stringResource(R.string.send_bet_button))
        }
    }
    ErrorPopup(viewModel.errorPopupViewModel)
}
