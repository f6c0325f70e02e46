/*
 * Turns detection callbacks into a proximity reading in the shared store and then relays each
 * callback to every registered DetectionListener. onTriggered records near as true and onStable
 * records it as false, each stamped with the wall-clock time.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.sensors.SensorType;

public final class MotionStateRelay extends ListenerRegistry<DetectionListener>
        implements DetectionListener {
    public MotionStateRelay(SensorReadingMap store) {
        super(store);
    }

    private DetectionListener listener = this;

    @Override
    public final DetectionListener asListener() {
        return listener;
    }

    @Override
    public final void onTriggered() {
        // Requires a ProximityReading stored under PROXIMITY; otherwise the cast or field write
        // fails before any listener is called.
        ProximityReading reading = (ProximityReading) store.readings.get(SensorType.PROXIMITY);
        reading.timestamp = System.currentTimeMillis();
        reading.isNear = true;
        for (DetectionListener listener : listeners) {
            listener.onTriggered();
        }
    }

    @Override
    public final void onStable() {
        ProximityReading reading = (ProximityReading) store.readings.get(SensorType.PROXIMITY);
        reading.timestamp = System.currentTimeMillis();
        reading.isNear = false;
        for (DetectionListener listener : listeners) {
            listener.onStable();
        }
    }
}
