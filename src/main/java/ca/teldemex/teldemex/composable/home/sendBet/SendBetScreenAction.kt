/*
 * Builds the click handlers for the send-bet form. Kind 0 checks the amount, then the minimum,
 * then the date, and sets only the first failing error. When all pass, it sends the request id,
 * price, date and optional message through the send use case. The kind-1 handler, made by calling
 * this function again, is the success callback, and setup handler kind 4 is the failure callback.
 */
package ca.teldemex.teldemex.composable.home.sendBet

import ca.teldemex.teldemex.R

// kind 0 validates the form and sends the price, any other kind finishes after a successful send
fun SendBetScreenAction(viewModel: SendBetViewModel, kind: Int): () -> Unit {
    when (kind) {
        0 -> return {
            // Loading is raised before validation, so each failing branch must lower it again. On
            // a send it stays raised until the kind-1 or kind-4 callback clears it.
            viewModel.isButtonLoading.value = true

            when {
                (viewModel.amount.value == null) -> {
                    viewModel.isButtonLoading.value = false
                    viewModel.amountError.value = viewModel.context.getString(R.string.send_bet_amount_required_error)
                }
                ((viewModel.amount.value ?: 0f) < 10f) -> {
                    viewModel.isButtonLoading.value = false
                    viewModel.amountError.value = viewModel.context.getString(R.string.send_bet_amount_too_small_error)
                }
                (viewModel.dateOfIntervention == null) -> {
                    viewModel.isButtonLoading.value = false
                    viewModel.dateOfInterventionError.value = viewModel.context.getString(R.string.date_of_intervention_required_error)
                }
                else -> {
                    // The price and date fallbacks cannot apply, because the branches above
                    // exclude null. The id falls back only when no request was loaded.
                    val id = viewModel.request?.objectId ?: ""
                    val price = viewModel.amount.value ?: 0f
                    val date = viewModel.dateOfIntervention ?: ""
                    // An empty message is sent as null. Whitespace-only text is still sent.
                    val message = viewModel.message.value.ifEmpty { null }
                    viewModel.sendPriceToCustomerUseCase
                        .invoke(id, price, date, message, SendBetScreenAction(viewModel, 1), SendBetViewModelSetupHandler(viewModel, 4))
                }
            }
        }
        else -> return {
            // Runs the completion callback stored by sendBetScreenSetup before the button stops
            // loading.
            viewModel.onBetCreated()
            viewModel.isButtonLoading.value = false
        }
    }
}
