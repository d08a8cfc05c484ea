package telemetry;

import android.content.Context;
import android.os.Looper;

import api.ApiDefinition;

import calls.ConnectionFailureListener;
import calls.ConnectionListener;

import client.ClientConfig;
import client.TelemetryOptions;

/**
 * Builds the service client for the telemetry API; apiOptions must be a TelemetryOptions or the
 * cast throws.
 */
final class ClientFactory extends ApiDefinition.ClientBuilder {
  @Override
  public final ApiDefinition.ApiClient buildClient(Context context, Looper looper, ClientConfig options,
                                              Object apiOptions,
                                              ConnectionListener connectionCallbacks, ConnectionFailureListener connectionFailedListener) {
    return new TelemetryServiceClient(context, looper, options, (TelemetryOptions) apiOptions,
        connectionCallbacks, connectionFailedListener);
  }
}
