package fenronor.positioning.internal;

import fenronor.pd.service.sensors.SensorType;

import java.util.HashMap;

public final class SensorReadingMap {
    public final HashMap<SensorType, SensorReading> readings = new HashMap<>();

    public SensorReadingMap() {
        this.readings.put(SensorType.c, new MotionReading());
        this.readings.put(SensorType.a, new LocationReading());
        this.readings.put(SensorType.b, new PressureReading());
        this.readings.put(SensorType.e, new SensorTypeEReading());
        this.readings.put(SensorType.d, new AccelerometerReading());
        this.readings.put(SensorType.g, new SensorTypeGReading());
        this.readings.put(SensorType.j, new SensorTypeJReading());
        this.readings.put(SensorType.f, new SensorTypeFReading());
        this.readings.put(SensorType.h, new SensorTypeHReading());
        this.readings.put(SensorType.i, new SensorTypeIReading());
        this.readings.put(SensorType.l, new HistogramReading());
        this.readings.put(SensorType.o, new ProximityReading());
    }
}
