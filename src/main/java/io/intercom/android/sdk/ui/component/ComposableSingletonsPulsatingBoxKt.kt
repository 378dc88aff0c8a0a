/*
 * Holds two fixed composables: a 100dp white square, and a pulsating box at maxScale 1.5f with
 * animation switched on. The second passes the first field as its content, so the square is the
 * box's content and both refer to one lambda instance.
 */
package io.intercom.android.sdk.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

object `ComposableSingletons$PulsatingBoxKt` {
    internal val lambda_1: @Composable BoxScope.() -> Unit = {
        Box(
            Modifier
                .size(100.dp)
                .background(Color.White, RectangleShape)
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        PulsatingBox(
            maxScale = 1.5f,
            isAnimating = true,
            content = lambda_1
        )
    }
}
