package ca.teldemex.teldemex.composable.home.betDetail;

import ca.teldemex.teldemex.model.Bet;
import ca.teldemex.teldemex.usecase.GetBetUseCase;
import ca.teldemex.teldemex.util.BaseViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowImpl;

/**
 * Every label starts as an empty string or null until the view model fills it. Observers must
 * accept those values.
 */
public final class BetDetailViewModel extends BaseViewModel {

    /**
     * These callbacks and bet are null until something outside this class assigns them. Nothing in
     * this class sets them.
     */
    public Function0 navigateUp;
    public Function2 navigateRecapActivity;

    public final GetBetUseCase getBetUseCase;
    public final StateFlowImpl profileCardUserInput;
    public final StateFlowImpl messageTitle;
    public final StateFlowImpl message;
    public final StateFlowImpl priceLabel;
    public final StateFlowImpl dateLabel;
    public final StateFlowImpl title;
    public final StateFlowImpl buttonTitle;
    public Bet bet;

    public BetDetailViewModel(GetBetUseCase getBetUseCase) {
        this.getBetUseCase = getBetUseCase;
        // Unlike the other labels, this flow and message start as null rather than "".
        profileCardUserInput = FlowKt.MutableStateFlow(null);
        messageTitle = FlowKt.MutableStateFlow("");
        message = FlowKt.MutableStateFlow(null);
        priceLabel = FlowKt.MutableStateFlow("");
        dateLabel = FlowKt.MutableStateFlow("");
        title = FlowKt.MutableStateFlow("");
        buttonTitle = FlowKt.MutableStateFlow("");
    }
}
