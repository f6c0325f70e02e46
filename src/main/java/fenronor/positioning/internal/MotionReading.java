/*
 * Sensor reading with three float components, x, y and z, each starting at zero.
 */
package fenronor.positioning.internal;

public final class MotionReading extends SensorReading {
    public float x;
    public float y;
    public float z;
}
