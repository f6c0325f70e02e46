package fenronor.pd.internal;

import android.hardware.SensorEventListener;

import java.util.concurrent.Callable;

public final class RemovePressureListener implements Callable {
    private LocationProvider2 provider;
    private SensorEventListener listener;

    public RemovePressureListener(LocationProvider2 locationProvider2, SensorEventListener sensorEventListener) {
        this.provider = locationProvider2;
        this.listener = sensorEventListener;
    }

    @Override
    public final Object call() {
        return LocationProvider2.getPressureListeners(this.provider).remove(this.listener);
    }
}
