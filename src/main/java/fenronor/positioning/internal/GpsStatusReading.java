package fenronor.positioning.internal;

public final class GpsStatusReading extends SensorReading {
}
