/*
 * Registers a sensor listener on the hub's pressure queue when called, and returns the queue's add
 * result.
 */
package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.hardware.SensorEventListener;

import java.util.concurrent.Callable;

public final class AddPressureListener implements Callable {
    private ProviderHub provider;
    private SensorEventListener listener;

    public AddPressureListener(ProviderHub hub, SensorEventListener sensorEventListener) {
        this.provider = hub;
        this.listener = sensorEventListener;
    }

    @Override
    public final Object call() {
        // A new NeverEqual key is made for each registration, as for GPS status listeners.
        return ProviderHub.getPressureListeners(this.provider).add(this.listener, new NeverEqual());
    }
}
