package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.hardware.SensorEventListener;

import java.util.concurrent.Callable;

public final class AddPressureListener implements Callable {
    private ProviderHub provider;
    private SensorEventListener listener;

    public AddPressureListener(ProviderHub locationProvider2, SensorEventListener sensorEventListener) {
        this.provider = locationProvider2;
        this.listener = sensorEventListener;
    }

    @Override
    public final Object call() {
        return ProviderHub.getPressureListeners(this.provider).add(this.listener, new NeverEqual());
    }
}
