/*
 * Builds the connection client for the telemetry Api. TelemetryClient registers this factory with
 * its Api, and when a connection is needed, the framework calls buildClient. buildClient creates a
 * TelemetryServiceClient from the context, looper, client settings and callbacks, and passes the
 * API options on as its logging options.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

/**
 * Builds the service client for the telemetry API; apiOptions must be a TelemetryLoggingOptions or the
 * cast throws.
 */
final class ClientFactory extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings options,
                                              Object apiOptions,
                                              ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
    return new TelemetryServiceClient(context, looper, options, (TelemetryLoggingOptions) apiOptions,
        connectionCallbacks, connectionFailedListener);
  }
}
