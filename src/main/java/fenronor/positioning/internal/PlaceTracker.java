package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.reversegeocoding.GeoAddress;
import fenronor.pd.service.userstate.EventSource;

import android.content.Context;
import android.location.Location;

public final class PlaceTracker {
    private static char[] keyChars;
    private static long keyMask;

    private PlaceListener nullListener;

    public UserStateTracker reporter;
    public PlaceStore prefs;
    public CellStore settings;
    public TimedValue2 clock;
    public SignalRecorder placeStore;
    public PlaceListener listener;

    private PoiTracker2 sink;

    static { keyChars = new char[]{}; keyMask = 1310182739144880276L; }

    public PlaceTracker(Context context, UserStateTracker reporter, PlaceListener placeListener, PoiTracker2 sink) {
        this.nullListener = new PlaceListener() {
            @Override public final void onPlaceChanged() {}
            @Override public final boolean isActive() { return false; }
        };
        this.listener = this.nullListener;
        this.reporter = reporter;
        this.settings = CellStore.getInstance(context);
        this.prefs = PlaceStore.getInstance(context);
        this.clock = new SystemClock2();
        this.placeStore = new SignalRecorder(this.settings, this.prefs, this.clock);
        this.sink = sink;
        this.listener = placeListener;
    }

    public final String getLabel() {
        String label = this.prefs.getStoredId();
        return label;
    }

    public final String getName() {
        String name = this.prefs.getNames().toString();
        return name;
    }

    public final String getStatus() {
        String status = this.prefs.getNamesCompat().toString();
        return status;
    }

    public final GeoAddress getHomeAddress() {
        GeoAddress address = this.prefs.getWorkAddress();
        return address;
    }

    public final GeoAddress getWorkAddress() {
        GeoAddress address = this.prefs.getHomeAddress();
        return address;
    }

    public final void onLocation(Location location) {
        long elapsed = this.clock.getElapsedTime() - this.prefs.prefs
                .getLong(PlaceStore.decodeString('\0', 14, 112).intern(), 0L) - 3600000L;
        if (elapsed <= 0L) {
            return;
        }

        if (elapsed < 900000L) {
            this.prefs.setTrackingEnabled(true);
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, decodeText('\0', 49, 0).intern(),
                    location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                    System.currentTimeMillis() - location.getTime());
            this.listener.onPlaceChanged();
        }
    }

    public final boolean isFresh(long timestamp, Location location) {
        boolean fresh = false;
        if (location == null) {
            return fresh;
        }

        if (this.clock.getElapsedTime() - timestamp > 3000L) {
            // too old: stays not fresh
        } else if (!(location.getAccuracy() > 40.0F)) { fresh = true; }

        return fresh;
    }

    public final void checkPlaces(Location location) {
        if (this.prefs.getStoredId().equals(decodeText('\u500e', 20, 49).intern())) {
            Location location2 = new Location("");
            Point point = this.prefs.getLastPoint();
            location2.setLatitude(point.getLat());
            location2.setLongitude(point.getLon());
            if (!(location.distanceTo(location2) <= 50.0F)) {
                if (this.prefs.prefs.getBoolean(PlaceStore.decodeString('\0', 26, 14).intern(), false)) {
                    this.prefs.setNotified(false);
                    this.reporter.dispatch(EventSource.LAST_POINT_PROXIMITY, 0.0F);
                }

                point = this.prefs.getFirstPoint();
                location2.setLatitude(point.getLat());
                location2.setLongitude(point.getLon());
                if (!(location.distanceTo(location2) <= 50.0F)) {
                    if (this.prefs.prefs.getBoolean(PlaceStore.decodeString('\0', 28, 40).intern(), false)) {
                        this.prefs.setSyncEnabled(false);
                        this.reporter.dispatch(EventSource.FIRST_POINT_PROXIMITY, 0.0F);
                    }
                } else {
                    this.reporter.dispatch(EventSource.FIRST_POINT_PROXIMITY, 1.0F);
                    this.prefs.setSyncEnabled(true);
                    this.prefs.setStoredId(decodeText('\0', 6, 178).intern());
                }
            } else {
                this.reporter.dispatch(EventSource.LAST_POINT_PROXIMITY, 1.0F);
                this.prefs.setNotified(true);
                this.prefs.setStoredId(decodeText('\u2c4e', 4, 157).intern());
            }
        }
    }

    public interface PlaceListener {
        void onPlaceChanged();
        boolean isActive();
    }

    // Decodes an encoded string from the key table by XOR with the position-scaled mask and the key.
    public static String decodeText(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (keyChars[offset + i] ^ i * keyMask ^ key);
        }
        return new String(chars);
    }
}
