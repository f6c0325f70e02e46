package fenronor.pd.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class NetworkLocationListener
  implements LocationListener
{
  private MobilityService service;

  NetworkLocationListener(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }

  @Override
  public final void onLocationChanged(Location paramLocation)
  {
    long startTime = System.nanoTime();
    MobilityService.serviceState().rawLocationUpdateCount = (1L + MobilityService.serviceState().rawLocationUpdateCount);
    if (paramLocation != null)
    {
        MobilityService.sensorHub().lastFix = paramLocation;
        MobilityService.onNewLocation(this.service, paramLocation);
        MobilityService.updateMobilityTracker(this.service, 8);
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
