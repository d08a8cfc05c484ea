package telemetry;

import com.google.android.gms.common.api.internal.RemoteCall;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.TelemetryData;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Runs the send step of a telemetry call: casts the client to TelemetryServiceClient, sends the
 * record and completes the task with a null result.
 */
public final class ServiceCallbackAdapter implements RemoteCall {
  public final TelemetryData listener;

  public ServiceCallbackAdapter(TelemetryData listener) {
    this.listener = listener;
  }

  @Override
  public final void accept(Object client, Object resultSource) throws android.os.RemoteException {
    TelemetryData configuration = listener;
    BaseGmsClient telemetryServiceClient = (TelemetryServiceClient) client;
    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) resultSource;
    int flags = TelemetryClient.defaultFlags;
    ((ClientTelemetryService) telemetryServiceClient.getService()).sendTelemetry(configuration);
    taskCompletionSource.setResult(null);
  }
}
