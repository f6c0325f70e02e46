package fenronor.positioning.internal;

public final class SensorTypeEReading extends SensorReading {
}
