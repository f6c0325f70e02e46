/*
 * Forwards each GPS status event unchanged to every registered listener; unlike the location and
 * sensor dispatchers, it writes nothing to the shared reading store.
 */
package fenronor.positioning.internal;

import android.location.GpsStatus;

public final class GpsStatusDispatcher extends ListenerRegistry<GpsStatus.Listener> implements GpsStatus.Listener {

	public final GpsStatus.Listener listener;
	{listener = this;}

	@Override public final GpsStatus.Listener asListener() {return listener;}


				
public GpsStatusDispatcher(SensorReadingMap f) {super(f);}

    @Override public final void onGpsStatusChanged(int event) { for (GpsStatus.Listener l : listeners) l.onGpsStatusChanged(event);}
}
