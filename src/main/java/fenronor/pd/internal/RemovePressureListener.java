package fenronor.pd.internal;

import android.hardware.SensorEventListener;

import java.util.concurrent.Callable;

public final class RemovePressureListener implements Callable {
    private ProviderHub provider;
    private SensorEventListener listener;

    public RemovePressureListener(ProviderHub locationProvider2, SensorEventListener sensorEventListener) {
        this.provider = locationProvider2;
        this.listener = sensorEventListener;
    }

    @Override
    public final Object call() {
        return ProviderHub.getPressureListeners(this.provider).remove(this.listener);
    }
}
