package fenronor.pd.internal;

import fenronor.positioning.internal.*;

import java.util.concurrent.Callable;

public final class FiClosure11 implements Callable {
    private LocationProvider2 provider;
    private DetectionListener request;

    public FiClosure11(LocationProvider2 locationProvider2, DetectionListener fusedRequest) {
        this.provider = locationProvider2;
        this.request = fusedRequest;
    }

    @Override
    public final Object call() {
        return LocationProvider2.getActivityDetectionListeners(this.provider).remove(this.request);
    }
}
