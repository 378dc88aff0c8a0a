/*
 * Stops the pull-to-refresh indicator once a refresh has finished.
 */
package ca.teldemex.teldemex.composable.home.betList

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState

@OptIn(ExperimentalMaterial3Api::class)
fun resetPullToRefresh(state: PullToRefreshState) {
    state.endRefresh()
}
