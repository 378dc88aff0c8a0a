/*
 * Renders the create-ticket screen from the current state and wires its callbacks to navigation
 * and the view model. Back and close actions fall back to finishing the host activity when the
 * navigation stack has nothing to return to. Submitting runs ticket creation in the supplied
 * coroutine scope.
 */
package io.intercom.android.sdk.m5.navigation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel
import io.intercom.android.sdk.tickets.create.ui.CreateTicketScreen
import kotlinx.coroutines.CoroutineScope

internal class CreateTicketDestinationScreen(
    private val uiState: State<CreateTicketDestinationStates>,
    private val navController: NavHostController,
    private val rootActivity: ComponentActivity,
    private val viewModel: CreateTicketViewModel,
    private val scope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
        CreateTicketScreen(
            uiState.value,
            {
                // navigateUp returns false when no up destination exists, so the activity itself
                // is closed instead.
                if (!navController.navigateUp()) rootActivity.finish()
            },
            { viewModel.createTicket(scope) },
            {
                // Same fallback, but through popBackStack, which returns false when nothing could
                // be popped.
                if (!navController.popBackStack()) rootActivity.finish()
            },
            viewModel::processState,
            viewModel::openAttachment
        )
    }
}
