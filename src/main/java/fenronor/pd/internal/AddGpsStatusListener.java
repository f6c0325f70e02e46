/*
 * Registers a GPS status listener with the hub's status queue when called, and returns the queue's
 * add result as the Callable's value.
 */
package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.location.GpsStatus;

import java.util.concurrent.Callable;

public final class AddGpsStatusListener implements Callable {
    private ProviderHub provider;
    private GpsStatus.Listener listener;

    public AddGpsStatusListener(ProviderHub hub, GpsStatus.Listener listener) {
        this.provider = hub;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        // Each registration gets a fresh NeverEqual key instead of a caller-supplied one.
        return ProviderHub.getGpsStatusListeners(this.provider).add(this.listener, new NeverEqual());
    }
}
