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
    private static final char[] keyChars = {
        '\u0061', '\u5c16', '\ub89e', '\u1536', '\u71a2', '\uce20', '\u2aca', '\u874a', '\ue3fc',
        '\u4064', '\u9ce2', '\uf962', '\u3c88', '\u60fe', '\u846d', '\u29da', '\u4d44', '\uf2c4',
        '\u1635', '\ubbb9', '\udf18', '\u7c80', '\ua006', '\uc586', '\u50c7', '\u0cbf', '\ue835',
        '\u459d', '\u210b', '\u9e97', '\u7a71', '\ud7fd', '\u006c', '\u5c1a', '\ub884', '\u1538',
        '\u71bd', '\uce3d', '\u2acb', '\u8757', '\ue3cd', '\u0061', '\u5c16', '\ub889', '\u152a',
        '\u71a6', '\uce28', '\u2add', '\u874a', '\u0063', '\u5c19', '\ub883', '\u153a', '\u71ba',
        '\uce3d', '\u2aea', '\u875a', '\ue3c5', '\u4078', '\u3937', '\u6549', '\u81cb', '\u2c2b',
        '\u636d', '\u3f1b', '\udb88', '\u763f', '\u12a1', '\uad21', '\u49d0', '\ue45c', '\u80fd',
        '\u2375', '\ufffe', '\u9a63', '\u0061', '\u5c19', '\ub89e', '\u1536', '\u71a0', '\uce3c',
        '\u2ada', '\u8756', '\uf36b', '\uaf1d', '\u4b97', '\ue622', '\u82a8', '\u0062', '\u5c10',
        '\ub88b', '\u152d', '\u71bd', '\uce27', '\u2ad9', '\u0070', '\u5c07', '\ub885', '\u1529',
        '\u71bd', '\uce2d', '\u2adb', '\u8741', '\uf8f2', '\ua490', '\u400c', '\u0073', '\u5c14',
        '\ub89e', '\u151c', '\u71bb', '\uce3c', '\u2ad0', '\u8747', '\u918c', '\ucdee', '\u2960',
        '\u84e1', '\ue057', '\u5fd6', '\u14b1', '\u48c9', '\uac5e', '\u0077', '\u5c1c', '\ub88c',
        '\u1536', '\u7198', '\uce20', '\u2acd', '\u8747', '\u0075', '\u5c06', '\ub88f', '\u152d',
        '\u7195', '\uce2a', '\u2aca', '\u875a', '\ue3de', '\u4074', '\u9ce6', '\uf96e', '\u5519',
        '\ub182', '\u006c', '\u5c1a', '\ub889', '\u153e', '\u71a0', '\uce20', '\u2ad1', '\u875d',
        '\ue3fc', '\u4064', '\u9ce2', '\uf962', '\u550f', '\u0074', '\u5c14', '\ub88d', '\u0043',
        '\u5c1a', '\ub89f', '\u1533', '\u71b0', '\uce69', '\u2ad0', '\u875c', '\ue3dc', '\u403d',
        '\u9cf0', '\uf972', '\u5515', '\ub19d', '\u0e02', '\u6afb', '\uc724', '\u23ad', '\u805f',
        '\udc8f', '\u396e', '\u95ca', '\uf241', '\u4ecd', '\uaad8', '\u0702', '\u6384', '\uc077',
        '\u1cad', '\u7961', '\ud5da', '\u3244', '\u8ec3', '\ueb74', '\u47fe', '\ua396', '\u001b',
        '\u5c87', '\ub97e', '\u15b2', '\u7226', '\uced9', '\u2b12', '\u87f0', '\ue475', '\u40bc',
        '\u9d40', '\uf912', '\u55d0', '\ub224', '\u0e8a', '\u6b3c'
    };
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
        String[] words = {"_nomap"}; // SSIDs opted out of location mapping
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
