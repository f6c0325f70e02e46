/*
 * Keeps one POI session per work mode, loads each mode's cached POIs, and fetches fresh ones in
 * the background as the device moves. loadSavedState has to run before isIdle, requestUpdate or
 * cancelAll, because it is what fills modeStates. requestUpdate records the newest location and
 * skips a mode while its failure backoff lasts or while the device is still near the stored fix;
 * otherwise it starts a LocationRequestTask. That task reports to loadCallback, which parses the
 * answer into the mode's PoiStore, writes the list to a file and the fix to preferences, resets
 * the failure count and notifies the listener.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings.LogType;
import fenronor.pd.service.api.poi.POI;
import fenronor.pd.service.poi.WorkMode;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationPoiTracker {
    private static long cipherSeed = 6611908885607798907L;
    /**
     * Filled by loadSavedState with one entry per WorkMode; until then every lookup returns null.
     */
    public final Map<WorkMode, PoiSession> modeStates = new HashMap(WorkMode.values().length);
    private Context context;
    private FileLogger logger = FileLogger.getInstance();
    private LocationListener2 listener;
    /**
     * Latest location passed to requestUpdate, set even when no request follows; notifyListener
     * prefers it when it is newer.
     */
    private Location lastLocation = null;
    /**
     * Callback handed to every LocationRequestTask this tracker starts; it receives the raw
     * answer, the fix the request was made for and the mode's session.
     */
    private final LocationRequestTask.LocationRequestListener loadCallback = new LocationRequestTask.LocationRequestListener() {
        // decode builds each log message from a slice of this table, and each call gives its own
        // mask, length and start offset.
        private static char[] keyChars = {
            '\uf83e', '\ub708', '\u6675', '\u1535', '\uc4ae', '\u73cc', '\u22ef', '\ud21f',
            '\u814a', '\u3070', '\uef95', '\u9ec9', '\u4da2', '\ufd1d', '\uac31', '\u5b60',
            '\u0a92', '\ub9b2', '\u68e8', '\u184b', '\u0050', '\u4f66', '\u9e1b', '\ued08',
            '\u3c84', '\u8ba9', '\uda99', '\u2a68', '\u7926', '\uc81d', '\u17f5', '\u66a2',
            '\ub588', '\u0570', '\u545a', '\ua34b', '\uf2b0', '\u41d4', '\u908d', '\ue06f',
            '\u2f51', '\u7e67', '\u6dbb', '\u229e', '\uf395', '\u80a3', '\u517a', '\ue67a',
            '\ub702', '\u47e7', '\u14aa', '\ua588', '\u7a79', '\u0b6e'
        };
        private static long keyMask = -3069970889477238999L;

        @Override
        public final void onResult(String content, Location requestedLocation, PoiSession session) {
            // A null answer and an empty one both only log the same message and leave failureCount
            // untouched, so the backoff in requestUpdate keeps growing.
            if (content == null) {
                LocationPoiTracker.this.logger.log(LogType.POI_DETECTION, decode('\uf86e', 20, 0).intern());
                return;
            }
            if (!content.equals("")) {
                // Only a non-empty answer counts as success, and it ends the backoff for this
                // mode.
                session.binding.failureCount = 0;
                List<POI> pois = PoiJsonParser.parsePois(content);
                LocationPoiTracker.this.logger.log(LogType.POI_DETECTION, decode('\0', 22, 20).intern(), session.mode,
                        decode('\u6d97', 12, 42).intern(), Integer.valueOf(pois.size()));
                PoiStore poiStore = session.store;
                // Records the fix the request was made for alongside the new list.
                poiStore.lastLocation = requestedLocation;
                if (pois != null) {
                    poiStore.pois = pois;
                } else {
                    poiStore.pois = Collections.emptyList();
                }
                // Saving is best effort: a failed write is only logged, and the in-memory list and
                // the listener call still go ahead.
                try {
                    OutputStream fos = poiStore.context.openFileOutput(poiStore.name + "_poi_buffer", 0);
                    ObjectOutputStream out = new ObjectOutputStream(fos);
                    out.writeObject(poiStore.pois);
                    out.close();
                    fos.close();
                    // Coordinates are stored as floats, so the saved fix loses precision;
                    // loadSavedState reads them back under the same keys, with 0.0 as the default.
                    poiStore.prefs.edit().putFloat("lat", (float) poiStore.lastLocation.getLatitude()).commit();
                    poiStore.prefs.edit().putFloat("long", (float) poiStore.lastLocation.getLongitude()).commit();
                } catch (Exception e) {
                    FileLogger.getInstance().log(LogType.POI_DETECTION, "Could not store the downloaded POIs:", poiStore.name, e.getMessage());
                }
                notifyListener(requestedLocation, session.mode);
                // Clearing the task lets the next requestUpdate start a new one without checking
                // its status.
                session.extra = null;
                return;
            }
            LocationPoiTracker.this.logger.log(LogType.POI_DETECTION, decode('\uf86e', 20, 0).intern());
        }

        // Decodes a log string from the key table.
        private static String decode(char mask, int length, int offset) {
            char[] out = new char[length];
            for (int index = 0; index < length; index++) {
                out[index] = (char) (keyChars[offset + index] ^ index * keyMask ^ mask);
            }
            return new String(out);
        }
    };
    private PoiJsonParser poiProvider;
    private String sourceName;

    /**
     * True only once every mode's store is marked loaded; loadSavedState sets that flag in every
     * branch, including after a failed read.
     */
    public final boolean isIdle() {
        for (WorkMode mode : WorkMode.values()) {
            if (!this.modeStates.get(mode).store.loaded) {
                return false;
            }
        }
        return true;
    }

    public final boolean requestUpdate(Location location, WorkMode mode) {
        this.lastLocation = location;
        PoiSession current = this.modeStates.get(mode);
        ModeCooldown cooldown = current.binding;
        // After failures, wait an exponentially growing interval before retrying.
        boolean coolingDown;
        // failureCount goes up for every started request and back to zero only on success, so it
        // counts attempts since the last good answer. Example: a count of 1 gives 2^1 * 15000 =
        // 30000 ms; the exponent is capped at 6, so the wait never exceeds 960000 ms.
        if (cooldown.failureCount != 0) {
            int exponent = Math.min(cooldown.failureCount, 6);
            coolingDown = System.currentTimeMillis() - cooldown.lastAttempt < (long) (Math.pow(2.0, exponent) * 15000.0);
        } else {
            coolingDown = false;
        }
        // Returning true tells the caller the mode is being handled while it waits.
        if (coolingDown) {
            return true;
        }
        ModeCooldown modeCooldown = current.binding;
        Location storedLocation = modeCooldown.state.lastLocation;
        // With no stored fix, any location counts as moved; otherwise the device must be farther
        // than searchRadius, measured in metres by distanceTo.
        boolean moved = storedLocation == null || storedLocation.distanceTo(location) > modeCooldown.searchRadius;
        // false tells the caller the cached POIs still cover this location.
        if (!moved) {
            return false;
        }
        // At most one task runs per mode; while one is pending, the call returns true without
        // starting another.
        if (current.extra == null || current.extra.getStatus() == AsyncTask.Status.FINISHED) {
            ModeCooldown modeCooldown2 = current.binding;
            modeCooldown2.lastAttempt = System.currentTimeMillis();
            // The attempt is counted as a failure up front, and a successful answer in
            // loadCallback resets it.
            modeCooldown2.failureCount++;
            this.logger.log(LogType.POI_DETECTION, "Requesting POIs at", location, current.store.name);
            current.extra = new LocationRequestTask(this.sourceName, location, current, this.loadCallback);
            current.extra.execute(new Void[0]);
        }
        return true;
    }

    public interface LocationListener2 {
        void onLocation(Location location, WorkMode workMode);
    }

    public LocationPoiTracker(Context context, String url, PoiJsonParser poiProvider, LocationListener2 listener) {
        this.context = context;
        this.sourceName = url;
        this.poiProvider = poiProvider;
        this.listener = listener;
    }

    /**
     * cancel(true) also interrupts a task that is already running.
     */
    public final void cancelAll() {
        for (WorkMode mode : WorkMode.values()) {
            AsyncTask task = this.modeStates.get(mode).extra;
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    /**
     * Builds a fresh session for each mode through ProviderFactory, replacing any earlier one, and
     * then reads the cached list if its file exists.
     */
    public final void loadSavedState() {
        for (WorkMode current : WorkMode.values()) {
            PoiSession session = ProviderFactory.create(this.context, current);
            this.modeStates.put(current, session);
            PoiStore poiStore = session.store;
            File storeFile = poiStore.context.getFileStreamPath(poiStore.getPrefsName());
            try {
                if (storeFile.exists()) {
                    InputStream fis = poiStore.context.openFileInput(poiStore.getPrefsName());
                    ObjectInputStream in = new ObjectInputStream(fis);
                    poiStore.pois = (List) in.readObject();
                    // The rebuilt fix has an empty provider and no time set; its coordinates come
                    // from the preferences saved in onResult, or 0.0 when those are absent.
                    poiStore.lastLocation = new Location("");
                    poiStore.lastLocation.setLatitude((double) poiStore.prefs.getFloat("lat", 0.0f));
                    poiStore.lastLocation.setLongitude((double) poiStore.prefs.getFloat("long", 0.0f));
                    in.close();
                    fis.close();
                    poiStore.loaded = true;
                    FileLogger.getInstance().log(LogType.POI_DETECTION, poiStore.name, "cached POIs loaded");
                } else {
                    poiStore.loaded = true;
                }
            } catch (Exception e) {
                FileLogger.getInstance().log(LogType.POI_DETECTION, poiStore.name, "Could not load the cached POIs:", e.getMessage());
                if (storeFile.exists()) {
                    storeFile.delete();
                }
                poiStore.loaded = true;
            }
        }
    }

    // Reports the newer of the given location and the last requested one.
    private void notifyListener(Location location, WorkMode mode) {
        // Both times come from Location.getTime; when lastLocation is newer, the listener gets it
        // instead of the fix the POIs were fetched for.
        if (this.lastLocation != null && this.lastLocation.getTime() > location.getTime()) {
            location = this.lastLocation;
        }
        this.listener.onLocation(location, mode);
    }

    private static String decrypt(String seedText, int offset, char mask, String keyText, String cipherText) {
        char[] cipher = cipherText != null ? cipherText.toCharArray() : null;
        char[] key = keyText != null ? keyText.toCharArray() : null;
        char[] seedChars = seedText != null ? seedText.toCharArray() : null;
        char[] state = seedChars.clone();
        char[] keyState = key.clone();
        state[0] ^= mask;
        keyState[2] += (char) offset;
        int length = cipher.length;
        char[] out = new char[length];
        for (int index = 0; index < length; index++) {
            CharMixer.mixChars(state, keyState, index);
            out[index] = (char) (cipher[index] ^ state[(index + 3) % 4] ^ cipherSeed);
        }
        return new String(out);
    }
}
