/*
 * Collects the inputs for building the identity activity subcomponent: the verification args, a
 * view-model factory and four IdentityActivity references for separate roles, plus the parent
 * component and an id fixed at construction. The input fields are public and mutable, and nothing
 * here checks that they are set before use.
 */
package com.stripe.android.identity.injection;

import com.stripe.android.identity.IdentityActivity;
import com.stripe.android.identity.IdentityVerificationSheetContract$Args;
import com.stripe.android.stripe3ds2.views.ChallengeActivityViewModel$Factory;

public final class DaggerIdentityActivityFallbackComponent$IdentityActivitySubcomponentBuilder {
  public IdentityActivity appSettingsOpenable;

  public IdentityVerificationSheetContract$Args args;

  public IdentityActivity cameraPermissionEnsureable;

  public IdentityActivity fallbackUrlLauncher;

  public ChallengeActivityViewModel$Factory identityViewModelFactory;

  public IdentityActivity verificationFlowFinishable;

  public final int $r8$classId;

  public final Object identityActivityFallbackComponentImpl;

  public DaggerIdentityActivityFallbackComponent$IdentityActivitySubcomponentBuilder(
      Object identityActivityFallbackComponentImpl, int classId) {
    $r8$classId = classId;
    this.identityActivityFallbackComponentImpl = identityActivityFallbackComponentImpl;
  }
}
