/*
 * Removes a location listener from the hub's network-location queue when called and returns the
 * queue's remove result. Only the listener is passed, not its time and distance limits.
 */
package fenronor.pd.internal;

import android.location.LocationListener;

import java.util.concurrent.Callable;

public final class RemoveNetworkLocationListener implements Callable {
    private ProviderHub provider;
    private LocationListener listener;

    public RemoveNetworkLocationListener(ProviderHub hub, LocationListener locationListener) {
        this.provider = hub;
        this.listener = locationListener;
    }

    @Override
    public final Object call() {
        return ProviderHub.getNetworkLocationListeners(this.provider).remove(this.listener);
    }
}
