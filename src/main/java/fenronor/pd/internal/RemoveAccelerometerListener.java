package fenronor.pd.internal;

import android.hardware.SensorEventListener;

import java.util.concurrent.Callable;

public final class RemoveAccelerometerListener implements Callable {
    private LocationProvider2 provider;
    private SensorEventListener listener;

    public RemoveAccelerometerListener(LocationProvider2 locationProvider2, SensorEventListener sensorEventListener) {
        this.provider = locationProvider2;
        this.listener = sensorEventListener;
    }

    @Override
    public final Object call() {
        return LocationProvider2.getAccelerometerListeners(this.provider).remove(this.listener);
    }
}
