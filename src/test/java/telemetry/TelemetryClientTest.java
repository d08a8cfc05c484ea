/*
 * Sends a telemetry record to a service object under Robolectric: a bind mapping answers binds to
 * the Play services component with that object's binder, ClientFactory builds the client, and
 * ServiceCallbackAdapter carries the record over it, after which the service's received list is
 * checked. The second test goes through TelemetryClient.log and expects the task to fail with
 * API_NOT_CONNECTED while nothing reaches the service. The record holds one method invocation,
 * compared by its parcel bytes after the trip.
 */
package telemetry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playservices.ClientTelemetryServiceStandIn;

/**
 * The library connects only to a Play services signed as such, which this host lacks: the record's
 * way to the stand-in service is driven from ClientFactory, the client's connection and
 * ServiceCallbackAdapter, the parts TelemetryClient.log hands the library.
 */
@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {
  private Application app;
  private ClientTelemetryServiceStandIn service;
  private TelemetryData record;
  private MethodInvocation call;

  @Before
  public void bindStandIn() {
    app = RuntimeEnvironment.getApplication();
    service = new ClientTelemetryServiceStandIn();
    // Any bind to this component now yields service.broker as the binder.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName("com.google.android.gms", "ClientTelemetryService"), service.broker);
    // Fixed arguments; they are compared only through the bytes the invocation writes to a parcel.
    call = new MethodInvocation(270, 8, 0, 1000L, 1250L, null, null, 0);
    List<MethodInvocation> calls = new ArrayList<>();
    calls.add(call);
    record = new TelemetryData(7, calls);
  }

  @Test
  public void recordReachesTheServiceAndTaskCompletes() throws Exception {
    boolean[] connected = {false};
    // The failure listener fails the test, so any connection error ends it at once.
    TelemetryServiceClient client = (TelemetryServiceClient) new ClientFactory().buildClient(app,
        Looper.getMainLooper(), ClientSettings.createDefault(app),
        TelemetryLoggingOptions.builder().build(), new ConnectionCallbacks() {
          @Override public void onConnected(Bundle hint) { connected[0] = true; }
          @Override public void onConnectionSuspended(int cause) {}
        }, (ConnectionResult result) -> fail(result.toString()));
    // as the library's own connection does once the broker is bound: ask it for the service
    client.connect(binding -> client.getRemoteService(null, Collections.emptySet()));
    // Idling delivers the binding and the onConnected callback.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(connected[0]);

    TaskCompletionSource<Void> source = new TaskCompletionSource<>();
    // No idle follows, so the adapter is expected to have completed the task by the time accept
    // returns.
    new ServiceCallbackAdapter(record).accept(client, source);

    assertTrue(source.getTask().isSuccessful());
    assertEquals(1, service.received.size());
    TelemetryData got = service.received.get(0);
    // The number given to the record and its single invocation come through unchanged.
    assertEquals(7, got.zaa());
    assertEquals(1, got.zab().size());
    assertArrayEquals(bytes(call), bytes((MethodInvocation) got.zab().get(0)));
  }

  @Test
  public void logFailsTheTaskWhenPlayServicesIsNotSigned() throws Exception {
    Task<Void> task = new TelemetryClient(app, TelemetryLoggingOptions.builder().build()).log(record);
    // Polls up to 100 times, 50 ms apart, about 5 s in all, idling the looper each round because
    // log completes the task later.
    for (int i = 0; i < 100 && !task.isComplete(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertFalse(task.isSuccessful());
    assertEquals(CommonStatusCodes.API_NOT_CONNECTED,
        ((ApiException) task.getException()).getStatusCode());
    assertTrue(service.received.isEmpty());
  }

  private static byte[] bytes(MethodInvocation invocation) {
    // Compares invocations by their parcel form; recycle returns the parcel to the pool once
    // marshall has produced the bytes.
    Parcel parcel = Parcel.obtain();
    invocation.writeToParcel(parcel, 0);
    byte[] bytes = parcel.marshall();
    parcel.recycle();
    return bytes;
  }
}
