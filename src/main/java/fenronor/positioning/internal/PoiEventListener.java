package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.poi.POI;

/**
 * This class monitors when a user dwells in a certain POI (point-of-interest) and reports
 * the dwell time to a callback once the POI is left.
 */
public final class PoiEventListener implements PoiTracker.PoiListener {

    private static int[] cipherKey = {};

    public PoiTracker notifier;
    private Clock clock;
    private AttributeDatabase store;
    private DwellCallback callback;

    /**
     * Creates an instance of this class linking a user dwelling in certain POI
     * to a callback. 
     * @param clock Generates the timestamp.
     * @param notifier The PoiTracker instance that generates the notification to this callback.
     * @param store Stores the time at which the current dwell started.
     * @param callback The operation to be executed when the user leaves the POI after dwelling in it.
     */
    public PoiEventListener(Clock clock, PoiTracker notifier, AttributeDatabase store,
            DwellCallback callback) {
        this.notifier = notifier;
        this.notifier.listeners.add(this);
        this.clock = clock;
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void onPoiUpdated(POI poi, float confidence) {
        if (!(confidence >= 0.8F))
            return;

        if (store.prefs.getLong(AttributeDatabase.decodeString('\0', 14, 410).intern(), 0L) == 0L) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG, "dwell started (poi, confidence, time):", poi,
                    confidence, clock.getElapsedTime());
            store.setTimestamp(clock.getElapsedTime());
        }
    }

    @Override
    public final void onPoiRemoved(POI poi) {
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG, "dwell ended (poi, time):", poi,
                clock.getElapsedTime());
        if (store.prefs.getLong(AttributeDatabase.decodeString('\0', 14, 410).intern(), 0L) == 0L)
            return;
        callback.onDwell(poi, clock.getElapsedTime() - store.prefs.getLong(AttributeDatabase.decodeString('\0', 14, 410).intern(), 0L));
        store.setTimestamp(0L);
    }

    // Decodes an encoded string literal.
    private static String decode(int[] data, int length) {
        char[] block = new char[4];
        char[] output = new char[data.length << 1];
        int[] key = (int[]) cipherKey.clone();
        for (int i = 0; i < data.length; i += 2) {
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >> 16);
            block[3] = (char) data[i + 1];
            XteaCipher.xteaBlock(block, key, false);
            output[i << 1] = block[0];
            output[(i << 1) + 1] = block[1];
            output[(i << 1) + 2] = block[2];
            output[(i << 1) + 3] = block[3];
        }
        return new String(output, 0, length);
    }

    /**
     * A callback which is executed after the user`s dwell action.
     *
     */
    public interface DwellCallback {
        void onDwell(POI poi, long dwellTimeMs);
    }

}
