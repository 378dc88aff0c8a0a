package ca.teldemex.teldemex.composable.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import ca.teldemex.teldemex.util.ErrorPopupViewModel
import ca.teldemex.teldemex.util.safeCollect

/** The error message a view model has to show, until its button is pressed. */
@Composable
fun ErrorPopup(viewModel: ErrorPopupViewModel) {
    val state = viewModel.popUpState.safeCollect() ?: return
    AlertDialog(
        onDismissRequest = state.callback,
        confirmButton = { TextButton(onClick = state.callback) { Text(state.buttonText.asString()) } },
        text = { Text(state.message.asString()) },
    )
}
