/*
 * Public client that logs TelemetryData to the Play services telemetry service. Every instance
 * shares a single static Api, named "ClientTelemetry.API" and built from a client key and
 * ClientFactory. The constructor binds each instance to that Api with the caller's logging
 * options. log wraps the record in a ServiceCallbackAdapter inside a TaskApiCall and submits it as
 * a write, returning the task that the adapter completes.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;

import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.TelemetryData;

import features.TelemetryFeatures;

import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
	
  private static final Api.ClientKey clientKey =
	      new Api.ClientKey();

	  private static final Api.AbstractClientBuilder clientFactory = new ClientFactory();

	  private static final Api telemetryApi = new Api("ClientTelemetry.API",
	      clientFactory, clientKey);

  public static final int defaultFlags = 0;

  public TelemetryClient(Context context, TelemetryLoggingOptions options) {
    super(context, telemetryApi, options, GoogleApi.Settings.DEFAULT_SETTINGS);
  }

  @Override
  public final Task log(TelemetryData telemetryData) {
    TaskApiCall.Builder builder = TaskApiCall.builder();
    builder.setFeatures(TelemetryFeatures.callFeatures);
    builder.setAutoResolveMissingFeatures(false);
    builder.run(new ServiceCallbackAdapter(telemetryData));
    return doWrite(builder.build());
  }
}
