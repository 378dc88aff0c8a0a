/*
 * Lists the offers made on one request. subscribeBetList starts the subscription for requestId and
 * receives onBetClicked, while each row reports its tap through viewModel.betClicked, so taps
 * reach navigation by way of the view model. The rows come from betItemList; a pull on the list
 * subscribes again and then resets the pull indicator, and errors show in the shared popup.
 */
package ca.teldemex.teldemex.composable.home.betList

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.composable.components.ErrorPopup
import ca.teldemex.teldemex.composable.components.ProfilePicture
import ca.teldemex.teldemex.util.safeCollect

/**
 * The offers workers sent on a request, kept up to date live; pull to reload.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BetListScreen(viewModel: BetListViewModel, requestId: String, onBetClicked: (String) -> Unit, onBackClick: () -> Unit) {
    // Keyed on requestId, so opening another request subscribes again.
    LaunchedEffect(requestId) {
        subscribeBetList(viewModel, requestId, onBetClicked)
    }
    val betItemList = viewModel.betItemList.safeCollect()
    val refreshState = rememberPullToRefreshState()
    // The effect exists only while isRefreshing is true, and its constant key keeps it from
    // restarting during one pull; once refreshing ends it leaves composition, so the next pull
    // starts it afresh. Resubscribing comes before the reset.
    if (refreshState.isRefreshing) {
        LaunchedEffect(true) {
            subscribeBetList(viewModel, requestId, onBetClicked)
            resetPullToRefresh(refreshState)
        }
    }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBackClick) {
                Text(stringResource(R.string.back))
            }
            Text(stringResource(R.string.bet_list_title))
        }
        // The nested-scroll connection lets overscroll at the top of the list drive the pull; the
        // indicator comes after the list in the Box, so it is drawn above it.
        Box(Modifier.fillMaxSize().nestedScroll(refreshState.nestedScrollConnection)) {
            LazyColumn(Modifier.fillMaxSize()) {
                items(betItemList) { item ->
                    Row(
                        Modifier.fillMaxWidth().clickable { viewModel.betClicked(item.id) }.padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A missing picture becomes "", which shows the placeholder.
                        ProfilePicture(item.profilePicture ?: "", Modifier.size(48.dp))
                        // Weight takes the leftover width, pushing the amount to the end of the
                        // row.
                        Column(Modifier.weight(1f)) {
                            Text(item.firstName)
                            Text(item.date)
                        }
                        Text(item.amount)
                    }
                }
            }
            PullToRefreshContainer(refreshState, Modifier.align(Alignment.TopCenter))
        }
    }
    // Drawn after the Column and empty while there is no error state.
    ErrorPopup(viewModel.errorPopupViewModel)
}
