/*
 * Removes a sample listener from the hub's activity-recognition queue and returns the queue's
 * remove result. That queue exists only after AddActivityRecognitionListener has run once.
 */
package fenronor.pd.internal;

import fenronor.positioning.internal.*;

import java.util.concurrent.Callable;

public final class RemoveActivityRecognitionListener implements Callable {
    private ProviderHub provider;
    private SampleListener request;

    public RemoveActivityRecognitionListener(ProviderHub hub, SampleListener passiveRequest) {
        this.provider = hub;
        this.request = passiveRequest;
    }

    @Override
    public final Object call() {
        return ProviderHub.getActivityRecognitionListeners(this.provider).remove(this.request);
    }
}
