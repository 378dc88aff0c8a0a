/*
 * Holds the state of a bet detail screen as mutable state flows, together with the bet itself, a
 * GetBetUseCase and two navigation callbacks. The constructor stores the use case and seeds every
 * flow. The label flows start as empty strings, while profileCardUserInput and message start as
 * null.
 */
package ca.teldemex.teldemex.composable.home.betDetail;

import ca.teldemex.teldemex.model.Bet;
import ca.teldemex.teldemex.usecase.GetBetUseCase;
import ca.teldemex.teldemex.util.BaseViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ca.teldemex.teldemex.composable.home.profile.ProfileCardUserInput;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BetDetailViewModel extends BaseViewModel {

    /**
     * Public and not final, so it stays null until assigned, and calling it before then throws
     * NullPointerException. The same holds for navigateRecapActivity.
     */
    public Function0 navigateUp;
    public Function2 navigateRecapActivity;

    public final GetBetUseCase getBetUseCase;
    public final MutableStateFlow<ProfileCardUserInput.User> profileCardUserInput;
    public final MutableStateFlow<String> messageTitle;
    public final MutableStateFlow<String> message;
    public final MutableStateFlow<String> priceLabel;
    public final MutableStateFlow<String> dateLabel;
    public final MutableStateFlow<String> title;
    public final MutableStateFlow<String> buttonTitle;
    public Bet bet;

    public BetDetailViewModel(GetBetUseCase getBetUseCase) {
        this.getBetUseCase = getBetUseCase;
        profileCardUserInput = StateFlowKt.MutableStateFlow(null);
        messageTitle = StateFlowKt.MutableStateFlow("");
        // Seeded with null rather than an empty string, so collectors of message must handle null.
        message = StateFlowKt.MutableStateFlow(null);
        priceLabel = StateFlowKt.MutableStateFlow("");
        dateLabel = StateFlowKt.MutableStateFlow("");
        title = StateFlowKt.MutableStateFlow("");
        buttonTitle = StateFlowKt.MutableStateFlow("");
    }
}
