package fenronor.pd.internal;

import fenronor.positioning.internal.SensorReadingMap;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;

/** What the location and sensor providers of a ProviderHub are built from. */
public final class SourceContext {
  public final Context context;
  public final LocationManager locationManager;
  public final ProviderHub hub;
  public final SensorManager sensorManager;
  public final SensorReadingMap settings;

  public SourceContext(Context context, LocationManager locationManager, ProviderHub hub, SensorManager sensorManager,
      SensorReadingMap settings) {
    this.context = context;
    this.locationManager = locationManager;
    this.hub = hub;
    this.sensorManager = sensorManager;
    this.settings = settings;
  }
}
