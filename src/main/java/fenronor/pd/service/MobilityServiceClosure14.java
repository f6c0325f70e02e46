package fenronor.pd.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class MobilityServiceClosure14
  implements LocationListener
{
  private MobilityService service;

  MobilityServiceClosure14(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }

  @Override
  public final void onLocationChanged(Location paramLocation)
  {
    long startTime = System.nanoTime();
    MobilityService.access$2400().rawLocationUpdateCount = (1L + MobilityService.access$2400().rawLocationUpdateCount);
    if (paramLocation != null)
    {
        MobilityService.access$200().lastFix = paramLocation;
        MobilityService.access$3500(this.service, paramLocation);
        MobilityService.access$3300(this.service, 8);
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
