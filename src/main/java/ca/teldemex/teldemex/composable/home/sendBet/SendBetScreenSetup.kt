/*
 * Wires up the send-bet screen. Edits to the amount or date label clear the matching error for as
 * long as the view model's scope lives. The completion callback is stored. The request is then
 * fetched, with handler 0 for success and the fallback handler for errors.
 */
package ca.teldemex.teldemex.composable.home.sendBet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

suspend fun sendBetScreenSetup(
    viewModel: SendBetViewModel,
    requestId: String,
    onBetCreated: () -> Unit
) {
    // The flow replays its current value, so the error is also cleared once when collection
    // starts.
    viewModel.amount.onEach { viewModel.amountError.value = null }.launchIn(viewModel.viewModelScope)
    viewModel.dateOfInterventionLabel.onEach { viewModel.dateOfInterventionError.value = null }.launchIn(viewModel.viewModelScope)
    viewModel.onBetCreated = onBetCreated
    viewModel.getRequestUseCase.invoke(requestId, SendBetViewModelSetupHandler(viewModel, 0), SendBetViewModelSetupHandler(viewModel, 5))
}
