/*
 * Composable button that wraps a Material3 Button, passing the click handler, modifier and enabled
 * flag straight through. It hands the label and loading state to TeldeMexButtonContent, with a
 * spinner size chosen from the button size.
 */
package ca.teldemex.teldemex.util

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ca.teldemex.teldemex.util.TeldeMexButton.Size
import ca.teldemex.teldemex.util.TeldeMexButton.Size.Large
import ca.teldemex.teldemex.util.TeldeMexButton.Size.Medium
import ca.teldemex.teldemex.util.TeldeMexButton.Size.Small
import ca.teldemex.teldemex.util.TeldeMexButton.State

@Composable
@Suppress("TestFunctionName")
fun TeldeMexButton(
    title: String,
    modifier: Modifier = Modifier,
    state: State,
    size: Size,
    isLoading: Boolean,
    isWrapContentSize: Boolean,
    isEnabled: Boolean,
    buttonAction: () -> Unit = TeldeMexButtonNoOp
) {
    Button(
        onClick = buttonAction,
        modifier = modifier,
        enabled = isEnabled
    ) {
        // Spinner diameter in dp. For example, Medium gives 22f, which the content draws as 22.dp.
        val loaderDim = when (size) {
            Large -> 24f
            Medium -> 22f
            Small -> 20f
        }
        TeldeMexButtonContent(isLoading, loaderDim, title, size, state)
    }
}
