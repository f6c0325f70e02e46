/*
 * Removes a GPS status listener from the hub's status queue and returns the queue's remove result.
 * The listener, not its NeverEqual key, identifies the entry.
 */
package fenronor.pd.internal;

import android.location.GpsStatus;

import java.util.concurrent.Callable;

public final class RemoveGpsStatusListener implements Callable {
    private ProviderHub provider;
    private GpsStatus.Listener listener;

    public RemoveGpsStatusListener(ProviderHub hub, GpsStatus.Listener listener) {
        this.provider = hub;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        return ProviderHub.getGpsStatusListeners(this.provider).remove(this.listener);
    }
}
