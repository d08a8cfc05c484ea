/*
 * Carries one TelemetryData record into a remote call that sends it through the connected client's
 * service proxy and then completes the task.
 */
package telemetry;

import com.google.android.gms.common.api.internal.RemoteCall;

import com.google.android.gms.common.internal.TelemetryData;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceCallbackAdapter implements RemoteCall {
  public final TelemetryData telemetryData;

  public ServiceCallbackAdapter(TelemetryData telemetryData) {
    this.telemetryData = telemetryData;
  }

  /**
   * setResult runs only after sendTelemetry returns, so a RemoteException leaves the task
   * uncompleted here.
   */
  @Override
  public final void accept(Object client, Object resultSource) throws android.os.RemoteException {
    ((ClientTelemetryService) ((TelemetryServiceClient) client).getService()).sendTelemetry(telemetryData);
    ((TaskCompletionSource) resultSource).setResult(null);
  }
}
