package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.location.LocationListener;

import java.util.concurrent.Callable;

public final class AddPassiveLocationListener implements Callable {
    private LocationProvider2 provider;
    private LocationListener listener;

    public AddPassiveLocationListener(LocationProvider2 locationProvider2, LocationListener locationListener) {
        this.provider = locationProvider2;
        this.listener = locationListener;
    }

    @Override
    public final Object call() {
        return LocationProvider2.getPassiveLocationListeners(this.provider).add(this.listener, new TimedValue(0L, 0.0F));
    }
}
