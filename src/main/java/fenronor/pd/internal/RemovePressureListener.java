/*
 * Removes a sensor listener from the hub's pressure queue when called and returns the queue's
 * remove result. The listener, not its NeverEqual key, identifies the entry.
 */
package fenronor.pd.internal;

import android.hardware.SensorEventListener;

import java.util.concurrent.Callable;

public final class RemovePressureListener implements Callable {
    private ProviderHub provider;
    private SensorEventListener listener;

    public RemovePressureListener(ProviderHub hub, SensorEventListener sensorEventListener) {
        this.provider = hub;
        this.listener = sensorEventListener;
    }

    @Override
    public final Object call() {
        return ProviderHub.getPressureListeners(this.provider).remove(this.listener);
    }
}
