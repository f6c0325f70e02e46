/*
 * Adds a sample listener to the hub's activity-recognition queue, keyed by a TimestampKey of its
 * minimum time in milliseconds, and returns the queue's add result.
 */
package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import java.util.concurrent.Callable;

public final class AddActivityRecognitionListener implements Callable {
    private ProviderHub provider;
    private SampleListener request;
    private long minTimeMs;

    public AddActivityRecognitionListener(ProviderHub hub, SampleListener passiveRequest, long minTimeMs) {
        this.provider = hub;
        this.request = passiveRequest;
        this.minTimeMs = minTimeMs;
    }

    @Override
    public final Object call() {
        // The hub starts without this queue, so the first call builds a FusedLocationProvider and
        // a queue that share one SampleRelay. It uses a MinTimeReducer and stores the queue for
        // every later call.
        if (ProviderHub.getActivityRecognitionListeners(this.provider) == null) {
            ProviderHub provider = this.provider;
            SourceContext sourceContext = ProviderHub.getSourceContext(this.provider);
            SampleRelay sampleRelay = new SampleRelay(sourceContext.settings);
            FusedLocationProvider locationProvider = new FusedLocationProvider(sourceContext.context, sampleRelay, sourceContext.settings);
            ProviderHub.setActivityRecognitionListeners(provider, new PendingItemQueue<>(locationProvider, sampleRelay, new MinTimeReducer()));
        }
        return ProviderHub.getActivityRecognitionListeners(this.provider).add(this.request, new TimestampKey(this.minTimeMs));
    }
}
