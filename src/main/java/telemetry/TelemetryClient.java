package telemetry;

import android.content.Context;

import api.ApiClientBase;
import api.ApiDefinition;

import client.TelemetryLogger;
import client.TelemetryOptions;
import client.TelemetryRecord;

import features.TelemetryFeatures;

import tasks.TaskHandle;

/**
 * Public entry for logging telemetry records through the ClientTelemetry.API definition.
 */
public final class TelemetryClient extends ApiClientBase implements TelemetryLogger {
	
  private static final ApiDefinition.ClientKey clientKey =
	      new ApiDefinition.ClientKey();

	  private static final ApiDefinition.ClientBuilder clientFactory = new ClientFactory();

	  private static final ApiDefinition telemetryApi = new ApiDefinition("ClientTelemetry.API",
	      clientFactory, clientKey);

  public static final int defaultFlags = 0;

  public TelemetryClient(Context context, TelemetryOptions options) {
    super(context, telemetryApi, options, ApiClientBase.CallSettings.defaults);
  }

  @Override
  public final TaskHandle log(TelemetryRecord configuration) {
    com.google.android.gms.common.api.internal.c_2.a_2 builder = com.google.android.gms.common.api.internal.c_2.a();
    builder.d(TelemetryFeatures.callFeatures);
    builder.c(false);
    builder.b(new ServiceCallbackAdapter(configuration));
    return submitCall(builder.a());
  }
}
