package telemetry;

import calls.RemoteOperation;

import client.BaseServiceClient;
import client.TelemetryRecord;

import tasks.TaskSource;

/**
 * Runs the send step of a telemetry call: casts the client to TelemetryServiceClient, sends the
 * record and completes the task with a null result.
 */
public final class ServiceCallbackAdapter implements RemoteOperation {
  public final TelemetryRecord listener;

  public ServiceCallbackAdapter(TelemetryRecord listener) {
    this.listener = listener;
  }

  @Override
  public final void execute(Object client, Object resultSource) {
    TelemetryRecord configuration = listener;
    BaseServiceClient telemetryServiceClient = (TelemetryServiceClient) client;
    TaskSource taskCompletionSource = (TaskSource) resultSource;
    int flags = TelemetryClient.defaultFlags;
    ((ClientTelemetryService) telemetryServiceClient.getService()).sendTelemetry(configuration);
    taskCompletionSource.setResult(null);
  }
}
