/*
 * Holds a profile card's displayed state in five MutableStateFlow fields that UI code collects and
 * other code writes. The three text flows start as empty strings, while the picture URL and the
 * rating start null until something sets them.
 */
package ca.teldemex.teldemex.composable.home.profile;

import ca.teldemex.teldemex.util.BaseViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ProfileCardViewModel extends BaseViewModel {
    public final MutableStateFlow<String> profilePictureUrl = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<String> name = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow<String> memberSinceLabel = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow<Float> rating = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<String> numberOfRating = StateFlowKt.MutableStateFlow("");
}
