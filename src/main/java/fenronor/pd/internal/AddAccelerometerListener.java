/*
 * Registers one sensor listener with the hub's accelerometer queue when run as a Callable. The
 * listener is keyed by an IntPair of its requested sampling period and maximum batching latency,
 * both in milliseconds.
 */
package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.hardware.SensorEventListener;

import java.util.concurrent.Callable;

public final class AddAccelerometerListener implements Callable {
    private ProviderHub provider;
    private SensorEventListener listener;
    private int desiredPeriodMs;
    private int maxLatencyMs;

    public AddAccelerometerListener(ProviderHub hub, SensorEventListener sensorEventListener, int desiredPeriodMs, int maxLatencyMs) {
        this.provider = hub;
        this.listener = sensorEventListener;
        this.desiredPeriodMs = desiredPeriodMs;
        this.maxLatencyMs = maxLatencyMs;
    }

    @Override
    public final Object call() {
        // The queue's add result is passed back unchanged as the Callable's value, and no null
        // check is made on the queue.
        return ProviderHub.getAccelerometerListeners(this.provider).add(this.listener, new IntPair(this.desiredPeriodMs, this.maxLatencyMs));
    }
}
