/*
 * Registers a location listener on the hub's passive-location queue when called, and returns that
 * queue's add result.
 */
package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.location.LocationListener;

import java.util.concurrent.Callable;

public final class AddPassiveLocationListener implements Callable {
    private ProviderHub provider;
    private LocationListener listener;

    public AddPassiveLocationListener(ProviderHub hub, LocationListener locationListener) {
        this.provider = hub;
        this.listener = locationListener;
    }

    @Override
    public final Object call() {
        // As with the GPS callable, the key is a fixed TimedValue of zero time and zero distance.
        return ProviderHub.getPassiveLocationListeners(this.provider).add(this.listener, new TimedValue(0L, 0.0F));
    }
}
