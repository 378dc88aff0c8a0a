/*
 * Holds three shared providers created when the class loads, using ids 6, 7 and 8. Their get()
 * returns GlobalScope.INSTANCE, InterpreterInitializerImpl.INSTANCE and a new
 * DefaultStripeNetworkClient on each call, respectively.
 */
package com.stripe.android.identity.injection;

import com.stripe.android.core.injection.CoreCommonModule_ProvideLocaleFactory;

public abstract class IdentityCommonModule_Companion_ProvideGlobalScopeFactory$InstanceHolder {
  public static final CoreCommonModule_ProvideLocaleFactory INSTANCE = new CoreCommonModule_ProvideLocaleFactory(6);
  public static final CoreCommonModule_ProvideLocaleFactory INSTANCE$1 = new CoreCommonModule_ProvideLocaleFactory(7);
  public static final CoreCommonModule_ProvideLocaleFactory INSTANCE$2 = new CoreCommonModule_ProvideLocaleFactory(8);
}
