/*
 * Supplies many unrelated dependencies through one Provider class, where the integer id fixed at
 * construction picks what get() returns. Depending on the id, get() returns the default locale,
 * the main or IO dispatcher, a logger, one-element tag sets, constant false flags, shared
 * singletons or freshly created objects. Other classes create instances with fixed ids; for
 * example, the holder class in the identity injection package uses ids 6, 7 and 8. Each instance
 * therefore always yields the same kind of dependency.
 */
package com.stripe.android.core.injection;

import androidx.core.os.LocaleListCompat;

import com.stripe.android.PaymentAuthConfig;
import com.stripe.android.core.Logger$Companion;
import com.stripe.android.core.networking.DefaultStripeNetworkClient;
import com.stripe.android.core.utils.DefaultDurationProvider;
import com.stripe.android.customersheet.injection.CustomerSheetViewModelModule_Companion_IoContextFactory$InstanceHolder;
import com.stripe.android.mlcore.impl.InterpreterInitializerImpl;
import com.stripe.android.payments.core.authentication.RealRedirectResolver;
import com.stripe.android.paymentsheet.addresselement.AddressElementNavigator;
import com.stripe.android.paymentsheet.analytics.EventReporter$Mode;
import com.stripe.android.paymentsheet.cvcrecollection.CvcRecollectionHandlerImpl;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.DefaultBacsMandateConfirmationLauncherFactory;
import com.stripe.android.paymentsheet.ui.DefaultEditPaymentMethodViewInteractor$Factory;
import com.stripe.android.stripe3ds2.transaction.MessageVersionRegistry;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Locale;
import java.util.Set;

import kotlin.collections.SetsKt__SetsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class CoreCommonModule_ProvideLocaleFactory implements Provider {
  /**
   * Set only by the constructors and never reassigned, so every get() call on one instance takes
   * the same switch branch.
   */
  public final int $r8$classId;

  public CoreCommonModule_ProvideLocaleFactory(int classId) {
    $r8$classId = classId;
  }

  // Several providers share this class; the class id selects which dependency is returned.
  @Override
  public final Object get() {
    // Stays null so that case 0 returns null when the adjusted default locale list is empty.
    Locale locale = null;
    switch ($r8$classId) {
      case 0:
        {
          // For an adjusted default list of [fr-FR, en-US], the list is kept and fr-FR, the first
          // entry, is returned.
          LocaleListCompat adjustedDefault = LocaleListCompat.getAdjustedDefault();
          if (adjustedDefault.mImpl.isEmpty()) {
            adjustedDefault = null;
          }
          return adjustedDefault != null ? adjustedDefault.mImpl.get(0) : locale;
        }
      case 1:
        {
          DefaultScheduler scheduler = Dispatchers.Default;
          HandlerContext dispatcher = MainDispatcherLoader.dispatcher;
          // checkNotNullFromProvides throws if the value is null, so ids 1, 2, 11 and 16 never
          // hand null to a caller.
          Preconditions.checkNotNullFromProvides(dispatcher);
          return dispatcher;
        }
      case 2:
        {
          DefaultIoScheduler scheduler = Dispatchers.IO;
          Preconditions.checkNotNullFromProvides(scheduler);
          return scheduler;
        }
      case 3:
        {
          // The other provider's result is discarded, and the condition is constant false, so this
          // branch always returns NOOP_LOGGER.
          CustomerSheetViewModelModule_Companion_IoContextFactory$InstanceHolder.INSTANCE$2.get();
          return Boolean.FALSE.booleanValue() ? Logger$Companion.REAL_LOGGER : Logger$Companion.NOOP_LOGGER;
        }
      case 4:
        // Returns a set holding only "CustomerSheet"; id 21 returns the same shape with
        // "PaymentSheet".
        return (Set) SetsKt__SetsKt.setOf("CustomerSheet");
      case 5:
        return Boolean.FALSE;
      case 6:
        return GlobalScope.INSTANCE;
      case 7:
        return InterpreterInitializerImpl.INSTANCE;
      case 8:
        // Unlike the singleton branches such as 6, 7 and 14, this branch builds a new client on
        // every call.
        return new DefaultStripeNetworkClient(null, null, 31);
      case 9:
        return Boolean.FALSE;
      case 10:
        return new RealRedirectResolver();
      case 11:
        {
          PaymentAuthConfig config = PaymentAuthConfig.DEFAULT;
          Preconditions.checkNotNullFromProvides(config);
          return config;
        }
      case 12:
        return new MessageVersionRegistry();
      case 13:
        return new AddressElementNavigator();
      case 14:
        return DefaultBacsMandateConfirmationLauncherFactory.INSTANCE;
      case 15:
        return new CvcRecollectionHandlerImpl();
      case 16:
        {
          DefaultDurationProvider instance = DefaultDurationProvider.instance;
          Preconditions.checkNotNullFromProvides(instance);
          return instance;
        }
      case 17:
        return Boolean.FALSE;
      case 18:
        return DefaultEditPaymentMethodViewInteractor$Factory.INSTANCE;
      case 19:
        return EventReporter$Mode.Complete;
      case 20:
        return Boolean.FALSE;
      case 21:
        return (Set) SetsKt__SetsKt.setOf("PaymentSheet");
      // Any id without its own case, negative ones included, returns Boolean.FALSE, like ids 5, 9,
      // 17 and 20.
      default:
        return Boolean.FALSE;
    }
  }

  /**
   * The first argument is ignored, so this behaves exactly like the single-argument constructor.
   */
  public CoreCommonModule_ProvideLocaleFactory(Object unused, int classId) {
    $r8$classId = classId;
  }
}
