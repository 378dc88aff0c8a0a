package ca.teldemex.teldemex.composable.home.profile

import ca.teldemex.teldemex.usecase.SaveFileUseCase
import ca.teldemex.teldemex.util.BaseViewModel
import ca.teldemex.teldemex.util.UIText
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Fields hold placeholders until ProfileScreenUpdater runs; onSettingsClicked stays null until
 * then.
 */
class ProfileViewModel(
    val saveFileUseCase: SaveFileUseCase
) : BaseViewModel() {

    // Click handlers
    var onSettingsClicked: (() -> Unit)? = null

    // Observable text models
    val name = MutableStateFlow("")
    val email = MutableStateFlow("")
    val phone = MutableStateFlow("")

    // Rating
    val rating = MutableStateFlow<Float?>(5f)

    // Payment button
    val paymentButtonLabel = MutableStateFlow<UIText>(UIText.DynamicString(""))

    // Image URL
    val profilePictureUrl = MutableStateFlow<String?>(null)

    // Unread message count
    val unreadMessageCount = MutableStateFlow<String?>(null)

}
