package fenronor.pd.service.sensors;

/** Keys of the latest readings per sensor (SensorReadingMap). */
public enum SensorType {
    LOCATION, PRESSURE, MOTION, ACCELEROMETER, ACTIVITY_RECOGNITION, FUSED_LOCATION, GPS_STATUS, WIFI, CELL, BLUETOOTH,
    HISTOGRAM, PROXIMITY
}
