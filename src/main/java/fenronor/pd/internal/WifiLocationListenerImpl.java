package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is a {@link WifiLocationListener} implementation which can listen to location and wifi
 * scan results and store them in the database. Wifi scans are stored only if there is a location
 * fix whose timestamp is close enough to the scan time.
 */
  public final class WifiLocationListenerImpl implements WifiLocationListener {

  // Wifi scan results are matched to the last location fix by relative time. Their relative
  // timestamps must not differ by more than MAX_TIMESTAMP_DIST milliseconds to be stored.
  private static final long MAX_TIMESTAMP_DIST = 4 * 1000;

  private final TrackPointStore store;
  private final FormattedLogger reporter;
  private final ConfigValue limits;
  private final Clock clock;

  private Location lastLocation = null;
  private long lastScanTime = 0;

  private static int decodeShift=90;

  private static final String[] excludedBssids =
  {
    "00:00:00:00:00:00".intern(),
    "02:00:00:00:00:00".intern()
  };

  /**
   * Returns true if {@code bssid} is one of the excluded access points.
   */
  private static boolean isExcludedBssid(String bssid) {
    for (int i = 0; i < excludedBssids.length; i++) {
      if (excludedBssids[i].equals(bssid))
        return true;
    }
    return false;
  }


  public WifiLocationListenerImpl(TrackPointStore store, FormattedLogger reporter, ConfigValue limits,
      Clock clock) {

    this.store = store;
    this.reporter = reporter;
    this.limits = limits;
    this.clock = clock;
  }

  /**
   * Attempts to store scan results into database, but only if
   * 1. last fix exists and is accurate and slow enough
   * 2. remembered timestamp of last stored point is at least the configured interval in the past
   * 3. scan results are close enough in time to the last fix and not excluded
   */
  @Override
  public final void onWifiScanResults(List<ScanResult> wifiScanResults) {

    boolean enoughTimeElapsed = this.clock.getElapsedTime() - this.lastScanTime
                                            >= this.limits.getScanIntervalSeconds() * 1000L;

    if (enoughTimeElapsed) {

      this.reporter.log("%d wifi scan results received, last location: %s".intern(),
            wifiScanResults.size(), this.lastLocation);

      // find most relevant wifi scans

      List<ScanResult> relevantScans = Collections.emptyList();
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        relevantScans = Collections.emptyList();
      } else if (wifiScanResults.size() != 0 && this.lastLocation != null) {
          float locationAccuracyMeters = this.lastLocation.getAccuracy();
          if (locationAccuracyMeters > 20) {
            relevantScans = Collections.emptyList();
          } else {
            float locationSpeed = this.lastLocation.getSpeed();
            if (locationSpeed > 60) {
              relevantScans = Collections.emptyList();
            } else if (this.lastLocation.getExtras() == null) {
              relevantScans = Collections.emptyList();
            } else {
              int extrasValue = this.lastLocation.getExtras().getInt(
                      "satellites".intern()
                      , 0);
              if (extrasValue < 4) {
                relevantScans = Collections.emptyList();
              } else {
                relevantScans = new ArrayList<ScanResult>();
                for (ScanResult scanResult : wifiScanResults) {
                  long locationTimestamp = this.lastLocation.getElapsedRealtimeNanos() / 1000 / 1000;
                  long measurementTimestamp = scanResult.timestamp / 1000;  // microseconds to milliseconds
                  long timeDifferenceMillis = Math.abs(measurementTimestamp - locationTimestamp);
                  if (timeDifferenceMillis < MAX_TIMESTAMP_DIST) {
                    boolean isExcluded = isExcludedBssid(scanResult.BSSID);
                    if (!isExcluded && !FlagChecker.hasFlag(scanResult.BSSID)) {
                      relevantScans.add(scanResult);
                      if (relevantScans.size() >= this.limits.getMaxScansPerTrackPoint()) {
                        break;
                      }
                    }
                  }
                }
                this.reporter.log("Relevant wifi scans out of %d".intern(),
                      wifiScanResults.size());
              }
            }
          }
        } else {
          relevantScans = Collections.emptyList();
        }

      if (relevantScans.size() != 0) {
        this.lastScanTime = this.clock.getElapsedTime();
        this.store.store(relevantScans, this.lastLocation);
      }
    }
  }

  /**
   * Remembers the last location to be matched to an incoming wifi scan. Only locations from the
   * expected provider that carry an accuracy are accepted.
   */
  @Override
  public final void onLocationChanged(Location location) {

    boolean accepted = true;

    if (!"gps".intern().equals(location.getProvider()))
      accepted = false;
    else if (!location.hasAccuracy())
      accepted = false;

    if (accepted) {
      this.lastLocation = new Location(location);

    }
  }

  // shifts each character, rotates the result left by mask2 and optionally reverses it
  private static String decodeString(int mask1, int mask2, int mask3, boolean flag,
                                        String inputValue){
    char[] src = inputValue != null ? inputValue.toCharArray() : null;

    char[] ret = new char[mask3];
    for (int i = 0; i < mask3; i++) {
      ret[i] = (char) (src[i] + mask1);
      ret[i] -= WifiLocationListenerImpl.decodeShift;
    }

    if (mask2 > 0) {
      char[] tmp=new char[mask3];
      System.arraycopy(ret,0,tmp,0,mask3);
      System.arraycopy(tmp,0,ret,mask3-mask2,mask2);
      System.arraycopy(tmp,mask2,ret,0,mask3-mask2);
    }

    char[] result;
    if(flag){
      result=new char[mask3];
      for (int i = 0; i < mask3; i++) {
        result[i]=ret[mask3-i-1];
      }
    }else result=ret;

    return new String(result);

  }

}
