package ca.teldemex.teldemex.composable.home;

import androidx.compose.animation.AnimatedContentTransitionScopeImpl;
import androidx.compose.animation.AnimatedContentTransitionScopeImpl$ChildData;
import androidx.compose.animation.ContentTransform;
import androidx.compose.animation.CrossfadeKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.EnterTransitionImpl;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.ExitTransitionImpl;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.TextFieldCursorKt$cursor$1;
import androidx.compose.material.ExposedDropdownMenu_androidKt$ExposedDropdownMenuBox$scope$1$1;
import androidx.compose.material.MenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ThreadMap_jvmKt;
import androidx.compose.runtime.snapshots.GlobalSnapshot$1$1$1;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.LayoutKt$materializerOf$1;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.paging.HintHandler$processHint$1;
import androidx.tracing.Trace;
import androidx.work.JobListenableFuture$1;

import ca.teldemex.teldemex.activity.MainActivity$onCreate$2$1$2;
import ca.teldemex.teldemex.composable.home.profile.ProfileViewModel;

import com.stripe.android.identity.networking.models.VerificationPage;
import com.stripe.android.identity.viewmodel.IdentityScanViewModel;
import com.stripe.android.identity.viewmodel.IdentityScanViewModel$State;
import com.stripe.android.identity.viewmodel.IdentityViewModel;

import io.sentry.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.StateFlowImpl;

import unnamed.TeammateSheetContentKt;

/**
 * A single Function2 shared by six bodies selected by $r8$classId. The field names come from the
 * HomeScreen case, but every branch casts them to its own types, so a field's meaning depends on
 * the branch.
 */
public final class HomeScreenKt$HomeScreen$2 extends Lambda implements Function2 {
    public final int $r8$classId;
    public final Object $openRequest;
    public final Object $onSettingsClicked;
    public final Object $onEditProfileClicked;
    public final Object $onPaymentMethodClicked;
    public final Object $onReviewClicked;
    public final Object $onServiceTaskClicked;

    /**
     * This constructor stores the composable content in $onServiceTaskClicked. Branches 1, 2 and 3
     * read it back as a ComposableLambdaImpl.
     */
    public HomeScreenKt$HomeScreen$2(Object openRequest, Object onSettingsClicked, Object onEditProfileClicked,
            Object onPaymentMethodClicked, Object onReviewClicked, ComposableLambdaImpl content, int classId) {
        super(2);
        $r8$classId = classId;
        $openRequest = openRequest;
        $onSettingsClicked = onSettingsClicked;
        $onEditProfileClicked = onEditProfileClicked;
        $onPaymentMethodClicked = onPaymentMethodClicked;
        $onReviewClicked = onReviewClicked;
        $onServiceTaskClicked = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch ($r8$classId) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    int updateChangedFlags = Updater.updateChangedFlags(9);
                    MainActivity$onCreate$2$1$2 onReviewClicked = (MainActivity$onCreate$2$1$2) $onReviewClicked;
                    JobListenableFuture$1 onServiceTaskClicked = (JobListenableFuture$1) $onServiceTaskClicked;
                    MainActivity$onCreate$2$1$2 onSettingsClicked = (MainActivity$onCreate$2$1$2) $onSettingsClicked;
                    MainActivity$onCreate$2$1$2 onEditProfileClicked = (MainActivity$onCreate$2$1$2) $onEditProfileClicked;
                    MainActivity$onCreate$2$1$2 onPaymentMethodClicked = (MainActivity$onCreate$2$1$2) $onPaymentMethodClicked;
                    TeammateSheetContentKt.HomeScreen((StateFlowImpl) $openRequest, onSettingsClicked, onEditProfileClicked,
                            onPaymentMethodClicked, onReviewClicked, onServiceTaskClicked, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    ComposerImpl skippingComposer;
                    // When bits 0xb equal 2 and the composer is skipping, the whole child is left
                    // as composed and nothing below runs.
                    if ((((Number) changedArg).intValue() & 0xb) == 2 && (skippingComposer = (ComposerImpl) composer).getSkipping()) {
                        skippingComposer.skipToGroupEnd();
                    } else {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        composerImpl.startReplaceableGroup(-492369756);
                        Object rememberedTransform = composerImpl.rememberedValue();
                        NeverEqualPolicy empty = Composer$Companion.Empty;
                        Function1 transitionSpec = (Function1) $onEditProfileClicked;
                        AnimatedContentTransitionScopeImpl transitionScope = (AnimatedContentTransitionScopeImpl) $onPaymentMethodClicked;
                        // The ContentTransform is built from transitionSpec only when the slot is
                        // empty. After that the spec is not invoked again for the enter part while
                        // this slot lives.
                        if (rememberedTransform == empty) {
                            rememberedTransform = (ContentTransform) transitionSpec.invoke(transitionScope);
                            composerImpl.updateRememberedValue(rememberedTransform);
                        }
                        composerImpl.end(false);
                        ContentTransform transform = (ContentTransform) rememberedTransform;
                        Transition transition = (Transition) $openRequest;
                        Object targetState = transition.getSegment().getTargetState();
                        Object childState = $onSettingsClicked;
                        Boolean isTargetState = Intrinsics.areEqual(targetState, childState);
                        composerImpl.startReplaceableGroup(1157296644);
                        // The exit is recomputed only when this child gains or loses target
                        // status. The spec is invoked again on each switch, not on every
                        // recomposition.
                        boolean changed = composerImpl.changed(isTargetState);
                        Object rememberedExit = composerImpl.rememberedValue();
                        // The child that is the target never exits; the others use the spec's exit
                        if (changed || rememberedExit == empty) {
                            rememberedExit = Intrinsics.areEqual(transition.getSegment().getTargetState(), childState) ? ExitTransition.None
                                    : ((ContentTransform) transitionSpec.invoke(transitionScope)).initialContentExit;
                            composerImpl.updateRememberedValue(rememberedExit);
                        }
                        composerImpl.end(false);
                        ExitTransition exit = (ExitTransition) rememberedExit;
                        composerImpl.startReplaceableGroup(-492369756);
                        Object rememberedData = composerImpl.rememberedValue();
                        ParcelableSnapshotMutableState targetStateDelegate = transition.targetState$delegate;
                        // ChildData is created once per slot. Its isTarget is set here for the
                        // first pass and set again below on every pass.
                        if (rememberedData == empty) {
                            boolean areEqual = Intrinsics.areEqual(childState, targetStateDelegate.getValue());
                            AnimatedContentTransitionScopeImpl$ChildData newData = new AnimatedContentTransitionScopeImpl$ChildData();
                            rememberedData = newData;
                            newData.isTarget = areEqual;
                            composerImpl.updateRememberedValue(rememberedData);
                        }
                        composerImpl.end(false);
                        AnimatedContentTransitionScopeImpl$ChildData data = (AnimatedContentTransitionScopeImpl$ChildData) rememberedData;
                        EnterTransition targetContentEnter = transform.targetContentEnter;
                        Modifier layoutModifier = LayoutKt.layout(Modifier$Companion.$$INSTANCE,
                                new LayoutKt$materializerOf$1(transform, 1));
                        // This is reassigned on every recomposition, so a child that stops being
                        // the target has its flag cleared even though the object is remembered.
                        data.isTarget = Intrinsics.areEqual(childState, targetStateDelegate.getValue());
                        // ChildData is chained after the layout modifier, so the same remembered
                        // instance is attached on every pass.
                        Modifier childModifier = layoutModifier.then(data);
                        GlobalSnapshot$1$1$1 visible = new GlobalSnapshot$1$1$1(childState, 1);
                        composerImpl.startReplaceableGroup(841088387);
                        boolean exitChanged = composerImpl.changed(exit);
                        Object rememberedShouldDispose = composerImpl.rememberedValue();
                        // shouldDispose is rebuilt whenever exit changes, so it never holds an
                        // older ExitTransition than the one passed to AnimatedEnterExitImpl.
                        if (exitChanged || rememberedShouldDispose == empty) {
                            rememberedShouldDispose = new HintHandler$processHint$1(exit, 1);
                            composerImpl.updateRememberedValue(rememberedShouldDispose);
                        }
                        Function2 shouldDispose = (Function2) rememberedShouldDispose;
                        composerImpl.end(false);
                        SnapshotStateList currentlyVisible = (SnapshotStateList) $onReviewClicked;
                        ComposableLambdaImpl content = (ComposableLambdaImpl) $onServiceTaskClicked;
                        CrossfadeKt.AnimatedEnterExitImpl(transition, visible, childModifier, targetContentEnter, exit,
                                shouldDispose,
                                ThreadMap_jvmKt.composableLambda(composerImpl, -616195562,
                                new TextFieldCursorKt$cursor$1(transitionScope, childState, currentlyVisible, content, 1)), composerImpl, 12582912);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    int updateChangedFlags = Updater.updateChangedFlags(196609);
                    ComposableLambdaImpl content = (ComposableLambdaImpl) $onServiceTaskClicked;
                    // Here $onEditProfileClicked and $onPaymentMethodClicked hold the enter and
                    // exit transitions, and $onReviewClicked holds the String passed as the label
                    // argument.
                    EnterTransitionImpl enter = (EnterTransitionImpl) $onEditProfileClicked;
                    ExitTransitionImpl exit = (ExitTransitionImpl) $onPaymentMethodClicked;
                    CrossfadeKt.AnimatedVisibility((MutableTransitionState) $openRequest,
                            (Modifier$Companion) $onSettingsClicked, enter, exit, (String) $onReviewClicked, content,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    ComposerImpl skippingComposer;
                    if ((((Number) changedArg).intValue() & 0xb) == 2 && (skippingComposer = (ComposerImpl) composer).getSkipping()) {
                        skippingComposer.skipToGroupEnd();
                    } else {
                        ExposedDropdownMenu_androidKt$ExposedDropdownMenuBox$scope$1$1 menuBoxScope = (ExposedDropdownMenu_androidKt$ExposedDropdownMenuBox$scope$1$1) $onPaymentMethodClicked;
                        // The menu height and width are stored as pixel ints and converted with
                        // the density. At density 2.0, a 600 px height becomes a 300 dp maximum.
                        int menuHeight = menuBoxScope.$menuHeight$delegate.getIntValue();
                        Density density = menuBoxScope.$density;
                        float maxHeight = density.toDp_u2uoSUM(menuHeight);
                        // Limit the menu to the available height and match the anchor's width
                        Modifier modifier = SizeKt.width_3ABfNKs(SizeKt.heightIn_VpY3zN4$default((Modifier$Companion) $onReviewClicked,
                                0.0F, maxHeight, 1), density.toDp_u2uoSUM(menuBoxScope.$width$delegate.getIntValue()));
                        ComposableLambdaImpl content = (ComposableLambdaImpl) $onServiceTaskClicked;
                        // The transition state, expanded-state holder and scroll state come from
                        // $openRequest, $onSettingsClicked and $onEditProfileClicked.
                        MenuKt.DropdownMenuContent((MutableTransitionState) $openRequest,
                                (MutableState) $onSettingsClicked, (ScrollState) $onEditProfileClicked, modifier, content,
                                composer, 48);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    int updateChangedFlags = Updater.updateChangedFlags(262153);
                    Function0 onReviewClicked = (Function0) $onReviewClicked;
                    // The view model sits in $openRequest and the NavController in
                    // $onServiceTaskClicked. The four Function0 callbacks follow in the same order
                    // as in the HomeScreen branch.
                    Trace.ProfileScreen((ProfileViewModel) $openRequest, (Function0) $onSettingsClicked,
                            (Function0) $onEditProfileClicked, (Function0) $onPaymentMethodClicked, onReviewClicked,
                            (NavController) $onServiceTaskClicked, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    int updateChangedFlags = Updater.updateChangedFlags(299585);
                    IdentityScanViewModel scanViewModel = (IdentityScanViewModel) $onSettingsClicked;
                    IdentityViewModel identityViewModel = (IdentityViewModel) $onEditProfileClicked;
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) $onPaymentMethodClicked;
                    // The scan state is in $openRequest, the verification page in $onReviewClicked
                    // and the NavController in $onServiceTaskClicked.
                    Objects.LiveCaptureLaunchedEffect((IdentityScanViewModel$State) $openRequest, scanViewModel, identityViewModel,
                            lifecycleOwner, (VerificationPage) $onReviewClicked, (NavController) $onServiceTaskClicked, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * This constructor takes the last slot as a plain Object. Whichever branch runs decides its
     * type at invoke time.
     */
    public HomeScreenKt$HomeScreen$2(Object openRequest, Object onSettingsClicked, Object onEditProfileClicked,
            Object onPaymentMethodClicked, Object onReviewClicked, Object onServiceTaskClicked, int changed, int classId) {
        super(2);
        $r8$classId = classId;
        $openRequest = openRequest;
        $onSettingsClicked = onSettingsClicked;
        $onEditProfileClicked = onEditProfileClicked;
        $onPaymentMethodClicked = onPaymentMethodClicked;
        $onReviewClicked = onReviewClicked;
        $onServiceTaskClicked = onServiceTaskClicked;
    }
}
