package fenronor.pd.internal;

import fenronor.positioning.internal.SensorReadingMap;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;

/** What the location and sensor providers of a LocationProvider2 are built from. */
public final class SourceContext {
  public final Context context;
  public final LocationManager locationManager;
  public final LocationProvider2 hub;
  public final SensorManager sensorManager;
  public final SensorReadingMap settings;

  public SourceContext(Context context, LocationManager locationManager, LocationProvider2 hub, SensorManager sensorManager,
      SensorReadingMap settings) {
    this.context = context;
    this.locationManager = locationManager;
    this.hub = hub;
    this.sensorManager = sensorManager;
    this.settings = settings;
  }
}
