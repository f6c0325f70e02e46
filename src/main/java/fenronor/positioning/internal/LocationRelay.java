/*
 * Fans out Android location callbacks to every registered LocationListener. Each new fix is first
 * written into the shared SensorReadingMap, so the stored reading is already current when the
 * listeners run. Status and provider callbacks are forwarded unchanged and never touch the store.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.sensors.SensorType;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationRelay extends ListenerRegistry<LocationListener> implements LocationListener {
    private final android.location.LocationListener listener = this;

    public LocationRelay(SensorReadingMap store) {
        super(store);
    }

    @Override
    public final LocationListener asListener() {
        // Returns this object, so whatever is registered with the location system both updates the
        // store and relays.
        return listener;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Assumes the map already holds a LocationReading under LOCATION; a missing entry causes a
        // NullPointerException, and another type causes a ClassCastException.
        LocationReading reading = (LocationReading) store.readings.get(SensorType.LOCATION);
        // Records the local wall-clock time of delivery, not the time carried inside the Location.
        reading.timestamp = System.currentTimeMillis();
        reading.location = location;
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        for (LocationListener listener : listeners) {
            listener.onStatusChanged(provider, status, extras);
        }
    }

    @Override
    public final void onProviderEnabled(String provider) {
        for (LocationListener locationListener : listeners) {
            locationListener.onProviderEnabled(provider);
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        for (LocationListener locationListener : listeners) {
            locationListener.onProviderDisabled(provider);
        }
    }
}
