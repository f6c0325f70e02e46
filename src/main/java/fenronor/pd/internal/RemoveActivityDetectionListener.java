/*
 * Removes a detection listener from the hub's activity-detection queue and returns the queue's
 * remove result. That queue exists only after AddActivityDetectionListener has run once.
 */
package fenronor.pd.internal;

import fenronor.positioning.internal.*;

import java.util.concurrent.Callable;

public final class RemoveActivityDetectionListener implements Callable {
    private ProviderHub provider;
    private DetectionListener request;

    public RemoveActivityDetectionListener(ProviderHub hub, DetectionListener fusedRequest) {
        this.provider = hub;
        this.request = fusedRequest;
    }

    @Override
    public final Object call() {
        return ProviderHub.getActivityDetectionListeners(this.provider).remove(this.request);
    }
}
