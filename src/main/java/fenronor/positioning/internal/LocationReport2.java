package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;

import android.location.Location;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationReport2 {
    // Branch counters: their parity selects the paths below; flowState stays even and flowCounter odd.
    private static int flowState = 0;
    private static int flowCounter = 1;
    private static final char[] keyChars = {};
    private static final long keyLong = -5008597520932905867L;
    public long timestamp;
    public Location location;
    public float accuracy;
    public List<EncodedEntry> items;
    public List<UserStateActivityType> activities;
    public List<UserStateLocationType> locationTypes;
    public String identifier;

    public LocationReport2() {
        identifier = "";
        timestamp = System.currentTimeMillis();
        TimeZone tz = TimeZone.getDefault();
        timestamp += tz.getOffset(timestamp);
    }

    private JSONArray activitiesToJson() {
        JSONArray arr = new JSONArray();

        for (UserStateActivityType c: activities) {
            JSONObject object = new JSONObject();
            try {
                object.put(decodeString('\u0000', 12, 0).intern(), c.name());
            } catch (JSONException e) {
                continue;
            }
            arr.put(object);
            flowState = (flowCounter + 113) % 128;
        }

        return arr;
    }

    private JSONArray locationTypesToJson() {
        JSONArray arr = new JSONArray();

        flowState = (flowCounter + 101) % 128;
        for (UserStateLocationType l: locationTypes) {
            JSONObject object = new JSONObject();
            try {
                object.put(decodeString('\u3ce4', 12, 12).intern(), l.name());
            } catch (JSONException e) {
                continue;
            }
            arr.put(object);
            flowState = (flowCounter + 1) % 128;
        }
        return arr;
    }

    public final JSONObject toJson() {
        JSONObject object = new JSONObject();

        try {
            object.put(decodeString('\u50ab', 8, 24).intern(), location.getLatitude());
            object.put(decodeString('\u0000', 9, 32).intern(), location.getLongitude());
            object.put(decodeString('\u0000', 8, 41).intern(), location.getAccuracy());
            object.put(decodeString('\u0000', 10, 49).intern(), String.format(Locale.US, decodeString('\u3912', 4, 59).intern(), (double) timestamp / 1000));
            object.put(decodeString('\u6301', 12, 63).intern(), String.format(Locale.US, decodeString('\u3912', 4, 59).intern(), (double) location.getTime() / 1000));

            String altitudeKey = decodeString('\u0000', 8, 75).intern();
            double altitude;
            if (location.hasAltitude()) {
                flowCounter = (flowState + 105) % 128;
                altitude = location.getAltitude();
                if (flowCounter % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
            } else {
                altitude = -9999;
            }
            object.put(altitudeKey, altitude);
            object.put(decodeString('\uf318', 5, 83).intern(), location.hasSpeed() ? location.getSpeed() : -1);
            object.put(decodeString('\u0000', 7, 88).intern(), location.hasBearing() ? location.getBearing() : -1);

            object.put(decodeString('\u0000', 8, 95).intern(), location.getProvider());

            if (location.getProvider().equals(decodeString('\uf895', 3, 103).intern()) && location.getExtras() != null) {
                flowCounter = (flowState + 73) % 128;
                int floor = location.getExtras().getInt(StringPool.text68, -1);
                if (flowCounter % 2 == 0) {
                    int fault = 96 / 0;
                }
                if (floor > 0) {
                    object.put(decodeString('\u0000', 8, 106).intern(), floor);
                }

                float accuracy = location.getExtras().getFloat(StringPool.text69, -1);
                if (accuracy > 0) {
                    flowState = (flowCounter + 3) % 128;

                    object.put(decodeString('\u91ed', 6, 114).intern(), accuracy);
                }
            }

            object.put(decodeString('\u14d2', 3, 120).intern(), accuracy);

            JSONArray itemsArray = new JSONArray();

            for (EncodedEntry item: items) {
                flowState = (flowCounter + 15) % 128;
                boolean excluded = containsKeyword(item.encodedKey);
                if (flowState % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
                if (excluded) {
                    continue;
                }

                itemsArray.put(item.toJson());
                flowCounter = (flowState + 101) % 128;
            }

            object.put(decodeString('\u0000', 8, 123).intern(), itemsArray);

            object.put(decodeString('\u0000', 14, 131).intern(), activitiesToJson());

            object.put(decodeString('\u0000', 13, 145).intern(), locationTypesToJson());

            object.put(decodeString('\u0000', 3, 158).intern(), identifier);
        } catch (JSONException e) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, decodeString('\u0000', 52, 161).intern());
            return null;
        }

        return object;
    }

    // Only the first excluded word is checked.
    private static boolean containsKeyword(String key) {
        flowCounter = (flowState + 23) % 128;
        String[] words = LocationJsonBuilder.excludedWords;
        if (flowCounter % 2 == 0) {
            return false;
        }
        flowCounter = (flowState + 19) % 128;
        if (key.toLowerCase().contains(words[0])) {
            flowCounter = (flowState + 111) % 128;
            return true;
        }

        return false;
    }

    // Decodes a string from the key table.
    private static String decodeString(char charSeed, final int length,final int startIdx)
    {
        int i = 0;
        final char[] result = new char[length];

        while (i < length) {
            flowState = (flowCounter + 105) % 128;
            if (flowState % 2 != 0) {
            }
            result[i] = (char) (keyChars[startIdx + i] ^ i * keyLong ^ charSeed);
            i++;
            flowCounter = (flowState + 23) % 128;
            if (flowCounter % 2 == 0) {
            }
        }
        return new String(result);
    }
}
