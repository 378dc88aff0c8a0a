package com.stripe.android.identity;

/**
 * Interface used to launch a url in another app.
 */
public interface FallbackUrlLauncher {}
