package fenronor.pd.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.SystemClock;

final class GpsLocationListener
  implements LocationListener
{
  private MobilityService service;

  GpsLocationListener(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }

  @Override
  public final void onLocationChanged(Location paramLocation)
  {
    long startTime = System.nanoTime();
    MobilityService.serviceState().locationUpdateCount = (1L + MobilityService.serviceState().locationUpdateCount);
    if ((paramLocation != null) && (paramLocation.getLatitude() != -1000.0D) && (paramLocation.getLongitude() != -1000.0D) && (!Double.isNaN(paramLocation.getLatitude())) && (!Double.isNaN(paramLocation.getLongitude())))
    {
      MobilityService.sensorHub().latitudeS = paramLocation.getLatitude();
      MobilityService.sensorHub().longitudeR = paramLocation.getLongitude();
      MobilityService.sensorHub().valueQ = paramLocation.getAltitude();
      MobilityService.sensorHub().speed = paramLocation.getSpeed();
      MobilityService.sensorHub().bearing = 0.0F;
      MobilityService.sensorHub().accuracy = 0.0F;
      MobilityService.sensorHub().lastLocation = paramLocation;
      MobilityService.serviceState().lastLatitude = MobilityService.sensorHub().latitudeS;
      MobilityService.serviceState().lastLongitude = MobilityService.sensorHub().longitudeR;
      if (paramLocation.hasBearing())
        MobilityService.sensorHub().bearing = paramLocation.getBearing();
      if (paramLocation.hasAltitude())
        MobilityService.sensorHub().valueQ = paramLocation.getAltitude();
      if (paramLocation.hasAccuracy())
        MobilityService.sensorHub().accuracy = paramLocation.getAccuracy();
      MobilityService.sensorHub().timeF = SystemClock.elapsedRealtime();
      MobilityService.onNewLocation(this.service, paramLocation);
      MobilityService.updateMobilityTracker(this.service, 7);
    }
    MobilityService.addCycleTime(startTime);
  }

  @Override
  public final void onProviderDisabled(String paramString)
  {
  }

  @Override
  public final void onProviderEnabled(String paramString)
  {
  }

  @Override
  public final void onStatusChanged(String paramString, int paramInt, Bundle paramBundle)
  {
  }
}
