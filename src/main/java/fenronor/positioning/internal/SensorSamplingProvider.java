/*
 * Runs stable-activity detection through an ActivityDetector that shares the sensor readings and
 * reports to the registry's listener. start passes the base check, copies confidence, count and
 * window from a CompoundKey into the detector, then submits an add-listener task to the hub and
 * returns its result. stop clears the detector's streak state, calls onStable, and submits the
 * matching remove task. Availability is deferred to FusedLocationProvider.isPlayServicesAvailable.
 */
package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.sensors.SensorType;

import android.content.Context;

import java.util.concurrent.FutureTask;

public final class SensorSamplingProvider extends BaseProvider {
    /**
     * These values and the byte table are read only by decode, to build the provider name.
     */
    private static int tableBase = 616244819;
    private static int lengthBias = 39;
    private static int charBase = -41253023;
    private static byte[] table = {
        35, 37, -115, 43, -109, 47, 62, 106, 42, 30, -106, -115, 36, 43, 46, 118, 56, -109, 60,
        -123, -105, 35, -104, 32, 72
    };
    private Context context;
    private ProviderHub executor;
    private ActivityDetector state;
    private ListenerRegistry<DetectionListener> readingStore;

    public SensorSamplingProvider(Context context, ListenerRegistry<DetectionListener> readingStore, ProviderHub executor, SensorReadingMap sensorReadings) {
        this.context = context;
        this.readingStore = readingStore;
        this.executor = executor;
        // The detector shares the given SensorReadingMap, so readings written elsewhere reach it
        // directly.
        state = new ActivityDetector(sensorReadings, this.readingStore.asListener());
    }

    @Override
    public final boolean isAvailable() {
        return FusedLocationProvider.isPlayServicesAvailable(this.context);
    }

    @Override
    public final boolean start(Matchable request) {
        // When the base start returns false, no threshold is set and start returns false.
        if (super.start(request)) {
            // Any request that is not a CompoundKey throws ClassCastException here.
            CompoundKey key = (CompoundKey) request;
            ActivityDetector detector = this.state;
            int minConfidence = key.first;
            int requiredCount = key.second;
            long windowMillis = key.stamp;
            // The MOTION entry's endTime is read only to log it.
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, "start stable detection, last update: ", Long.valueOf(((MotionReading) detector.sensors.readings.get(SensorType.MOTION)).endTime));
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "stable detection started:", " confidence=", Integer.valueOf(minConfidence), " count=", Integer.valueOf(requiredCount), " window=", Long.valueOf(windowMillis));
            // The thresholds are set before the listener task is submitted, so the detector holds
            // them from the first update.
            detector.minConfidence = minConfidence;
            detector.requiredCount = requiredCount;
            detector.windowMillis = windowMillis;
            ProviderHub hub = this.executor;
            // The base start can succeed while start still returns false, because the hub's result
            // for the add task is returned.
            return hub.runAndAwait(new FutureTask<>(new AddActivityRecognitionListener(hub, this.state, 0L)));
        }
        return false;
    }

    @Override
    public final boolean stop() {
        boolean isEnabled = false;
        if (super.stop()) {
            ActivityDetector detector = this.state;
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, "stop stable detection");
            // Zeroing the timestamp and streak and clearing triggered lets the next start begin
            // fresh.
            detector.lastTimestamp = 0;
            detector.streak = 0;
            detector.triggered = false;
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "stable detection stopped");
            // onStable fires on every stop that passes the base check, before the listener is
            // removed.
            detector.callback.onStable();
            ProviderHub hub = this.executor;
            // The return value is the hub's result for the remove task, and stays false when the
            // base stop refuses.
            isEnabled = hub.runAndAwait(new FutureTask<>(new RemoveActivityRecognitionListener(hub, this.state)));
        }
        return isEnabled;
    }

    @Override
    public final String getProviderName() {
        // intern makes repeated calls return one shared String instance.
        return decode(-13, (byte) -61, (short) -93, 41253094, -616244819).intern();
    }

    // Decodes an obfuscated string constant from the byte table
    private static String decode(int lengthKey, byte xorKey, short addKey, int firstKey, int offset) {
        int extra = 0;
        StringBuilder builder = new StringBuilder();
        int length = lengthKey + lengthBias;
        // A length of -1 means the real length is stored in the table
        boolean lengthInTable = length == -1;
        // When the stored length is used, it is the table byte plus lengthBias, truncated to a
        // byte.
        if (lengthInTable) {
            length = (byte) (table[tableBase + offset] + lengthBias);
        }
        // Any other length below 1 yields an empty string.
        if (length > 0) {
            int position = tableBase + (offset + length - 2);
            if (lengthInTable) {
                // A length read from the table moves the starting index up by one.
                extra = 1;
            }
            int index = extra + position;
            // The first character comes from charBase plus firstKey alone, without reading the
            // table.
            char c = (char) (charBase + firstKey);
            builder.append(c);
            for (int n = 1; n < length; n++) {
                // Each later character adds its table byte, shifted by addKey and XORed with
                // xorKey, to the previous character, so each output depends on all earlier ones.
                c = (char) (((byte) (table[index] + addKey) ^ xorKey) + c);
                builder.append(c);
                // The table is read backward, one entry per character.
                index--;
            }
        }
        return builder.toString();
    }
}
