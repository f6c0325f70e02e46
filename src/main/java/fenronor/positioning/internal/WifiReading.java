package fenronor.positioning.internal;

public final class WifiReading extends SensorReading {
}
