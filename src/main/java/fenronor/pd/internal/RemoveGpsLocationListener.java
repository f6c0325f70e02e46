/*
 * Removes a location listener from the hub's GPS queue when called and returns the queue's remove
 * result. The listener alone identifies the entry, so the zero TimedValue used on add is not
 * needed here.
 */
package fenronor.pd.internal;

import android.location.LocationListener;

import java.util.concurrent.Callable;

public final class RemoveGpsLocationListener implements Callable {
    private ProviderHub provider;
    private LocationListener listener;

    public RemoveGpsLocationListener(ProviderHub hub, LocationListener locationListener) {
        this.provider = hub;
        this.listener = locationListener;
    }

    @Override
    public final Object call() {
        return ProviderHub.getGpsLocationListeners(this.provider).remove(this.listener);
    }
}
