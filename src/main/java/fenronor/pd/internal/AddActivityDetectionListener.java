/*
 * Adds a detection listener to the hub's activity-detection queue under a CompoundKey of minimum
 * frequency, maximum frequency and minimum time. The queue is built lazily on the first call,
 * because the hub constructor leaves it null.
 */
package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import java.util.concurrent.Callable;

public final class AddActivityDetectionListener implements Callable {
    private ProviderHub provider;
    private DetectionListener request;
    private int minimumFrequencyHz;
    private int maximumFrequencyHz;
    private long minTimeMs;

    public AddActivityDetectionListener(ProviderHub hub, DetectionListener fusedRequest, int minimumFrequencyHz, int maximumFrequencyHz, long minTimeMs) {
        this.provider = hub;
        this.request = fusedRequest;
        this.minimumFrequencyHz = minimumFrequencyHz;
        this.maximumFrequencyHz = maximumFrequencyHz;
        this.minTimeMs = minTimeMs;
    }

    @Override
    public final Object call() {
        // First call only: one MotionStateRelay is shared by the sampling provider and the queue,
        // all built from the hub's SourceContext. The queue is then stored on the hub, so later
        // calls reuse it instead of building another.
        if (ProviderHub.getActivityDetectionListeners(this.provider) == null) {
            ProviderHub provider = this.provider;
            SourceContext sourceContext = ProviderHub.getSourceContext(this.provider);
            MotionStateRelay motionStateRelay = new MotionStateRelay(sourceContext.settings);
            SensorSamplingProvider samplingProvider = new SensorSamplingProvider(sourceContext.context, motionStateRelay, sourceContext.hub, sourceContext.settings);
            ProviderHub.setActivityDetectionListeners(provider, new PendingItemQueue<>(samplingProvider, motionStateRelay, new StrictReducer()));
        }
        return ProviderHub.getActivityDetectionListeners(this.provider).add(this.request, new CompoundKey(this.minimumFrequencyHz, this.maximumFrequencyHz, this.minTimeMs));
    }
}
