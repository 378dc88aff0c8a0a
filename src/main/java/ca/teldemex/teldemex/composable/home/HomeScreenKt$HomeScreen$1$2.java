package ca.teldemex.teldemex.composable.home;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.navigation.NavHostController;
import androidx.tracing.Trace;

import ca.teldemex.teldemex.activity.MainActivity$onCreate$2$1$2;
import ca.teldemex.teldemex.composable.home.profile.ProfileViewModel;
import ca.teldemex.teldemex.util.ErrorPopupKt;
import ca.teldemex.teldemex.util.ModifierKt;

import com.ramcosta.composedestinations.scope.AnimatedDestinationScopeImpl;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor$SavedPaymentMethodAction;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt$PaymentMethodVerticalLayoutUI$1;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt$PaymentMethodVerticalLayoutUI$3;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.scope.Scope;

/**
 * A single Function3 body shared by two lambdas. $r8$classId picks the branch, and each field's
 * runtime type depends on that branch, whatever its name says.
 */
public final class HomeScreenKt$HomeScreen$1$2 extends Lambda implements Function3 {
    public final int $r8$classId;
    public final Object $onSettingsClicked;
    public final Serializable $onEditProfileClicked;
    public final Lambda $onPaymentMethodClicked;
    public final Lambda $onReviewClicked;
    public final Object $navController;

    /**
     * The argument order must match what the chosen branch casts. Branch 0 treats the first four
     * callback slots as MainActivity$onCreate$2$1$2 and the last as NavHostController. The other
     * branch expects payment-method types. A mismatch only surfaces as a ClassCastException when
     * invoke runs.
     */
    public HomeScreenKt$HomeScreen$1$2(Object onSettingsClicked, Serializable onEditProfileClicked,
            Lambda onPaymentMethodClicked, Lambda onReviewClicked, Object navController, int classId) {
        super(3);
        $r8$classId = classId;
        $onSettingsClicked = onSettingsClicked;
        $onEditProfileClicked = onEditProfileClicked;
        $onPaymentMethodClicked = onPaymentMethodClicked;
        $onReviewClicked = onReviewClicked;
        $navController = navController;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        // A classId of 0 renders the profile destination. Any other value renders the trailing
        // content of a saved payment method row.
        switch ($r8$classId) {
            case 0:
                {
                    AnimatedDestinationScopeImpl destinationScope = (AnimatedDestinationScopeImpl) receiver;
                    Composer composer = (Composer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    Intrinsics.checkNotNullParameter(destinationScope, "$this$composable");
                    ComposerImpl skippingComposer;
                    // Nothing changed and the composer may skip: leave the group as it is
                    if ((changed & 0x51) == 16 && (skippingComposer = (ComposerImpl) composer).getSkipping()) {
                        skippingComposer.skipToGroupEnd();
                    } else {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        // This group must stay paired with end(false) below. It keeps the slots
                        // used by the view model lookup apart from those used by ProfileScreen.
                        composerImpl.startReplaceableGroup(-1614864554);
                        // Resolve the ProfileViewModel through Koin for the current ViewModelStoreOwner
                        ViewModelStoreOwner owner = LocalViewModelStoreOwner.getCurrent(composerImpl);
                        // With no owner there is no ViewModelStore to hold the view model, so
                        // composition stops here with this message.
                        if (owner == null) {
                            throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        }
                        CreationExtras extras = CollectionsKt__CollectionsKt.defaultExtras(owner, composerImpl);
                        Scope koinScope = KoinApplicationKt.currentKoinScope(composerImpl);
                        ViewModel viewModel = ErrorPopupKt.resolveViewModel(Reflection.getOrCreateKotlinClass(ProfileViewModel.class),
                                owner.getViewModelStore(), extras, koinScope);
                        composerImpl.end(false);
                        ProfileViewModel profileViewModel = (ProfileViewModel) viewModel;
                        MainActivity$onCreate$2$1$2 onPaymentMethodClicked = (MainActivity$onCreate$2$1$2) $onPaymentMethodClicked;
                        MainActivity$onCreate$2$1$2 onReviewClicked = (MainActivity$onCreate$2$1$2) $onReviewClicked;
                        // ProfileScreen receives the resolved view model first, then the four
                        // callbacks in the order settings, edit profile, payment method, review,
                        // then the nav controller.
                        Trace.ProfileScreen(profileViewModel, (MainActivity$onCreate$2$1$2) $onSettingsClicked,
                                (MainActivity$onCreate$2$1$2) $onEditProfileClicked, onPaymentMethodClicked, onReviewClicked,
                                (NavHostController) $navController, composerImpl, 262152);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    RowScope rowScope = (RowScope) receiver;
                    Composer composer = (Composer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    Intrinsics.checkNotNullParameter(rowScope, "$this$SavedPaymentMethodRowButton");
                    ComposerImpl skippingComposer;
                    // This uses the same skip rule as branch 0: when bits 0x51 equal 16 and the
                    // composer is skipping, the row's trailing content is reused without
                    // recomposing.
                    if ((changed & 0x51) == 16 && (skippingComposer = (ComposerImpl) composer).getSkipping()) {
                        skippingComposer.skipToGroupEnd();
                    } else {
                        PaymentMethodVerticalLayoutUIKt$PaymentMethodVerticalLayoutUI$1 firstCallback = (PaymentMethodVerticalLayoutUIKt$PaymentMethodVerticalLayoutUI$1) $onPaymentMethodClicked;
                        PaymentMethodVerticalLayoutUIKt$PaymentMethodVerticalLayoutUI$1 secondCallback = (PaymentMethodVerticalLayoutUIKt$PaymentMethodVerticalLayoutUI$1) $onReviewClicked;
                        PaymentMethodVerticalLayoutUIKt$PaymentMethodVerticalLayoutUI$3 thirdCallback = (PaymentMethodVerticalLayoutUIKt$PaymentMethodVerticalLayoutUI$3) $navController;
                        // In this branch the profile-named fields carry payment-method values: the
                        // displayable method, its action and three callbacks, passed in that
                        // order.
                        ModifierKt._access$SavedPaymentMethodTrailingContent((DisplayableSavedPaymentMethod) $onSettingsClicked,
                                (PaymentMethodVerticalLayoutInteractor$SavedPaymentMethodAction) $onEditProfileClicked,
                                firstCallback, secondCallback, thirdCallback, composer, 8);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
