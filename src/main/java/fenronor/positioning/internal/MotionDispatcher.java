/*
 * Receives motion sensor events, copies the first three values and their timing into the shared
 * MotionReading, and forwards each event and accuracy change to every registered listener.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.sensors.SensorType;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class MotionDispatcher extends ListenerRegistry<SensorEventListener> implements SensorEventListener {private final SensorEventListener listener;
{listener = this;}
@Override public final SensorEventListener asListener() {return listener;}
public MotionDispatcher(SensorReadingMap f) {super(f);}
@Override public final void onSensorChanged(SensorEvent event) {
			SensorReadingMap settings = store;
			// Reads indices 0 to 2, so each event must carry at least three values, or this throws
			// before the store or the listeners are touched.
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			long timestamp = event.timestamp;
			MotionReading reading = (MotionReading) settings.readings.get(SensorType.MOTION);
			long currentTimeMillis = System.currentTimeMillis();
			reading.timestamp = System.currentTimeMillis();
			reading.x = x;
			reading.y = y;
			reading.z = z;
			// startTime holds the event timestamp, which the platform gives in nanoseconds, while
			// endTime and timestamp hold wall-clock milliseconds.
			reading.startTime = timestamp;
			reading.endTime = currentTimeMillis;
			for (SensorEventListener d : listeners) d.onSensorChanged(event);}
@Override public final void onAccuracyChanged(Sensor s, int
	i) {for (SensorEventListener f : listeners) f.onAccuracyChanged(s, i);}
}
