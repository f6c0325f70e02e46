/*
 * Describes a read-only view of a device and its positioning session: run and pause state,
 * movement, locale and hardware strings, speed and accuracy, staleness and validity, start and end
 * points, connectivity, charging, and the current Android Location.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.util.ServerAddresses;

import android.location.Location;

public interface DeviceState {

    boolean isRunning();

    boolean isPaused();

    boolean isSupported();

    boolean isMoving();

    boolean isIdle();

    String getCountry();

    String getRegion();

    String getDeviceModel();

    long getTimestamp();

    String getVersion();

    String getProviderName();

    String getCarrierName();

    float getSpeed();

    float getAccuracy();

    boolean isStale();

    boolean isValid();

    Point getStartPoint();

    Point getEndPoint();

    /**
     * Builds a URL string from the given server addresses; how they are combined is left to each
     * implementation.
     */
    String buildServerUrl(ServerAddresses serverAddresses);

    boolean isOnline();

    boolean isConnected();

    boolean isCharging();

    boolean isActive();

    Location getLocation();
}
