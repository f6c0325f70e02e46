/*
 * Marker reading for accelerometer data; it adds nothing to the shared timestamp and time range.
 */
package fenronor.positioning.internal;

public final class AccelerometerReading extends SensorReading {
}
