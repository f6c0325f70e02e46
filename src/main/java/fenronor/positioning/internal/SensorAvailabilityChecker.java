/*
 * Drives the device's default accelerometer as a provider. isAvailable looks the sensor up and
 * caches it. start registers the registry's listener with a sampling period and a report latency
 * read from an IntPair request. stop unregisters that listener. isAvailable has to run before
 * start, because start registers nothing while the cached sensor is null. Both start and stop
 * defer to the base provider first, and they return false without touching the SensorManager when
 * that base call returns false. A private helper decodes a string using a rolling four-char state
 * and the static xorKey.
 */
package fenronor.positioning.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

public final class SensorAvailabilityChecker extends BaseProvider {
    private static int cursor = 0;
    private static int nextCursor = 1;
    /**
     * Applied by XOR to every output char of decodeName, after the rolling-state XOR.
     */
    private static char xorKey = '\u80eb';
    /**
     * Set by isAvailable, and it stays null until then or when the device has no accelerometer.
     */
    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * stop unregisters whatever asListener returns, so it must be the same object start registered
     * for the removal to take effect.
     */
    private ListenerRegistry<SensorEventListener> listenerRegistry;

    public SensorAvailabilityChecker(SensorManager sensorManager, ListenerRegistry<SensorEventListener> listenerRegistry) {
        super();
        this.sensorManager = sensorManager;
        this.listenerRegistry = listenerRegistry;
    }

    @Override
    public final boolean isAvailable() {
        boolean available = true;
        int counter = nextCursor + 115;
        cursor = counter % 128;
        if (counter % 2 != 0) {
        }
        // The sensor is looked up again on every call, so the cache reflects the latest lookup.
        this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (this.sensor == null) {
            available = false;
            int counter1 = nextCursor + 67;
            cursor = counter1 % 128;
            if (counter1 % 2 != 0) {
            }
        } else {
            int counter1 = cursor + 107;
            nextCursor = counter1 % 128;
        }
        return available;
    }

    @Override
    public final String getProviderName() {
        int counter = cursor + 125;
        nextCursor = counter % 128;
        String intern;
        if (counter % 2 == 0) {
            intern = "accelerometer";
            int length = ((Object[]) null).length;
        } else {
            intern = "accelerometer";
        }
        int counter1 = nextCursor + 95;
        cursor = counter1 % 128;
        if (counter1 % 2 != 0) {
        }
        return intern;
    }

    @Override
    public final boolean start(Matchable request) {
        boolean registered = false;
        // When the base provider refuses the request, this returns false and registers nothing.
        if (!super.start(request)) {
            return registered;
        }
        // Without a cached sensor, start returns false.
        if (this.sensor != null) {
            int counter = nextCursor + 93;
            cursor = counter % 128;
            int frequency;
            int maxLatency;
            if (counter % 2 != 0) {
                frequency = ((IntPair) request).first;
                maxLatency = ((IntPair) request).second >> 26690;
            } else {
                // The second value is multiplied by 1000, so 5 becomes 5000. It is passed as the
                // maximum report latency in microseconds.
                frequency = ((IntPair) request).first;
                maxLatency = ((IntPair) request).second * 1000;
            }
            int period;
            // Integer division happens first. Frequency 3 gives 1000/3=333, then 333000
            // microseconds. Any frequency above 1000 yields a period of 0.
            if (frequency <= 0) {
                period = 0;
            } else {
                period = (int) (1000 / frequency * 1000L);
            }
            // The registerListener overload that takes a latency exists only from API 19. Older
            // devices, or a frequency of zero or less, use the plain overload with 3, which is
            // SensorManager.SENSOR_DELAY_NORMAL.
            if (frequency > 0 && Build.VERSION.SDK_INT > 18) {
                registered = this.sensorManager.registerListener(this.listenerRegistry.asListener(), this.sensor, period, maxLatency);
            } else {
                registered = this.sensorManager.registerListener(this.listenerRegistry.asListener(), this.sensor, 3);
            }
        } else {
            int counter = cursor + 81;
            nextCursor = counter % 128;
            if (counter % 2 == 0) {
            }
        }
        return registered;
    }

    @Override
    public final boolean stop() {
        // stopped holds the negation of the base result. When the base stop returns false, this
        // returns false and leaves the listener registered.
        boolean stopped = !super.stop();
        if (stopped) {
            int counter = nextCursor + 87;
            cursor = counter % 128;
            if (counter % 2 != 0) {
            }
            int counter1 = nextCursor + 39;
            cursor = counter1 % 128;
            if (counter1 % 2 != 0) {
                int trap = 38 / 0;
            }
            return false;
        }
        // The one-argument unregisterListener removes the listener from every sensor it is
        // registered on.
        this.sensorManager.unregisterListener(this.listenerRegistry.asListener());
        return true;
    }

    // Decodes an embedded string with a rolling key.
    private static String decodeName(String seed, int keyOffset, char seedMask, String key, String data) {
        char[] dataChars;
        if (data != null) {
            int counter = nextCursor + 77;
            cursor = counter % 128;
            if (counter % 2 != 0) {
            }
            dataChars = data.toCharArray();
        } else {
            dataChars = null;
        }
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        // seed needs at least four chars and key at least three, or the cloning and indexing below
        // throw.
        char[] state = seedChars.clone();
        char[] keyState = keyChars.clone();
        state[0] ^= seedMask;
        keyState[2] += (char) keyOffset;
        int length = dataChars.length;
        char[] result = new char[length];
        int index = 0;
        int counter = nextCursor + 25;
        cursor = counter % 128;
        while (index < length) {
            int counter1 = cursor + 49;
            nextCursor = counter1 % 128;
            if (counter1 % 2 == 0) {
            }
            CharMixer.mixChars(state, keyState, index);
            // Each output char is the data char XOR the state char at (index+3)%4, then XOR
            // xorKey. Index 0 reads state[3] and index 1 reads state[0], after mixChars has
            // updated the state for that index.
            result[index] = (char) (int) ((long) (dataChars[index] ^ state[(index + 3) % 4]) ^ xorKey);
            index++;
        }
        return new String(result);
    }

}
