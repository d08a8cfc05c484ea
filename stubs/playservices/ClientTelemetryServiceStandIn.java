package playservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the client telemetry service inside Play services, a host these machines lack.
 * It takes the one-way call, reads the interface token and the TelemetryData back and keeps the
 * records; {@link #broker} is the service broker a client binds first, which hands out this service.
 */
public final class ClientTelemetryServiceStandIn extends Binder {
  private static final String DESCRIPTOR =
      "com.google.android.gms.common.internal.service.IClientTelemetryService";

  public final List<TelemetryData> received = new ArrayList<>();

  public final IBinder broker = new IGmsServiceBroker.Stub() {
    @Override
    public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
      // Any request gets this service, whatever service it names, unlike the Play services broker.
      callbacks.onPostInitComplete(0, ClientTelemetryServiceStandIn.this, null);
    }
  };

  public ClientTelemetryServiceStandIn() {
    attachInterface(null, DESCRIPTOR);
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code != FIRST_CALL_TRANSACTION || (flags & FLAG_ONEWAY) == 0) {
      return super.onTransact(code, data, reply, flags);
    }
    data.enforceInterface(DESCRIPTOR);
    received.add(data.readInt() != 0 ? TelemetryData.CREATOR.createFromParcel(data) : null);
    return true;
  }
}
