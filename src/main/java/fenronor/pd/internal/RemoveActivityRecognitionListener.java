package fenronor.pd.internal;

import fenronor.positioning.internal.*;

import java.util.concurrent.Callable;

public final class RemoveActivityRecognitionListener implements Callable {
    private LocationProvider2 provider;
    private SampleListener request;

    public RemoveActivityRecognitionListener(LocationProvider2 locationProvider2, SampleListener passiveRequest) {
        this.provider = locationProvider2;
        this.request = passiveRequest;
    }

    @Override
    public final Object call() {
        return LocationProvider2.getActivityRecognitionListeners(this.provider).remove(this.request);
    }
}
