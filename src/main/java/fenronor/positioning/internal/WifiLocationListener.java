/*
 * Callback contract for receiving location updates and lists of Wi-Fi scan results.
 */
package fenronor.positioning.internal;

import android.location.Location;
import android.net.wifi.ScanResult;

import java.util.List;

public interface WifiLocationListener {
	public void onLocationChanged(Location aLoc);
	public void onWifiScanResults(List<ScanResult> scanResults);
}
