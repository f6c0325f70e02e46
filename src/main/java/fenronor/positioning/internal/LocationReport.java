/*
 * Builds a snapshot of one positioning event and turns it into a JSON object that is both returned
 * and written to the location log. The constructor captures the current time, copies the given fix
 * and shifts both into local time; it also copies place details from an optional fallback POI into
 * plain fields. toJson reads those fields, derives day, hour and scaled coordinates, and adds
 * activity and location type arrays. JSON keys, a format string and the type names come from
 * decodeString, which reads slices of one shared character table.
 */
package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;

import android.location.Location;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The LocationReport is a record of a location-based event that can be serialized to JSON.
 */

public final class LocationReport {
    /**
     * Shared table read by decodeString; each call site passes its own offset, length and key, so
     * changing any entry or slice boundary changes the text that call site gets.
     */
    private static char[] keyChars = {
        '\u0061', '\u9fc1', '\u3f30', '\ude8f', '\u7efe', '\u1e43', '\ubdb8', '\u5d17', '\ufd44',
        '\u9ccb', '\u3c24', '\udb93', '\ubbe7', '\u2446', '\u84ac', '\u650c', '\uc577', '\ua5c8',
        '\u0628', '\ue68b', '\u46cf', '\u2740', '\u87af', '\u6018', '\u9140', '\u0eed', '\uae0e',
        '\u4fa0', '\uefc5', '\u8f7d', '\u2cbb', '\ucc24', '\u6c5e', '\u0df4', '\u89d1', '\u1678',
        '\ub683', '\u5774', '\u9005', '\u0fa6', '\uaf57', '\u4eda', '\uee97', '\u8e3d', '\u2de8',
        '\ucd77', '\u6d0d', '\u0ca7', '\u20e3', '\ubf4a', '\u1fb4', '\u0068', '\u9fcd', '\u3f31',
        '\ude94', '\u0eb4', '\u911b', '\u31e8', '\uba3e', '\u259f', '\u8578', '\u64d3', '\u0061',
        '\u9fce', '\u3f30', '\u006c', '\u9fcd', '\u3f27', '\ude87', '\u7efc', '\u1e43', '\ubda3',
        '\u5d00', '\ufd44', '\u9cdb', '\u3c39', '\udb93', '\u0061', '\u9fc1', '\u3f27', '\ude93',
        '\u7efa', '\u1e4b', '\ubdaf', '\u5d17', '\u0063', '\u9fcc', '\u3f22', '\u4a04', '\ud5a5',
        '\u7556', '\u94f4', '\u349b', '\u60fc', '\uff59', '\u5fbb', '\ube0a', '\u1e7f', '\u7eda',
        '\udd35', '\ue965', '\u76c5', '\ud63e', '\u3785', '\u97f4', '\uf75b', '\u54bc', '\ub409',
        '\uca88', '\u553d', '\uf5d8', '\u2e51', '\ub1e1', '\u1112', '\uf087', '\u50c5', '\u307d',
        '\u9380', '\u7338', '\u0061', '\u9fd4', '\u3f23', '\udeb5', '\u7ee6', '\u1e58', '\u80c4',
        '\u1f60', '\ubf90', '\u5e25', '\ufe78', '\u9ef8', '\u3d09', '\uddb6', '\u7dd7', '\u1c6a',
        '\ubc91', '\u5b2e', '\ufb4c', '\u9bf8', '\u1de7', '\u8246', '\u22ac', '\uc30c', '\u6377',
        '\u03c8', '\ua028', '\u408b', '\ue0cf', '\u8140', '\u21af', '\uc618', '\u6660', '\u67a6',
        '\uf80f', '\u58f8', '\ub959', '\u192f', '\u7990', '\uda6f', '\u3af2', '\u9aa1', '\ufb0a',
        '\u5bf9', '\u006d', '\u9fc1', '\u3f27', '\u006d', '\u9fcc', '\u3f27', '\u0061', '\u9fc1',
        '\u3f30', '\ude8f', '\u7efe', '\u1e4f', '\ubd82', '\u5d0b', '\ufd64', '\u9cc5', '\u3c3b',
        '\udb84', '\u7bf3', '\u006f', '\u9fd2', '\u3f21', '\ude94', '\u7ee9', '\u1e5e', '\ubda3',
        '\u5d1c', '\u0063', '\u9fc7', '\u3f28', '\ude8a', '\u7ec1', '\u1e44', '\ubdaa', '\u5d01',
        '\u004c', '\u9fcd', '\u3f27', '\ude87', '\u7efc', '\u1e43', '\ubda3', '\u5d00', '\ufd30',
        '\u9cc0', '\u3c31', '\udb86', '\u7bf7', '\u1b48', '\ubaa8', '\u5a5e', '\ufa6a', '\u9991',
        '\u392b', '\ud948', '\u7892', '\u537f', '\uccc6', '\u6c25', '\u8d82', '\u2ded', '\u4d57',
        '\ueea8', '\u85c8', '\u1a7d', '\uba99', '\u5b3a', '\u0045', '\u9fe6', '\u3f03', '\udea3',
        '\uaa2d', '\u3597', '\u9568', '\u74cd', '\u0043', '\u9fe6', '\u3f09', '\udea7', '\ue6b7',
        '\u7906', '\ud9f2', '\u385b', '\u9825', '\uf8e8', '\ue42a', '\u7b9b', '\udb6f', '\u3ac6',
        '\u9ab8', '\ufa04', '\u0031', '\u9fda', '\u3f16', '\udeb2', '\u7edc', '\ufb4f', '\u64f6',
        '\uc407', '\u25b1', '\u85ce', '\u0048', '\u9ff1', '\u3f11', '\udeb6', '\u7ec9', '\u0048',
        '\u9ff1', '\u3f14', '\udea7', '\u7cd8', '\ue377', '\u4390', '\ua239', '\udfce', '\u407f',
        '\ue08b', '\u0122', '\ua15c', '\uc1e3', '\ueaa3', '\u7519', '\ud5ee', '\u0045', '\u9fea',
        '\u3f16', '\udeb6', '\u7ecc', '\u0048', '\u9ff1', '\u3f14', '\udea7', '\u7ed8'
    };
    /**
     * Multiplied by the char index in decodeString; only the low 16 bits of each product survive
     * the cast to char.
     */
    private static long keyMultiplier = 6107611863474741154L;
    /**
     * Filled once in the static block with keys 0 to 15; any other key gives null.
     */
    private static final Map<Integer, String> typeNames;

    long timeMillis; // the current time, shifted by the time zone offset in the constructor

    /**
     * Field initializers run in textual order, so this sets both times to the same instant before
     * the constructor body shifts timeMillis.
     */
    private long utcTimeMillis = timeMillis = System.currentTimeMillis(); // the current time without the time zone offset

    private Location location; // the candidate best location

    private List<UserStateActivityType> activityTypes; // the candidate fit activity types

    private List<UserStateLocationType> locationTypes; // the candidate fit location types

    private float confidence; // the confidence in the candidate location

    /**
     * These keep their empty or zero defaults when the constructor gets a null fallback POI, and
     * toJson still writes them.
     */
    private String identifier = "";

    private String typeName = "";

    private String detail = "";

    private String label = "";

    private int code = 0;

    private String stateList = "";


    /**
     * Creates a new location report.
     * @param location is the candidate best location
     * @param fallbackPOI is the candidate fallback POI
     * @param confidence is the confidence in the candidate location
     * @param activityTypes is the candidate fit activity types
     * @param locationTypes is the candidate fit location types
     */
    public LocationReport(Location location,
                          PoiRecord fallbackPOI,
                          float confidence,
                          ArrayList<UserStateActivityType> activityTypes,
                          ArrayList<UserStateLocationType> locationTypes) {

        // With a local offset of +2 hours, 7,200,000 ms is added, so timeMillis reads as local
        // wall-clock time while utcTimeMillis keeps the raw instant.
        timeMillis += TimeZone.getDefault().getOffset(timeMillis); //add tz offset

        // Copying first means the time shift on the next line changes only this report's Location,
        // not the caller's.
        this.location = new Location(location);
        // The fix time gets the same local shift, using the offset in force at the fix's own time.
        this.location.setTime(this.location.getTime() + TimeZone.getDefault().getOffset(this.location.getTime()));
        this.confidence = confidence;
        this.activityTypes = activityTypes;
        this.locationTypes = locationTypes;

        if (null != fallbackPOI) {
            this.identifier = fallbackPOI.name;
            // The POI rank is looked up in the 0 to 15 table; a rank outside it stores null.
            this.typeName = typeNames.get(fallbackPOI.rank);
            this.detail = fallbackPOI.address;
            this.label = fallbackPOI.label;
            this.code = fallbackPOI.count;
            // The head's state list is kept as JSON text and parsed back into an array in toJson.
            this.stateList = fallbackPOI.head.toJsonArray().toString();
        }
    }

    /**
     * Construct a JSON array output of the activity type list.
     * @return the JSON array of the list output.
     */
    private JSONArray activityTypesToJson() {
        JSONArray activities = new JSONArray();
        // Each type becomes a one-key object holding its enum name; if building one fails, only
        // that entry is skipped.
        for (UserStateActivityType actType : activityTypes) {
            JSONObject activity = new JSONObject();
            try {
                activity.put(decodeString('\0', 12, 0).intern(), actType.name());
                activities.put(activity);
            } catch (JSONException ignored) {}
        }
        return activities;
    }

    /**
     * Construct a JSON array output of the location type list.
     * @return the JSON array of the list output.
     */
    private JSONArray locationTypesToJson() {
        JSONArray locations = new JSONArray();
        // Same shape as activityTypesToJson, but under its own decoded key.
        for (UserStateLocationType locType : locationTypes) {
            JSONObject location = new JSONObject();
            try {
                location.put(decodeString('\ubb8b', 12, 12).intern(), locType.name());
                locations.put(location);
            } catch (JSONException ignored) {
            }
        }
        return locations;
    }

    /**
     * Outputs the location report as a JSON object.
     * @return a JSON object containing the location report.
     */
    public final JSONObject toJson() {
        JSONObject root = new JSONObject();
        try {
            // Times are written as seconds with a fraction, formatted with Locale.US: 1,500 ms
            // becomes 1.5 before formatting.
            root.put(decodeString('\u9123', 10, 24).intern(), String.format(Locale.US, decodeString('\u89f4', 4, 34).intern(), (double)timeMillis / 1000.0)); //write the log time as a double
            Calendar calendar = Calendar.getInstance();
            // Subtracting the offset undoes the constructor's shift, so the Calendar, which uses
            // the default zone, reports the local day and hour of the real instant.
            calendar.setTimeInMillis(timeMillis - TimeZone.getDefault().getOffset(timeMillis));
            root.put(decodeString('\u9070', 10, 38).intern(), String.format(Locale.US, decodeString('\u89f4', 4, 34).intern(), (double)utcTimeMillis / 1000.0)); //write the log time as a double
            root.put(decodeString('\u2087', 3, 48).intern(), calendar.get(Calendar.DAY_OF_WEEK));
            root.put(decodeString('\0', 4, 51).intern(), calendar.get(Calendar.HOUR_OF_DAY));
            // Degrees are scaled by 1,000,000 and cast to int, which truncates toward zero: -33.25
            // becomes -33250000.
            root.put(decodeString('\u0ed8', 3, 55).intern(), (int)(location.getLatitude() * 1000000)); //write the coords in degrees * 1000000
            root.put(decodeString('\uba52', 4, 58).intern(), (int)(location.getLongitude() * 1000000));
            // Missing values get sentinels: -9999.0 for altitude, and -1.0 for speed and bearing
            // below.
            root.put(decodeString('\0', 3, 62).intern(), location.hasAltitude() ? location.getAltitude() : -9999.0);
            root.put(decodeString('\0', 12, 65).intern(), String.format(Locale.US, decodeString('\u89f4', 4, 34).intern(), (double)location.getTime() / 1000.0)); //write the location time as a double
            // Accuracy is truncated to whole units, so 4.9 is written as 4.
            root.put(decodeString('\0', 8, 77).intern(), (int)location.getAccuracy());
            root.put(decodeString('\0', 3, 85).intern(), confidence);
            root.put(decodeString('\u4a77', 5, 88).intern(), location.hasSpeed() ? location.getSpeed() : -1.0);
            root.put(decodeString('\u609e', 7, 93).intern(), location.hasBearing() ? location.getBearing() : -1.0);
            root.put(decodeString('\ue915', 8, 100).intern(), location.getProvider());
            // Satellite count and signal values are read from extras only for the provider
            // matching this decoded name.
            if (location.getProvider().equals(decodeString('\ucaef', 3, 108).intern())) {
                if (null != location.getExtras()) {
                    // The -1 default marks a missing extra; a key is written only for a positive
                    // value, so a zero count is left out as well.
                    int satCount = location.getExtras().getInt(StringPool.text68, -1);
                    if (satCount > 0) root.put(decodeString('\u2e22', 8, 111).intern(), satCount);
                    float snr = location.getExtras().getFloat(StringPool.text69, -1.0f);
                    if (snr > 0) root.put(decodeString('\0', 6, 119).intern(), snr);
                }
            }
            root.put(decodeString('\u80b1', 14, 125).intern(), activityTypesToJson());
            root.put(decodeString('\u1d8b', 13, 139).intern(), locationTypesToJson());


            root.put(decodeString('\u67c8', 11, 152).intern(), typeName);
            root.put(decodeString('\0', 3, 163).intern(), detail);
            root.put(decodeString('\0', 3, 166).intern(), label);
            // The POI count is looked up in the same 0 to 15 type table, so any other count writes
            // null.
            root.put(decodeString('\0', 13, 169).intern(), typeNames.get(code));
            root.put(decodeString('\0', 8, 182).intern(), identifier);
            // The state list text saved by the constructor is parsed back into a nested array
            // here.
            root.put(decodeString('\0', 8, 190).intern(), new JSONArray(stateList));


        } catch (JSONException ignored) {
        }
        // Every call writes one log entry, so calling toJson twice logs the report twice.
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOCATION, decodeString('\0', 21, 198).intern(), root.toString());
        return root;
    }
    static {
        // This block runs after keyChars and keyMultiplier are set because static initializers run
        // in textual order; placed above them, decodeString would find an empty table.
        typeNames = new HashMap<>();
        typeNames.put(0, decodeString('\u532a', 7, 219).intern());
        typeNames.put(1, decodeString('\u858f', 4, 226).intern());
        typeNames.put(2, decodeString('\0', 4, 230).intern());
        typeNames.put(3, decodeString('\uaa78', 4, 234).intern());
        typeNames.put(4, decodeString('\0', 4, 238).intern());
        typeNames.put(5, decodeString('\ue6f2', 6, 242).intern());
        typeNames.put(6, decodeString('\ue46f', 6, 248).intern());
        typeNames.put(7, decodeString('\0', 5, 254).intern());
        typeNames.put(8, decodeString('\ufb07', 5, 259).intern());
        typeNames.put(9, decodeString('\0', 5, 264).intern());
        typeNames.put(10, decodeString('\0', 4, 269).intern());
        typeNames.put(11, decodeString('\u7c91', 4, 273).intern());
        typeNames.put(12, decodeString('\udf8b', 6, 277).intern());
        typeNames.put(13, decodeString('\ueaef', 3, 283).intern());
        typeNames.put(14, decodeString('\0', 5, 286).intern());
        typeNames.put(15, decodeString('\0', 5, 291).intern());
    }

    // decodes len chars of keyChars starting at offset
    private static String decodeString(char key, int len, int offset){
        char[] origArray;
        int i;
        origArray = new char[len];
        for(i = 0; i < len; ++i){
            // Multiplication binds tighter than XOR, so the product is formed first and then both
            // XORs are applied.
            origArray[i] = (char)(keyChars[offset + i] ^ i * keyMultiplier ^ key);
        }
        return new String(origArray);
    }
}
