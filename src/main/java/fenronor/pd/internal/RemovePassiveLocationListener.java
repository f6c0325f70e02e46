/*
 * Removes a location listener from the hub's passive-location queue when called and returns the
 * queue's remove result. The listener alone identifies the entry to drop.
 */
package fenronor.pd.internal;

import android.location.LocationListener;

import java.util.concurrent.Callable;

public final class RemovePassiveLocationListener implements Callable {
    private ProviderHub provider;
    private LocationListener listener;

    public RemovePassiveLocationListener(ProviderHub hub, LocationListener locationListener) {
        this.provider = hub;
        this.listener = locationListener;
    }

    @Override
    public final Object call() {
        return ProviderHub.getPassiveLocationListeners(this.provider).remove(this.listener);
    }
}
