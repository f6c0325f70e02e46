/*
 * Sensor reading holding a pressure value and a temperature, both floats starting at zero.
 */
package fenronor.positioning.internal;

public final class PressureReading extends SensorReading {
    public float pressure;
    public float temperature;
}
