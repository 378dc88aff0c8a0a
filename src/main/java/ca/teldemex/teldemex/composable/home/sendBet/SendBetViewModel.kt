/*
 * Holds the send-bet form state shared by the action, setup and handler functions. It keeps the
 * loaded request, observable form fields paired with their error messages, the loading flag, and
 * the use cases those functions call.
 */
package ca.teldemex.teldemex.composable.home.sendBet

import ca.teldemex.teldemex.composable.home.profile.ProfileCardUserInput
import ca.teldemex.teldemex.usecase.GetDateFormattedForBackEndUseCase
import ca.teldemex.teldemex.usecase.GetRequestUseCase
import ca.teldemex.teldemex.usecase.SendPriceToCustomerUseCase
import ca.teldemex.teldemex.util.BaseViewModel
import com.parse.ParseObject
import kotlinx.coroutines.flow.MutableStateFlow
import java.text.SimpleDateFormat
import java.util.Locale

class SendBetViewModel(
    val getRequestUseCase: GetRequestUseCase,
    val sendPriceToCustomerUseCase: SendPriceToCustomerUseCase,
    val getDateFormattedForBackEndUseCase: GetDateFormattedForBackEndUseCase
) : BaseViewModel() {
    var request: ParseObject? = null
    /**
     * A UTC timestamp set by the date-picker handler. Before sending, only its presence is
     * checked. dateOfInterventionLabel holds the matching display text.
     */
    var dateOfIntervention: String? = null
    val profileCardUserInput = MutableStateFlow<ProfileCardUserInput.User?>(null)
    val serviceName = MutableStateFlow("")
    val amount = MutableStateFlow<Float?>(null)
    val amountError = MutableStateFlow<String?>(null)
    val dateOfInterventionLabel = MutableStateFlow("")
    val dateOfInterventionError = MutableStateFlow<String?>(null)
    val message = MutableStateFlow("")
    val feeLabel = MutableStateFlow("")
    val isButtonLoading = MutableStateFlow(false)
    /**
     * Month names follow the device locale. The handler picks between these two formats by
     * language, and both use the device time zone.
     */
    val dateFormatterFr = SimpleDateFormat("d MMMM yyyy 'à' HH'h'mm", Locale.getDefault())
    val dateFormatterEn = SimpleDateFormat("d MMMM yyyy 'at' HH'h'mm", Locale.getDefault())
    /**
     * Does nothing until sendBetScreenSetup replaces it.
     */
    var onBetCreated: () -> Unit = {}
}
