/*
 * Sensor reading that wraps an Android Location, null until a caller sets it.
 */
package fenronor.positioning.internal;

import android.location.Location;

public final class LocationReading extends SensorReading {
    public Location location;
}
