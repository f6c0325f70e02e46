package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.hardware.SensorEventListener;

import java.util.concurrent.Callable;

public final class AddAccelerometerListener implements Callable {
    private LocationProvider2 provider;
    private SensorEventListener listener;
    private int desiredPeriodMs;
    private int maxLatencyMs;

    public AddAccelerometerListener(LocationProvider2 locationProvider2, SensorEventListener sensorEventListener, int desiredPeriodMs, int maxLatencyMs) {
        this.provider = locationProvider2;
        this.listener = sensorEventListener;
        this.desiredPeriodMs = desiredPeriodMs;
        this.maxLatencyMs = maxLatencyMs;
    }

    @Override
    public final Object call() {
        return LocationProvider2.getAccelerometerListeners(this.provider).add(this.listener, new IntPair(this.desiredPeriodMs, this.maxLatencyMs));
    }
}
