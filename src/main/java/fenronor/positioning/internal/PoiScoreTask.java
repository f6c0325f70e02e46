/*
 * Scores, in the background, how far a location fix and its accuracy circle fall inside each POI
 * polygon. The map of POI to score and the fix time are then passed to a listener on the main
 * thread. Only POIs with a nonzero score appear in the map.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.api.poi.POI;

import android.location.Location;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PoiScoreTask
  extends AsyncTask
{
  private Placeholder manager;
  private Location location;
  private List<POI> pois;
  private PoiScoreTask.PoiResultListener listener;
  
  @Override
  protected final Object doInBackground(Object[] params)
  {
    Location current = this.location;
    List<POI> candidates = this.pois;

    HashMap hashMap = new HashMap<POI, Float>();
    int n = 16;
    // The accuracy in metres is divided by 1000 and scaled by the constant into the same units as
    // latitude and longitude, then used as a radius.
    double accuracy = current.getAccuracy() / 1000.0F * 0.0090437173295711;
    double lo = current.getLatitude();
    double ll = current.getLongitude();
    double step = 6.283185307179586D / n;

    int  count =0;
    for (POI poi : candidates) {
        count = 0;

        // Sample points on a circle of the accuracy radius around the fix
        for (int i = 0; i < n; i++) {
            // Sixteen points at steps of 2π/16 around the fix. The same offset is added to
            // latitude and longitude, so the circle is not corrected for latitude.
            double angle = step * i;
            Point point = new Point(lo + accuracy * Math.cos(angle), ll + accuracy * Math.sin(angle));
            if (poi.getPolygon().contains(point)) {
                count++;
            }
        }

        // The centre counts 4, so the maximum count is 20. For example, a centre inside plus 8 of
        // 16 ring points gives 12 / 20 = 0.6.
        if (poi.getPolygon().contains(new Point(current.getLatitude(), current.getLongitude())))
            count += 4;
        if (count != 0) {
            hashMap.put(poi, Float.valueOf(count / (float) (n + 4)));
        }
    }

    return hashMap;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    Map map = (Map) result;
    super.onPostExecute(map);
    // The fix time lets the listener tell which request the scores belong to.
    listener.onResult(map, location.getTime());
  }
  
  public PoiScoreTask(Placeholder manager, Location location, List<POI> pois, PoiScoreTask.PoiResultListener listener)
  {
    this.manager = manager;
    this.location = location;
    this.pois = pois;
    this.listener = listener;
  }
  
  public static abstract interface PoiResultListener
  {
    public abstract void onResult(Map<POI, Float> scores, long time);
  }
}
