package fenronor.pd.internal;

import android.location.GpsStatus;

import java.util.concurrent.Callable;

public final class RemoveGpsStatusListener implements Callable {
    private ProviderHub provider;
    private GpsStatus.Listener listener;

    public RemoveGpsStatusListener(ProviderHub locationProvider2, GpsStatus.Listener listener) {
        this.provider = locationProvider2;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        return ProviderHub.getGpsStatusListeners(this.provider).remove(this.listener);
    }
}
