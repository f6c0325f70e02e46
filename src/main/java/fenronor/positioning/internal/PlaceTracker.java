/*
 * Reacts to location fixes by comparing them with place data kept in PlaceStore and reporting
 * changes. The constructor gets the CellStore and PlaceStore instances for the context, creates a
 * WallClock and builds a SignalRecorder over all three. onLocation acts only inside a time window
 * measured from a stored timestamp, and then enables tracking, logs the fix and calls the
 * listener. checkPlaces runs only for one stored id, measures the fix against the stored last and
 * first points, dispatches proximity events and updates flags and the id. The getters forward to
 * PlaceStore.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.reversegeocoding.GeoAddress;
import fenronor.pd.service.userstate.EventSource;

import android.content.Context;
import android.location.Location;

public final class PlaceTracker {
    /**
     * Read only by decodeText; output character i comes from entry offset + i.
     */
    private static char[] keyChars = {
        '\u0070', '\u30f8', '\u6149', '\u91df', '\uc235', '\uf2c4', '\u231b', '\u5464', '\u84c5',
        '\ub557', '\ue5a3', '\u167c', '\u4694', '\u77f1', '\ua87d', '\ud88c', '\u092f', '\u39ba',
        '\u6a48', '\u9a90', '\ucbff', '\ufc47', '\u2cd9', '\u5d38', '\u8d89', '\ube1b', '\uef66',
        '\u1fbc', '\u5018', '\u80a8', '\ub139', '\ue198', '\u12ac', '\u4334', '\u73c4', '\ua453',
        '\ud4be', '\u0548', '\u35d8', '\u66ed', '\u9743', '\uc7d7', '\uf864', '\u28fc', '\u5911',
        '\u8a63', '\ubafd', '\ueb05', '\u1bfa', '\u507b', '\u60f4', '\u314d', '\uc1dc', '\u9231',
        '\ua29d', '\u7318', '\u045d', '\ud4de', '\ue556', '\ub5a7', '\u4631', '\u169b', '\u27d5',
        '\uf865', '\u88d6', '\u592f', '\u69ae', '\u3a13', '\uca81', '\u0063', '\u30fc', '\u614d',
        '\u91df', '\uc23b', '\uf28d', '\u2316', '\u546b', '\u8480', '\ub544', '\ue5a4', '\u163d',
        '\u4693', '\u77e1', '\ua86b', '\ud88c', '\u0926', '\u39bb', '\u6a1a', '\u9adc', '\ucbe7',
        '\ufc4d', '\u2cde', '\u5d25', '\u8dc0', '\ube18', '\uef61', '\u1fef', '\u5044', '\u80fe',
        '\uda4d', '\ueacf', '\ubb74', '\u4be0', '\u181b', '\u28a4', '\uf922', '\u8e02', '\u5efe',
        '\u6f76', '\u3f87', '\ucc11', '\u9cbb', '\uad8a', '\u7245', '\u02f6', '\ud30f', '\ue38e',
        '\ub023', '\u25c5', '\u154a', '\u44f9', '\ub47a', '\ue781', '\ud73d', '\u06a4', '\u71dd',
        '\ua172', '\u90e8', '\uc01d', '\u0077', '\u30fd', '\u614e', '\u91d5', '\uc270', '\uf297',
        '\u230c', '\u546d', '\u84d4', '\ub55d', '\ue5a7', '\u1632', '\u46d0', '\u77f3', '\ua870',
        '\ud8c5', '\u092c', '\u39b1', '\u6a48', '\u9a88', '\ucbe2', '\ufc45', '\u2cdb', '\u5d27',
        '\u8d89', '\ube1a', '\uef6f', '\u1fa6', '\u2c26', '\u1cb5', '\u4d0b', '\ubd97', '\uc5e6',
        '\uf575', '\ua4cb', '\u5457', '\u07fe', '\u371a', '\ue69a', '\u91e3', '\u414d', '\u70df',
        '\u207c', '\ud3f2', '\u3178', '\u01e4', '\u5045', '\ua0d5', '\uf334', '\u006f', '\u30f2',
        '\u614e', '\u91d5', '\uc233', '\uf281', '\u006f', '\u30f2', '\u614e', '\u91d5', '\uc233',
        '\uf281', '\u2358', '\u547c', '\u84cc', '\ub555', '\ue5ab', '\u1639', '\u46ca', '\u77a4'
    };
    /**
     * Assigned once in the static block; decodeText multiplies it by the character index, so each
     * position XORs with a different value, and the char cast keeps only the low 16 bits.
     */
    private static long keyMask;

    /**
     * Do-nothing listener whose isActive returns false; listener refers to it until the
     * constructor's last step assigns the caller's listener.
     */
    private PlaceListener nullListener;

    public UserStateTracker reporter;
    public PlaceStore prefs;
    public CellStore settings;
    public Clock clock;
    public SignalRecorder placeStore;
    public PlaceListener listener;

    private PoiTracker2 sink;

    static { keyMask = 1310182739144880276L; }

    public PlaceTracker(Context context, UserStateTracker reporter, PlaceListener placeListener, PoiTracker2 sink) {
        this.nullListener = new PlaceListener() {
            @Override public final void onPlaceChanged() {}
            @Override public final boolean isActive() { return false; }
        };
        this.listener = this.nullListener;
        this.reporter = reporter;
        this.settings = CellStore.getInstance(context);
        this.prefs = PlaceStore.getInstance(context);
        this.clock = new WallClock();
        // Must come after the three assignments above, because it takes settings, prefs and clock
        // as arguments.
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
        // Subtracts the stored timestamp, which is 0 when the key is absent, and a further
        // 3,600,000. Example: clock 10,000,000 and stored 5,900,000 give 500,000, which passes
        // both checks; stored 7,000,000 gives -600,000 and returns here.
        long elapsed = this.clock.getElapsedTime() - this.prefs.prefs
                .getLong(PlaceStore.decodeString('\0', 14, 112).intern(), 0L) - 3600000L;
        if (elapsed <= 0L) {
            return;
        }

        // Together with the check above, this acts only when the stored value lies more than
        // 3,600,000 and less than 4,500,000 behind the clock.
        if (elapsed < 900000L) {
            this.prefs.setTrackingEnabled(true);
            // The last logged value is the fix's age: current wall time minus the fix's own UTC
            // timestamp, in milliseconds.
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

        // A fix is fresh only if it is non-null, at most 3000 clock units old, and its accuracy is
        // not above 40. Example: 1000 behind with accuracy 25 is fresh, 40.0 exactly also passes,
        // and 3001 behind fails at any accuracy.
        if (this.clock.getElapsedTime() - timestamp > 3000L) {
            // too old: stays not fresh
        } else if (!(location.getAccuracy() > 40.0F)) { fresh = true; }

        return fresh;
    }

    public final void checkPlaces(Location location) {
        // Everything below runs only while the stored id equals this decoded value; the in-range
        // branches call setStoredId, which can keep later calls from entering.
        if (this.prefs.getStoredId().equals(decodeText('\u500e', 20, 49).intern())) {
            // One scratch Location with an empty provider name is reused for both stored points.
            Location location2 = new Location("");
            Point point = this.prefs.getLastPoint();
            location2.setLatitude(point.getLat());
            location2.setLongitude(point.getLon());
            // distanceTo returns metres; when the fix is within 50 of the last point, the first
            // point is never checked.
            if (!(location.distanceTo(location2) <= 50.0F)) {
                // The 0.0 event for the last point goes out only while this stored boolean is
                // true, and setNotified(false) runs before the dispatch.
                if (this.prefs.prefs.getBoolean(PlaceStore.decodeString('\0', 26, 14).intern(), false)) {
                    this.prefs.setNotified(false);
                    this.reporter.dispatch(EventSource.LAST_POINT_PROXIMITY, 0.0F);
                }

                // Reached only when the fix is farther than 50 from the last point; the same test
                // is repeated against the first point.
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
            // Reads keyChars[offset] through keyChars[offset + length - 1]; that range must lie
            // inside the table, or the read throws ArrayIndexOutOfBoundsException.
            chars[i] = (char) (int) (keyChars[offset + i] ^ i * keyMask ^ key);
        }
        return new String(chars);
    }
}
