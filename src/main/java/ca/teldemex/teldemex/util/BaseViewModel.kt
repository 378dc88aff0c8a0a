/*
 * Gives view models one shared error path. Every exception is logged. An invalid session token
 * logs the user out, and Parse cache misses are dropped silently. Any other error is shown through
 * errorPopupViewModel, using a string resource whose name equals the exception message.
 */
package ca.teldemex.teldemex.util

import android.content.Context
import android.content.res.Resources
import android.util.Log
import androidx.lifecycle.ViewModel
import ca.teldemex.teldemex.R
import com.parse.ParseException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class BaseViewModel : ViewModel(), KoinComponent {
    /**
     * Public so the screen can observe the popup that handleException fills.
     */
    val errorPopupViewModel = ErrorPopupViewModel()

    protected val logoutHelper: LogoutHelper by inject()
    private val packageName: PackageName by inject()
    private val resources: Resources by inject()
    val context: Context by inject()

    fun handleException(exception: Throwable) {
        Log.e("BaseViewModel", "exception: ${exception.localizedMessage}")
        // An expired or invalid session leads to logout instead of a popup.
        if (exception is ParseException && exception.code == ParseException.INVALID_SESSION_TOKEN) {
            logoutHelper.logout(context)
        } else if (exception !is ParseException || exception.code != ParseException.CACHE_MISS) {
            // The message is looked up as a string resource name, falling back to a generic error.
            errorPopupViewModel.showErrorMessage(
                UIText.ResourceString(
                    (exception.localizedMessage ?: "").run {
                        // getIdentifier returns 0 when no string resource has this name. That 0
                        // becomes null, so the elvis falls back to generic_error. For example, the
                        // message "network_down" shows R.string.network_down if it exists, while
                        // "Connection refused" shows the generic error.
                        val stringId = resources.getIdentifier(
                            this,
                            "string",
                            packageName.value
                        )
                        if (stringId == 0) null else stringId
                    } ?: R.string.generic_error
                )
            )
        }
    }
}
