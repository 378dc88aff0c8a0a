/*
 * Holds the flows that PublicUserSetupCallback fills: title, profile card input, review title and
 * review items. The profile card input stays null until the user query succeeds.
 */
package ca.teldemex.teldemex.composable.home.publicWorker

import ca.teldemex.teldemex.composable.home.profile.ProfileCardUserInput
import ca.teldemex.teldemex.usecase.GetPublicUserUseCase
import ca.teldemex.teldemex.usecase.GetReviewForUserUseCase
import ca.teldemex.teldemex.util.BaseViewModel

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.flow.MutableStateFlow

class PublicUserViewModel(
    val getPublicUserUseCase: GetPublicUserUseCase,
    val getReviewForUserUseCase: GetReviewForUserUseCase
) : BaseViewModel() {

    val title = MutableStateFlow("")
    val profileCardUserInput: MutableStateFlow<ProfileCardUserInput.User?> = MutableStateFlow(null)
    val reviewItemList = MutableStateFlow<List<ReviewItem>>(emptyList())
    val reviewTitle = MutableStateFlow("")
    /**
     * Formats a two-digit day, full month name and four-digit year in the device locale, always in
     * Toronto time rather than the device's zone.
     */
    val dateFormater = SimpleDateFormat(
        "dd MMMM yyyy",
        Locale.getDefault()
    ).apply { timeZone = TimeZone.getTimeZone("America/Toronto") }
}
