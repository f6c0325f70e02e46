package fenronor.pd.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.SystemClock;

final class MobilityServiceClosure13
  implements LocationListener
{
  private MobilityService service;

  MobilityServiceClosure13(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }

  @Override
  public final void onLocationChanged(Location paramLocation)
  {
    long startTime = System.nanoTime();
    MobilityService.access$2400().locationUpdateCount = (1L + MobilityService.access$2400().locationUpdateCount);
    if ((paramLocation != null) && (paramLocation.getLatitude() != -1000.0D) && (paramLocation.getLongitude() != -1000.0D) && (!Double.isNaN(paramLocation.getLatitude())) && (!Double.isNaN(paramLocation.getLongitude())))
    {
      MobilityService.access$200().latitudeS = paramLocation.getLatitude();
      MobilityService.access$200().longitudeR = paramLocation.getLongitude();
      MobilityService.access$200().valueQ = paramLocation.getAltitude();
      MobilityService.access$200().speed = paramLocation.getSpeed();
      MobilityService.access$200().bearing = 0.0F;
      MobilityService.access$200().accuracy = 0.0F;
      MobilityService.access$200().lastLocation = paramLocation;
      MobilityService.access$2400().lastLatitude = MobilityService.access$200().latitudeS;
      MobilityService.access$2400().lastLongitude = MobilityService.access$200().longitudeR;
      if (paramLocation.hasBearing())
        MobilityService.access$200().bearing = paramLocation.getBearing();
      if (paramLocation.hasAltitude())
        MobilityService.access$200().valueQ = paramLocation.getAltitude();
      if (paramLocation.hasAccuracy())
        MobilityService.access$200().accuracy = paramLocation.getAccuracy();
      MobilityService.access$200().timeF = SystemClock.elapsedRealtime();
      MobilityService.access$3500(this.service, paramLocation);
      MobilityService.access$3300(this.service, 7);
    }
    MobilityService.access$1000(startTime);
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
