/*
 * Saves, restores and reports the values of every FenronorServiceAnalyticsParams constant, each
 * kept in that constant's counters or flags map under its name. toParamString and loadFromString
 * use a semicolon-separated string with one value per constant in enum order, so the two must stay
 * in step. resetAll sets every value to zero or false and also runs when a stored string has the
 * wrong number of values. toJsonString gives the same values as a JSON array, and incrementCounter
 * and enableFlag change single values.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.analytics.FenronorServiceAnalyticsParams;
import fenronor.pd.service.analytics.AnalyticsType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsParamsCodec {

    private static long cipherKey() {
        return -5111049320103220890L;
    }

    /**
     * Values are read by position, so the string must come from toParamString with the same enum
     * order, e.g. "3;true" gives the first constant 3 and the second true. Integer.parseInt throws
     * on a non-numeric counter value, while Boolean.parseBoolean gives false for anything but
     * "true" in any case.
     */
    public static void loadFromString(String paramString) {
        String[] values = paramString.split(";".intern());
        // A count mismatch means the stored layout no longer fits the enum, so no value is read
        // positionally.
        switch (values.length == FenronorServiceAnalyticsParams.values().length ? 1 : 0) {
            case 1:
                // index walks the split values and only moves on for COUNTER or FLAG constants, so
                // values stay aligned with those.
                int index = 0;
                int counter = 0;
                FenronorServiceAnalyticsParams[] allParams = FenronorServiceAnalyticsParams.values();
                while (counter < allParams.length) {
                    FenronorServiceAnalyticsParams param = allParams[counter];
                    switch (param.type) {
                        case COUNTER:
                            param.counters.put(param.name, Integer.parseInt(values[index++]));
                            break;
                        case FLAG:
                            param.flags.put(param.name, Boolean.parseBoolean(values[index++]));
                            break;
                    }
                    counter++;
                }
                break;
            default:
                // Stored value count doesn't match the known params: start over from defaults
                resetAll();
                break;
        }
    }

    /**
     * Every COUNTER and FLAG constant must already have a map entry, from resetAll or
     * loadFromString, because intValue and booleanValue are called on the looked-up value.
     */
    public static String toParamString() {
        StringBuilder sb = new StringBuilder();
        int counter = 0;
        FenronorServiceAnalyticsParams[] allParams = FenronorServiceAnalyticsParams.values();
        while (counter < allParams.length) {
            FenronorServiceAnalyticsParams param = allParams[counter];
            switch (param.type) {
                case COUNTER:
                    sb.append(param.counters.get(param.name).intValue()).append(";".intern());
                    break;
                case FLAG:
                    sb.append(param.flags.get(param.name).booleanValue()).append(";".intern());
                    break;
            }
            counter++;
        }
        // Drop the trailing separator
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    public static void resetAll() {
        FenronorServiceAnalyticsParams[] allParams = FenronorServiceAnalyticsParams.values();
        int counter = 0;
        while (counter < allParams.length) {
            FenronorServiceAnalyticsParams param = allParams[counter];
            switch (param.type) {
                case COUNTER:
                    param.counters.put(param.name, 0);
                    break;
                case FLAG:
                    param.flags.put(param.name, Boolean.valueOf(false));
                    break;
            }
            counter++;
        }
    }

    public static String toJsonString() {
        return buildJsonArray().toString();
    }

    /**
     * Each element looks like {"name": <name>, "value": "3"}, and numbers and booleans are stored
     * as strings.
     */
    private static JSONArray buildJsonArray() {
        JSONArray jsonArray = new JSONArray();
        try {
            int counter = 0;
            FenronorServiceAnalyticsParams[] allParams = FenronorServiceAnalyticsParams.values();
            while (counter < allParams.length) {
                FenronorServiceAnalyticsParams param = allParams[counter];
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name".intern(), param.name);
                switch (param.type) {
                    case COUNTER:
                        jsonObject.put("value".intern(), new StringBuilder().append(param.counters.get(param.name).intValue()).toString());
                        break;
                    case FLAG:
                        jsonObject.put("value".intern(), new StringBuilder().append(param.flags.get(param.name).booleanValue()).toString());
                        break;
                }
                jsonArray.put(jsonObject);
                counter++;
            }
        } catch (JSONException e) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, "Could not serialize the analytics parameters".intern());
        }
        return jsonArray;
    }

    /**
     * Does nothing unless the constant is a COUNTER, in which case a stored 2 becomes 3. The
     * counter must already be in the map.
     */
    public static void incrementCounter(FenronorServiceAnalyticsParams param) {
        switch (param.type != AnalyticsType.COUNTER ? '$' : ')') {
            case ')':
                param.counters.put(param.name, param.counters.get(param.name).intValue() + 1);
                return;
        }
    }

    /**
     * Does nothing unless the constant is a FLAG, in which case its value becomes true.
     */
    public static void enableFlag(FenronorServiceAnalyticsParams param) {
        switch (param.type != AnalyticsType.FLAG ? 'D' : '*') {
            case '*':
                param.flags.put(param.name, Boolean.valueOf(true));
                return;
        }
    }

    // Decodes an obfuscated string constant; the first four chars are the per-string key
    private static String decodeString(String str) {
        char[] text = str == null ? (char[]) (Object) str : str.toCharArray();
        char[] permute = CharCipher.permute(cipherKey(), text);
        // Starting at index 4, each char is XORed with one of the first four chars, taken in turn,
        // and with (index - 4) times the key, cut down to a char. The returned string leaves out
        // those first four chars.
        int counter = 4;
        while (counter < permute.length) {
            permute[counter] = (char) (permute[counter] ^ (((permute[counter % 4]) ^ ((counter - 4) * cipherKey()))));
            counter++;
        }
        return new String(permute, 4, permute.length - 4);
    }
}
