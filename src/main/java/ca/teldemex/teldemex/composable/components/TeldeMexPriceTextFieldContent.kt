package ca.teldemex.teldemex.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the arguments for TeldeMexPriceTextField so they can be built ahead of rendering. It carries
 * no value field.
 */
data class TeldeMexPriceTextFieldContent(
    val label: String?,
    val modifier: Modifier,
    val onValueChanged: (String) -> Unit,
    val errorText: String?,
    val isEnabled: Boolean,
) {
    @Composable
    fun content() {
        TeldeMexPriceTextField(
            label = label,
            modifier = modifier,
            onValueChanged = onValueChanged,
            errorText = errorText,
            isEnabled = isEnabled
        )
    }
}
