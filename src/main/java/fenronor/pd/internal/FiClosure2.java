package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import java.util.concurrent.Callable;

public final class FiClosure2 implements Callable {
    private LocationProvider2 provider;
    private PassiveRequest request;
    private long minTimeMs;

    public FiClosure2(LocationProvider2 locationProvider2, PassiveRequest passiveRequest, long minTimeMs) {
        this.provider = locationProvider2;
        this.request = passiveRequest;
        this.minTimeMs = minTimeMs;
    }

    @Override
    public final Object call() {
        if (LocationProvider2.access$200(this.provider) == null) {
            LocationProvider2 provider = this.provider;
            SourceContext sourceContext = LocationProvider2.access$000(this.provider);
            SampleRelay sampleRelay = new SampleRelay(sourceContext.context);
            FusedLocationProvider locationProvider = new FusedLocationProvider(sourceContext.sensorManager, sampleRelay, sourceContext.context);
            LocationProvider2.access$500(provider, new ListenerRegistry<>(locationProvider, sampleRelay, new MinTimeReducer()));
        }
        return LocationProvider2.access$200(this.provider).add(this.request, new TimestampKey(this.minTimeMs));
    }
}
