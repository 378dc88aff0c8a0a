/*
 * Wraps Material3's OutlinedTextField in two ways: TeldeMexTextField is stateless, so its caller
 * owns the value and must feed each change back, while TeldeMexPriceTextField keeps the typed text
 * in its own saveable state and forwards every edit.
 */
package ca.teldemex.teldemex.composable.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

/** The app's text field: an optional label, prefix and error text under it. */
@Composable
fun TeldeMexTextField(
    label: String?,
    value: String,
    modifier: Modifier = Modifier,
    onValueChanged: (String) -> Unit,
    errorText: String? = null,
    isMultiLine: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    prefix: String? = null,
    isEnabled: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // A non-null errorText both fills the supporting slot and switches the field to error colours;
    // null label or prefix passes a null slot, so nothing is drawn there. Multi-line turns off
    // singleLine and starts three lines tall.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChanged,
        modifier = modifier,
        enabled = isEnabled,
        label = label?.let { { Text(it) } },
        prefix = prefix?.let { { Text(it) } },
        supportingText = errorText?.let { { Text(it) } },
        isError = errorText != null,
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = !isMultiLine,
        minLines = if (isMultiLine) 3 else 1,
    )
}

/** A price field: keeps what is typed and hands each change on. */
@Composable
fun TeldeMexPriceTextField(
    label: String?,
    modifier: Modifier = Modifier,
    onValueChanged: (String) -> Unit,
    errorText: String? = null,
    isEnabled: Boolean = true,
) {
    // The text survives recomposition and configuration changes, but always starts empty, so a
    // caller cannot preset a price.
    var value by rememberSaveable { mutableStateOf("") }
    // State is written before the callback, so the field shows each keystroke whatever the caller
    // does; the "$" prefix is only drawn and never enters the value, and the Decimal keyboard only
    // picks the soft keyboard without filtering characters.
    TeldeMexTextField(
        label = label,
        value = value,
        modifier = modifier,
        onValueChanged = { value = it; onValueChanged(it) },
        errorText = errorText,
        keyboardType = KeyboardType.Decimal,
        prefix = "$",
        isEnabled = isEnabled,
    )
}
