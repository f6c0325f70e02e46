package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.location.GpsStatus;

import java.util.concurrent.Callable;

public final class AddGpsStatusListener implements Callable {
    private LocationProvider2 provider;
    private GpsStatus.Listener listener;

    public AddGpsStatusListener(LocationProvider2 locationProvider2, GpsStatus.Listener listener) {
        this.provider = locationProvider2;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        return LocationProvider2.getGpsStatusListeners(this.provider).add(this.listener, new NeverEqual());
    }
}
