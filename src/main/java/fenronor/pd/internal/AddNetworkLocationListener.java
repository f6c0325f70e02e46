/*
 * Registers a location listener with the hub's network-location queue. It is keyed by a TimedValue
 * of its minimum update interval in milliseconds and its minimum distance.
 */
package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.location.LocationListener;

import java.util.concurrent.Callable;

public final class AddNetworkLocationListener implements Callable {
    private ProviderHub provider;
    private LocationListener listener;
    private long minTimeMs;
    private float minDistanceM;

    public AddNetworkLocationListener(ProviderHub hub, LocationListener locationListener, long minTimeMs, float minDistanceM) {
        this.provider = hub;
        this.listener = locationListener;
        this.minTimeMs = minTimeMs;
        this.minDistanceM = minDistanceM;
    }

    @Override
    public final Object call() {
        // The queue's add result becomes the Callable's value, with the two limits passed through
        // unchanged.
        return ProviderHub.getNetworkLocationListeners(this.provider).add(this.listener, new TimedValue(this.minTimeMs, this.minDistanceM));
    }
}
