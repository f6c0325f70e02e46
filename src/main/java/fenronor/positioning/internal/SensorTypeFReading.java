package fenronor.positioning.internal;

public final class SensorTypeFReading extends SensorReading {
}
