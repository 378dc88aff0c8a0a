@file:Suppress("DEPRECATION_ERROR")

package ca.teldemex.teldemex.composable.home.navigationBar

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Ripple theme with a transparent color and zero alpha, so no ripple is drawn.
object NoRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = Color.Transparent

    // All four state alphas are zero, so pressed, focused, hovered and dragged states show no
    // ripple.
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f)
}
