package fenronor.positioning.internal;

public final class CellReading extends SensorReading {
}
