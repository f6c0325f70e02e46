/*
 * Exposes the device's default pressure sensor as a provider. isAvailable looks the sensor up and
 * caches it in the sensor field, and start relies on that cache, which BaseProvider.start fills by
 * calling isAvailable. The registry's listener is registered at SENSOR_DELAY_NORMAL on start and
 * unregistered on stop, each only after the base class succeeds.
 */
package fenronor.positioning.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Provider based on the device's pressure sensor.
 */
public abstract class SensorProvider extends BaseProvider {

	private SensorManager sensorManager;
	private Sensor sensor;
    private final int sensorType = Sensor.TYPE_PRESSURE;
    private ListenerRegistry<SensorEventListener> listenerHolder;

	public SensorProvider(SensorManager sensorManager, ListenerRegistry<SensorEventListener> listenerHolder) {
		this.sensorManager = sensorManager;
        this.listenerHolder = listenerHolder;
	}

	@Override
	public final boolean isAvailable() {
		sensor = sensorManager.getDefaultSensor(sensorType);
		return sensor != null;
	}

	@Override
	public final boolean start(Matchable targetingAttributes) {
		// Returns false without registering when the base start fails or no sensor was found;
		// otherwise it returns the result of registerListener.
		return (super.start(targetingAttributes) && (sensor != null)) ? sensorManager.registerListener(listenerHolder.asListener(), sensor,
						SensorManager.SENSOR_DELAY_NORMAL) : false;
	}

	@Override
	public final boolean stop() {
		if (!super.stop()) return false;
		sensorManager.unregisterListener(listenerHolder.asListener());
		return true;
	}

}
