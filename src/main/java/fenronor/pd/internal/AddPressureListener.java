package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.hardware.SensorEventListener;

import java.util.concurrent.Callable;

public final class AddPressureListener implements Callable {
    private LocationProvider2 provider;
    private SensorEventListener listener;

    public AddPressureListener(LocationProvider2 locationProvider2, SensorEventListener sensorEventListener) {
        this.provider = locationProvider2;
        this.listener = sensorEventListener;
    }

    @Override
    public final Object call() {
        return LocationProvider2.getPressureListeners(this.provider).add(this.listener, new NeverEqual());
    }
}
