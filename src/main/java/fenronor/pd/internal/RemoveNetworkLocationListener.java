package fenronor.pd.internal;

import android.location.LocationListener;

import java.util.concurrent.Callable;

public final class RemoveNetworkLocationListener implements Callable {
    private LocationProvider2 provider;
    private LocationListener listener;

    public RemoveNetworkLocationListener(LocationProvider2 locationProvider2, LocationListener locationListener) {
        this.provider = locationProvider2;
        this.listener = locationListener;
    }

    @Override
    public final Object call() {
        return LocationProvider2.getNetworkLocationListeners(this.provider).remove(this.listener);
    }
}
