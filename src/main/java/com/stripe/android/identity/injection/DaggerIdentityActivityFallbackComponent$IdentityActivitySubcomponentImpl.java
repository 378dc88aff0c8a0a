/*
 * Wires a subcomponent's providers from verification args and a parent IdentityScanFlow. The args
 * and three members of the parent feed one analytics-request provider, which in turn feeds the FPS
 * tracker provider and the screen tracker provider. Each provider is wrapped in DoubleCheck, so
 * its object is built on the first get() and then reused. The two constructors do identical wiring
 * and differ only in the class id they store.
 */
package com.stripe.android.identity.injection;

import com.stripe.android.identity.IdentityVerificationSheetContract$Args;
import com.stripe.android.identity.analytics.FPSTracker_Factory;
import com.stripe.android.identity.camera.IdentityScanFlow;
import com.stripe.android.link.LinkActivityContract_Factory;
import com.stripe.android.link.account.LinkAccountManager_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class DaggerIdentityActivityFallbackComponent$IdentityActivitySubcomponentImpl {
  public final int $r8$classId;

  public final Object identityActivityFallbackComponentImpl;

  public final IdentityVerificationSheetContract$Args args;

  public final Provider identityAnalyticsRequestFactoryProvider;

  public final Provider fPSTrackerProvider;

  public final Provider screenTrackerProvider;

  public DaggerIdentityActivityFallbackComponent$IdentityActivitySubcomponentImpl(
      IdentityScanFlow identityActivityFallbackComponentImpl,
      IdentityVerificationSheetContract$Args args) {
    $r8$classId = 0;
    this.identityActivityFallbackComponentImpl = identityActivityFallbackComponentImpl;
    this.args = args;
    // Wraps the plain args value as a provider so it can be passed to the factory next to the
    // parent's providers.
    InstanceFactory factory = InstanceFactory.create(args);
    // These casts throw ClassCastException unless the parent's fields hold an InstanceFactory and
    // Provider instances.
    InstanceFactory modelPerformanceTracker = (InstanceFactory) identityActivityFallbackComponentImpl.modelPerformanceTracker;
    Provider aggregator = (Provider) identityActivityFallbackComponentImpl.aggregator;
    Provider analyzerPool = (Provider) identityActivityFallbackComponentImpl.analyzerPool;
    // This assignment must come first: both tracker providers below take it as input, and a null
    // here would reach them unnoticed.
    identityAnalyticsRequestFactoryProvider = DoubleCheck.provider(new LinkAccountManager_Factory(modelPerformanceTracker,
        factory, aggregator, analyzerPool));
    // Because the shared analytics provider is itself DoubleCheck-wrapped, both trackers receive
    // the same request-factory instance.
    fPSTrackerProvider = DoubleCheck.provider(new FPSTracker_Factory(identityAnalyticsRequestFactoryProvider, 0));
    screenTrackerProvider = DoubleCheck.provider(new LinkActivityContract_Factory(identityAnalyticsRequestFactoryProvider,
        4));
  }

  // The extra parameter only distinguishes this constructor, which sets class id 1.
  public DaggerIdentityActivityFallbackComponent$IdentityActivitySubcomponentImpl(
      IdentityScanFlow identityActivityFallbackComponentImpl,
      IdentityVerificationSheetContract$Args args, byte marker) {
    // Apart from this id, the wiring below repeats the first constructor step for step, so any
    // change must be made in both.
    $r8$classId = 1;
    this.identityActivityFallbackComponentImpl = identityActivityFallbackComponentImpl;
    this.args = args;
    InstanceFactory factory = InstanceFactory.create(args);
    InstanceFactory modelPerformanceTracker = (InstanceFactory) identityActivityFallbackComponentImpl.modelPerformanceTracker;
    Provider aggregator = (Provider) identityActivityFallbackComponentImpl.aggregator;
    Provider analyzerPool = (Provider) identityActivityFallbackComponentImpl.analyzerPool;
    identityAnalyticsRequestFactoryProvider = DoubleCheck.provider(new LinkAccountManager_Factory(modelPerformanceTracker,
        factory, aggregator, analyzerPool));
    fPSTrackerProvider = DoubleCheck.provider(new FPSTracker_Factory(identityAnalyticsRequestFactoryProvider, 0));
    screenTrackerProvider = DoubleCheck.provider(new LinkActivityContract_Factory(identityAnalyticsRequestFactoryProvider,
        4));
  }
}
