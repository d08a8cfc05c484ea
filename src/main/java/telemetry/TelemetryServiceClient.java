/*
 * Play services connection client for the client telemetry service. ClientFactory creates it with
 * the caller's TelemetryLoggingOptions. GmsClient then uses the overrides here to find and bind
 * the service by its start action, send request extras taken from those options, and turn the
 * returned binder into the ClientTelemetryService that ServiceCallbackAdapter calls. The service
 * id, minimum APK version and API features are fixed values handed to the base client.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import com.google.android.gms.common.Feature;

import features.TelemetryFeatures;

public final class TelemetryServiceClient extends GmsClient {
  private final TelemetryLoggingOptions clientOptions;

  public TelemetryServiceClient(Context context, Looper looper, ClientSettings options,
      TelemetryLoggingOptions clientOptions, ConnectionCallbacks connectionCallbacks,
      OnConnectionFailedListener connectionFailedListener) {
    super(context, looper, 270, options, connectionCallbacks, connectionFailedListener);
    this.clientOptions = clientOptions;
  }

  /**
   * The extra arguments for the service request come from the options' zaa() bundle.
   */
  @Override
  protected final Bundle getGetServiceRequestExtraArgs() {
    return clientOptions.zaa();
  }

  @Override
  protected final String getServiceDescriptor() {
    return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }

  @Override
  protected final String getStartServiceAction() {
    return "com.google.android.gms.common.telemetry.service.START";
  }

  /**
   * A null binder yields no interface. A local binder that already implements
   * ClientTelemetryService is returned as it is; any other binder is wrapped in a new
   * ClientTelemetryService proxy. The descriptor string here must match getServiceDescriptor.
   */
  @Override
  protected final IInterface createServiceInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface = iBinder.queryLocalInterface(
        "com.google.android.gms.common.internal.service.IClientTelemetryService");
    if (queryLocalInterface instanceof ClientTelemetryService) {
      return (ClientTelemetryService) queryLocalInterface;
    } else {
      return new ClientTelemetryService(iBinder);
    }
  }

  @Override
  protected final boolean getUseDynamicLookup() {
    return true;
  }

  @Override
  public final int getMinApkVersion() {
    return 203400000;
  }

  @Override
  public final Feature[] getApiFeatures() {
    return TelemetryFeatures.apiFeatures;
  }
}
