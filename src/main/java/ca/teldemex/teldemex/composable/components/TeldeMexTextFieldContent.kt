package ca.teldemex.teldemex.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Bundles every argument of TeldeMexTextField, and content() forwards each one unchanged, so a
 * parameter added there must be added here too. Data-class equality compares onValueChanged by
 * reference, so two separately created lambdas make instances unequal.
 */
data class TeldeMexTextFieldContent(
    val label: String?,
    val value: String,
    val modifier: Modifier,
    val onValueChanged: (String) -> Unit,
    val errorText: String?,
    val isMultiLine: Boolean,
    val keyboardType: KeyboardType,
    val prefix: String?,
    val isEnabled: Boolean,
    val visualTransformation: VisualTransformation,
) {
    @Composable
    fun content() {
        TeldeMexTextField(
            label = label,
            value = value,
            modifier = modifier,
            onValueChanged = onValueChanged,
            errorText = errorText,
            isMultiLine = isMultiLine,
            keyboardType = keyboardType,
            prefix = prefix,
            isEnabled = isEnabled,
            visualTransformation = visualTransformation,
        )
    }
}
