package fenronor.positioning.internal;

public final class SensorTypeIReading extends SensorReading {
}
