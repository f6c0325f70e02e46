package fenronor.positioning.internal;

public final class SensorTypeJReading extends SensorReading {
}
