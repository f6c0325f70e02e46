package fenronor.pd.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Pressure sensor listener: keeps the current pressure (hPa), the first reading as reference and the reading count.
 */
public final class Barometer implements SensorEventListener {

	public static double referencePressure;
	public static int readingCount;
	private static double currentPressure;
	private float lastReading;

	public static double getCurrentPressure() {
		return currentPressure;
	}

	public final float getLastReading() {
		return lastReading;
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		lastReading = event.values[0];
		currentPressure = lastReading;
		if (readingCount++ == 0) {
			referencePressure = lastReading;
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
