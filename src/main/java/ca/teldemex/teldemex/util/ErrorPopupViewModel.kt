/*
 * Keeps at most one error popup in popUpState, and showErrorMessage replaces any current one. The
 * state's callback sets the flow back to null, so a collector shows the popup while the value is
 * non-null and dismisses it by calling callback.
 */
package ca.teldemex.teldemex.util

import androidx.lifecycle.ViewModel
import ca.teldemex.teldemex.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

open class ErrorPopupViewModel : ViewModel() {
    class ErrorPopupState(
        val message: UIText.ResourceString,
        val callback: () -> Unit,
    ) {
        val buttonText: UIText = UIText.ResourceString(R.string.ok)
        /**
         * callback is compared by identity, and each showErrorMessage call builds a new lambda. A
         * repeated message therefore still counts as a new value, and the StateFlow emits it
         * again.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorPopupState) return false
            if (message != other.message) return false
            if (buttonText != other.buttonText) return false
            if (callback != other.callback) return false
            return true
        }

        override fun hashCode(): Int {
            var result = message.hashCode()
            result = 31 * result + buttonText.hashCode()
            result = 31 * result + callback.hashCode()
            return result
        }

        override fun toString(): String =
            "ErrorPopupState(message=$message, buttonText=$buttonText, callback=$callback)"
    }

    val popUpState: MutableStateFlow<ErrorPopupState?> = MutableStateFlow(null)

    fun showErrorMessage(string: UIText.ResourceString) {
        popUpState.update {
            ErrorPopupState(string) { popUpState.update { null } }
        }
    }
}
