/*
 * Holds one mutable reading object per SensorType, created once in the constructor and shared by
 * reference through the public map. Consumers look an entry up by type and cast it to its concrete
 * class, as the sampling provider does with MOTION.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.sensors.SensorType;

import java.util.HashMap;

public final class SensorReadingMap {
    /**
     * The map is public and mutable; get returns null for any type not put here.
     */
    public final HashMap<SensorType, SensorReading> readings = new HashMap<>();

    public SensorReadingMap() {
        this.readings.put(SensorType.MOTION, new MotionReading());
        this.readings.put(SensorType.LOCATION, new LocationReading());
        this.readings.put(SensorType.PRESSURE, new PressureReading());
        this.readings.put(SensorType.ACTIVITY_RECOGNITION, new ActivityRecognitionReading());
        this.readings.put(SensorType.ACCELEROMETER, new AccelerometerReading());
        this.readings.put(SensorType.GPS_STATUS, new GpsStatusReading());
        this.readings.put(SensorType.BLUETOOTH, new BluetoothReading());
        this.readings.put(SensorType.FUSED_LOCATION, new FusedLocationReading());
        this.readings.put(SensorType.WIFI, new WifiReading());
        this.readings.put(SensorType.CELL, new CellReading());
        this.readings.put(SensorType.HISTOGRAM, new HistogramReading());
        this.readings.put(SensorType.PROXIMITY, new ProximityReading());
    }
}
