package com.stripe.android.identity;

/**
 * Interface to represent finishing the verification flow with a result.
 */
public interface VerificationFlowFinishable {}
