package fenronor.positioning.internal;

public final class FusedLocationReading extends SensorReading {
}
