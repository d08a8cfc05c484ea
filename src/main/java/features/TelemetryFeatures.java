package features;

import com.google.android.gms.common.Feature;

/**
 * The features the telemetry client declares: those its service must offer and those each call
 * needs; both are the one client telemetry feature.
 */
public final class TelemetryFeatures {
  /**
   * Version 1. The same instance sits in both arrays below.
   */
  private static final Feature clientTelemetry = new Feature("CLIENT_TELEMETRY", 1L);

  public static final Feature[] apiFeatures = {clientTelemetry};

  public static final Feature[] callFeatures = {clientTelemetry};
}
