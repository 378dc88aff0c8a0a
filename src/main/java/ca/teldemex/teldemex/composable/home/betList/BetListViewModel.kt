/*
 * Holds the bet list screen state: subscribeBetList fills betItemList and betClicked, and the
 * subscription ends when the model is cleared.
 */
package ca.teldemex.teldemex.composable.home.betList

import ca.teldemex.teldemex.usecase.SubscribeBetListUseCase
import ca.teldemex.teldemex.util.BaseViewModel

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow

class BetListViewModel(
    val subscribeBetListUseCase: SubscribeBetListUseCase
) : BaseViewModel() {
    val betItemList = MutableStateFlow(emptyList<BetItem>())
    var betClicked: (String) -> Unit = { }
    /**
     * Always French names, no year, in the device's default time zone.
     */
    val formatter = SimpleDateFormat(
        "EEEE d MMM HH'h'mm",
        Locale.FRENCH
    )

    override fun onCleared() {
        super.onCleared()
        subscribeBetListUseCase.unsubscribe()
    }
}
