package fenronor.positioning.internal;

public final class SensorTypeGReading extends SensorReading {
}
