package fenronor.pd.internal;

import android.location.LocationListener;

import java.util.concurrent.Callable;

public final class FiClosure3 implements Callable {
    private LocationProvider2 provider;
    private LocationListener listener;

    public FiClosure3(LocationProvider2 locationProvider2, LocationListener locationListener) {
        this.provider = locationProvider2;
        this.listener = locationListener;
    }

    @Override
    public final Object call() {
        return LocationProvider2.getPassiveLocationListeners(this.provider).remove(this.listener);
    }
}
