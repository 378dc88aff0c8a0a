package com.stripe.android.camera.framework.time;

import kotlin.time.AbstractLongTimeSource;
import kotlin.time.DurationUnit;

/**
 * This class returns the duration since start as now minus the start time, in milliseconds.
 */
public final class EpochMillisecondsTimeSource extends AbstractLongTimeSource {
  public final long startTimeMs;

  public EpochMillisecondsTimeSource(long startTimeMs) {
    super(DurationUnit.MILLISECONDS);
    this.startTimeMs = startTimeMs;
  }

  @Override
  public final long read() {
    // Uses wall-clock time, so readings jump if the device clock changes, and go negative before
    // startTimeMs.
    return System.currentTimeMillis() - startTimeMs;
  }
}
