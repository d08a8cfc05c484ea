/*
 * Wraps a binder to the client telemetry service and sends one telemetry record per call as a
 * one-way transaction, so the caller does not wait for a reply and gets no result back.
 */
package telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

/**
 * The client telemetry service's interface over its binder: one one-way call that sends a record.
 */
final class ClientTelemetryService implements IInterface {
  private static final String DESCRIPTOR =
      "com.google.android.gms.common.internal.service.IClientTelemetryService";

  private final IBinder remote;

  ClientTelemetryService(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  void sendTelemetry(TelemetryData telemetryData) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      // Per the AIDL convention, the int 1 before the record marks the parcelable argument as
      // non-null for the receiving side.
      data.writeInt(1);
      telemetryData.writeToParcel(data, 0);
      // The reply parcel is null because a one-way call returns nothing; the finally block
      // recycles the request even when transact throws.
      remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }
}
