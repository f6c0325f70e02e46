package fenronor.pd.internal;

import fenronor.positioning.internal.*;

import java.util.concurrent.Callable;

public final class RemoveActivityDetectionListener implements Callable {
    private LocationProvider2 provider;
    private DetectionListener request;

    public RemoveActivityDetectionListener(LocationProvider2 locationProvider2, DetectionListener fusedRequest) {
        this.provider = locationProvider2;
        this.request = fusedRequest;
    }

    @Override
    public final Object call() {
        return LocationProvider2.getActivityDetectionListeners(this.provider).remove(this.request);
    }
}
