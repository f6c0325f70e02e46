/*
 * Receives platform location callbacks, stores each new fix and the wall-clock time it arrived in
 * the shared LocationReading, and forwards every callback to the listeners added through
 * ListenerRegistry. The instance is its own listener, returned by asListener, so one platform
 * registration serves many subscribers.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.sensors.SensorType;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class GpsLocationRelay extends ListenerRegistry<LocationListener> implements LocationListener {


	private final LocationListener listener;
{listener = this;} 

	@Override public final LocationListener asListener() {return listener;} 

	
	public GpsLocationRelay(SensorReadingMap f) {super(f);}

	@Override public final void onLocationChanged(Location n) { 	
		// Assumes the store already holds a LocationReading under LOCATION; a missing or different
		// entry throws here before any subscriber is told.
		LocationReading k = (LocationReading) store.readings.get(SensorType.LOCATION);
		k.timestamp = System.currentTimeMillis();
    	k.location = n;
    	for (LocationListener t : listeners) t.onLocationChanged(n);}
	
	@Override 
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		for (LocationListener v : listeners) v.onStatusChanged(provider, status, extras);}

	@Override
	public final void onProviderEnabled(String provider) {for (LocationListener b : listeners) b.onProviderEnabled(provider);}

	@Override
	public final void onProviderDisabled(String provider) {for (LocationListener g : listeners) g.onProviderDisabled(provider);}

 }
