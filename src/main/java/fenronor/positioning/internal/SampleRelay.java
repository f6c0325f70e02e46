/*
 * Stores each histogram sample under HISTOGRAM with the caller's timestamp rather than the clock,
 * then passes it on to every registered SampleListener.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.sensors.SensorType;

public final class SampleRelay extends ListenerRegistry<SampleListener> implements SampleListener {
    private final SampleListener listener = this;

    public SampleRelay(SensorReadingMap store) {
        super(store);
    }

    @Override
    public final SampleListener asListener() {
        return listener;
    }

    @Override
    public final void onSample(long timestamp, int[] sample) {
        HistogramReading reading = (HistogramReading) store.readings.get(SensorType.HISTOGRAM);
        reading.timestamp = timestamp;
        // Keeps the caller's array reference, so later writes to that array show in the stored
        // reading.
        reading.bins = sample;
        for (SampleListener listener : listeners) {
            listener.onSample(timestamp, sample);
        }
    }
}
