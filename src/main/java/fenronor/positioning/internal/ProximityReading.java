/*
 * Sensor reading with a single near flag, false until a caller sets it.
 */
package fenronor.positioning.internal;

public final class ProximityReading extends SensorReading {
    public boolean isNear = false;
}
