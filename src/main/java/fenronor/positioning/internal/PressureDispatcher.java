/*
 * Receives pressure sensor events, stores readings within 400 to 1400 hPa along with a derived
 * altitude in the shared PressureReading, and forwards every event, stored or not, to all
 * registered listeners.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.sensors.SensorType;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class  PressureDispatcher extends  ListenerRegistry<SensorEventListener> implements SensorEventListener {
	
	
	private final SensorEventListener listener;
	{listener = this;}

	@Override public final SensorEventListener asListener() {return listener;}

    
	public PressureDispatcher(SensorReadingMap f) {super(f);}
	
	@Override
	public final void onSensorChanged(SensorEvent event) {
			float pressure = event.values[0];
			// readings outside 400..1400 hPa are not stored
			if (!(pressure > 1400 || pressure < 400))
			{PressureReading k = (PressureReading
					) store.readings.get(SensorType.PRESSURE);
			k.timestamp = System.currentTimeMillis();
			// The pressure field is set inside the argument, then getAltitude turns it into metres
			// relative to standard sea-level pressure and stores the result in temperature;
			// 1013.25 hPa gives about 0.
			k.temperature = SensorManager.getAltitude
					(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 
					(k.pressure = pressure));
			}	
			for (SensorEventListener y : listeners) y.onSensorChanged(event);}
	
	@Override
	public final void onAccuracyChanged(Sensor s, int
			i) {for (SensorEventListener l : listeners) l.onAccuracyChanged(s, i);}
}
