/*
 * Renders a button's inner content, cross-fading between a white progress spinner while loading
 * and a centred label otherwise. The label's font size follows the button size and its colour
 * follows the state. It is drawn through TeldeMexText, so it picks up that composable's font
 * family and defaults.
 */
package ca.teldemex.teldemex.util

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ca.teldemex.teldemex.util.TeldeMexButton.Size
import ca.teldemex.teldemex.util.TeldeMexButton.Size.Large
import ca.teldemex.teldemex.util.TeldeMexButton.Size.Medium
import ca.teldemex.teldemex.util.TeldeMexButton.Size.Small
import ca.teldemex.teldemex.util.TeldeMexButton.State
import ca.teldemex.teldemex.util.TeldeMexButton.State.Primary
import ca.teldemex.teldemex.util.TeldeMexButton.State.Secondary
import ca.teldemex.teldemex.util.TeldeMexButton.State.Tertiary

@Composable
internal fun RowScope.TeldeMexButtonContent(isLoading: Boolean, loaderDim: Float, title: String, size: Size, state: State) {
    // Keyed on isLoading, so the fade plays only when the flag flips. Inside, it is the state for
    // the content being drawn, which differs between the outgoing and incoming halves of a fade.
    AnimatedContent(targetState = isLoading, transitionSpec = { fadeIn() togetherWith fadeOut() }, label = "") {
        if (it) {
            // loaderDim is a plain Float read as dp, so 24f becomes a 24 dp spinner.
            CircularProgressIndicator(modifier = Modifier.size(loaderDim.dp), color = Color.White)
        } else {
            Box(contentAlignment = Alignment.Center) {
                val fontSize = when (size) {
                    Large -> 15.sp
                    Medium -> 14.sp
                    Small -> 12.sp
                }
                // Only Secondary gets orange text; Primary and Tertiary share white.
                val fontColor = when (state) {
                    Primary -> Color.White
                    Secondary -> TeldeMexColor.Orange800
                    Tertiary -> Color.White
                }
                TeldeMexText(title, fontSize = fontSize, color = fontColor)
            }
        }
    }
}
