package fenronor.positioning.internal;

public final class ActivityRecognitionReading extends SensorReading {
}
