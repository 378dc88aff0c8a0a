package ca.teldemex.teldemex.composable.home.navigationBar;

import androidx.compose.material.ripple.RippleAlpha;
import androidx.compose.material.ripple.RippleTheme;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.Color;

// Ripple theme with a transparent color and zero alpha, so no ripple is drawn.
public final class NoRippleTheme implements RippleTheme {
    public static final NoRippleTheme INSTANCE = new NoRippleTheme();

    @Override
    public final long defaultColor_WaAFU9c(ComposerImpl composer) {
        // Each group opened here is closed before returning. Removing either call unbalances the
        // composer's group stack.
        composer.startReplaceableGroup(-1377226823);
        long color = Color.Transparent;
        composer.end(false);
        return color;
    }

    @Override
    public final RippleAlpha rippleAlpha(ComposerImpl composer) {
        composer.startReplaceableGroup(-1629466626);
        // All four state alphas are zero, so pressed, focused, hovered and dragged states show no
        // ripple.
        RippleAlpha alpha = new RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f);
        composer.end(false);
        return alpha;
    }
}
