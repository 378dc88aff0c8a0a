/*
 * Returns a function that sets a modifier's width from buttonHeight in dp: a minimum width when
 * wrapping content, otherwise a fixed width.
 */
package ca.teldemex.teldemex.util

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun TeldeMexButtonHeightModifier(buttonHeight: Float, isWrapContentSize: Boolean): (Modifier) -> Modifier = when {
    isWrapContentSize -> { modifier: Modifier -> modifier.widthIn(min = buttonHeight.dp) }
    else -> { modifier: Modifier -> modifier.width(buttonHeight.dp) }
}
