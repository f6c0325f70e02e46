package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import java.util.concurrent.Callable;

public final class AddActivityRecognitionListener implements Callable {
    private LocationProvider2 provider;
    private SampleListener request;
    private long minTimeMs;

    public AddActivityRecognitionListener(LocationProvider2 locationProvider2, SampleListener passiveRequest, long minTimeMs) {
        this.provider = locationProvider2;
        this.request = passiveRequest;
        this.minTimeMs = minTimeMs;
    }

    @Override
    public final Object call() {
        if (LocationProvider2.getActivityRecognitionListeners(this.provider) == null) {
            LocationProvider2 provider = this.provider;
            SourceContext sourceContext = LocationProvider2.getSourceContext(this.provider);
            SampleRelay sampleRelay = new SampleRelay(sourceContext.settings);
            FusedLocationProvider locationProvider = new FusedLocationProvider(sourceContext.context, sampleRelay, sourceContext.settings);
            LocationProvider2.setActivityRecognitionListeners(provider, new PendingItemQueue<>(locationProvider, sampleRelay, new MinTimeReducer()));
        }
        return LocationProvider2.getActivityRecognitionListeners(this.provider).add(this.request, new TimestampKey(this.minTimeMs));
    }
}
