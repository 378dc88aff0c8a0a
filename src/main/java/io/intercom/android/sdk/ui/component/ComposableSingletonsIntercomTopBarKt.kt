/*
 * Holds fixed composable lambdas for the top bar. One is an empty row-scoped slot. Two are sample
 * top bars with placeholder title and description: one has a back icon and centred alignment, and
 * the other passes no icon.
 */
package io.intercom.android.sdk.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.intercom.android.sdk.ui.R
import io.intercom.android.sdk.ui.common.IntercomTopBarState

object `ComposableSingletons$IntercomTopBarKt` {
    /**
     * An empty RowScope lambda, held as one shared instance on this object.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {}

    internal val lambda_2: @Composable () -> Unit = {
        IntercomTopBar(
            Modifier,
            IntercomTopBarState(R.drawable.intercom_ic_back, "TopBar Title", "Description"),
            Alignment.CenterHorizontally
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        IntercomTopBar(Modifier, IntercomTopBarState(null, "TopBar Title", "Description"))
    }
}
