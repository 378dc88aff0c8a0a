package ca.teldemex.teldemex.composable.home.profile;

import ca.teldemex.teldemex.util.BaseViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowImpl;

public final class ProfileCardViewModel extends BaseViewModel {
    /**
     * Starts as null rather than an empty string, as does rating, so collectors must accept a null
     * first value.
     */
    public final StateFlowImpl profilePictureUrl = FlowKt.MutableStateFlow(null);
    public final StateFlowImpl name = FlowKt.MutableStateFlow("");
    public final StateFlowImpl memberSinceLabel = FlowKt.MutableStateFlow("");
    public final StateFlowImpl rating = FlowKt.MutableStateFlow(null);
    public final StateFlowImpl numberOfRating = FlowKt.MutableStateFlow("");
}
