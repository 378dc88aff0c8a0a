/*
 * Shows the view model's generic error popup for any failed Parse query, whatever the exception
 * says.
 */
package ca.teldemex.teldemex.composable.home.publicWorker

import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.util.UIText

import com.parse.ParseException

class PublicUserErrorCallback(val model: PublicUserViewModel) : (ParseException) -> Unit {
    override fun invoke(exception: ParseException) {
        model.errorPopupViewModel.showErrorMessage(UIText.ResourceString(R.string.generic_error))
    }
}
