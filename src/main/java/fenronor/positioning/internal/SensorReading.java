package fenronor.positioning.internal;

public abstract class SensorReading {
    public long timestamp;
}
