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
    private static char[] keyChars = new char[]{};
    private static long keyMultiplier = 6107611863474741154L;
    private static final Map<Integer, String> typeNames;

    long timeMillis; // the current time, shifted by the time zone offset in the constructor

    private long utcTimeMillis = timeMillis = System.currentTimeMillis(); // the current time without the time zone offset

    private Location location; // the candidate best location

    private List<UserStateActivityType> activityTypes; // the candidate fit activity types

    private List<UserStateLocationType> locationTypes; // the candidate fit location types

    private float confidence; // the confidence in the candidate location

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

        timeMillis += TimeZone.getDefault().getOffset(timeMillis); //add tz offset

        this.location = new Location(location);
        this.location.setTime(this.location.getTime() + TimeZone.getDefault().getOffset(this.location.getTime()));
        this.confidence = confidence;
        this.activityTypes = activityTypes;
        this.locationTypes = locationTypes;

        if (null != fallbackPOI) {
            this.identifier = fallbackPOI.identifier;
            this.typeName = typeNames.get(fallbackPOI.type);
            this.detail = fallbackPOI.detail;
            this.label = fallbackPOI.label;
            this.code = fallbackPOI.code;
            this.stateList = fallbackPOI.states.toJsonArray().toString();
        }
    }

    /**
     * Construct a JSON array output of the activity type list.
     * @return the JSON array of the list output.
     */
    private JSONArray activityTypesToJson() {
        JSONArray activities = new JSONArray();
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
            root.put(decodeString('\u9123', 10, 24).intern(), String.format(Locale.US, decodeString('\u89f4', 4, 34).intern(), (double)timeMillis / 1000.0)); //write the log time as a double
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis - TimeZone.getDefault().getOffset(timeMillis));
            root.put(decodeString('\u9070', 10, 38).intern(), String.format(Locale.US, decodeString('\u89f4', 4, 34).intern(), (double)utcTimeMillis / 1000.0)); //write the log time as a double
            root.put(decodeString('\u2087', 3, 48).intern(), calendar.get(Calendar.DAY_OF_WEEK));
            root.put(decodeString('\0', 4, 51).intern(), calendar.get(Calendar.HOUR_OF_DAY));
            root.put(decodeString('\u0ed8', 3, 55).intern(), (int)(location.getLatitude() * 1000000)); //write the coords in degrees * 1000000
            root.put(decodeString('\uba52', 4, 58).intern(), (int)(location.getLongitude() * 1000000));
            root.put(decodeString('\0', 3, 62).intern(), location.hasAltitude() ? location.getAltitude() : -9999.0);
            root.put(decodeString('\0', 12, 65).intern(), String.format(Locale.US, decodeString('\u89f4', 4, 34).intern(), (double)location.getTime() / 1000.0)); //write the location time as a double
            root.put(decodeString('\0', 8, 77).intern(), (int)location.getAccuracy());
            root.put(decodeString('\0', 3, 85).intern(), confidence);
            root.put(decodeString('\u4a77', 5, 88).intern(), location.hasSpeed() ? location.getSpeed() : -1.0);
            root.put(decodeString('\u609e', 7, 93).intern(), location.hasBearing() ? location.getBearing() : -1.0);
            root.put(decodeString('\ue915', 8, 100).intern(), location.getProvider());
            if (location.getProvider().equals(decodeString('\ucaef', 3, 108).intern())) {
                if (null != location.getExtras()) {
                    int satCount = location.getExtras().getInt(BroadcastActions.EXTRA_SATELLITES, -1);
                    if (satCount > 0) root.put(decodeString('\u2e22', 8, 111).intern(), satCount);
                    float snr = location.getExtras().getFloat(BroadcastActions.EXTRA_SNR, -1.0f);
                    if (snr > 0) root.put(decodeString('\0', 6, 119).intern(), snr);
                }
            }
            root.put(decodeString('\u80b1', 14, 125).intern(), activityTypesToJson());
            root.put(decodeString('\u1d8b', 13, 139).intern(), locationTypesToJson());


            root.put(decodeString('\u67c8', 11, 152).intern(), typeName);
            root.put(decodeString('\0', 3, 163).intern(), detail);
            root.put(decodeString('\0', 3, 166).intern(), label);
            root.put(decodeString('\0', 13, 169).intern(), typeNames.get(code));
            root.put(decodeString('\0', 8, 182).intern(), identifier);
            root.put(decodeString('\0', 8, 190).intern(), new JSONArray(stateList));


        } catch (JSONException ignored) {
        }
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOCATION, decodeString('\0', 21, 198).intern(), root.toString());
        return root;
    }
    static {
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
            origArray[i] = (char)(keyChars[offset + i] ^ i * keyMultiplier ^ key);
        }
        return new String(origArray);
    }
}
