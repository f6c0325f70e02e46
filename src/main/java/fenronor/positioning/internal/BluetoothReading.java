package fenronor.positioning.internal;

public final class BluetoothReading extends SensorReading {
}
