package fenronor.positioning.internal;

public final class SensorTypeHReading extends SensorReading {
}
