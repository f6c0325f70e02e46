/*
 * Sets up the attribute cache for package-based rules. The constructor passes
 * package_attribute_rules and the enabled flag to AttributeCache. The overrides name each JSON
 * rule by its package string, parse it into a ConfigEntry, and report the LOCAL_PROVIDER
 * ConfigType and ServerAddresses entry. The private decode rebuilds a string from a slice of the
 * static char table through bit unpacking, rotation, reversal and subtraction. decode and the
 * overrides update the shared static counters flowState and flowCounter.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.userprofile.config.ConfigType;
import fenronor.pd.service.util.ServerAddresses;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalProviderConfig extends AttributeCache {
    // Control-flow counters updated alongside the real work.
    private static int flowState = 0;
    private static int flowCounter = 1;
    private static char[] charTable = new char[0];

    public LocalProviderConfig(Context context, DeviceState deviceState, EventTracker eventTracker, boolean enabled) {
        super(context, deviceState, eventTracker, "package_attribute_rules", enabled);
    }

    @Override
    public final String parseAttributeName(JSONObject json) throws JSONException {
        int step = flowState + 79;
        flowCounter = step % 128;
        String name;
        switch (step % 2 == 0 ? 7 : 45) {
            case 7:
                name = json.getString(decode("", true, new int[0]).intern());
                break;
            default:
                // The package field is used exactly as stored, without the lowercasing
                // HttpsProviderConfig applies. A missing field makes getString throw
                // JSONException.
                name = json.getString("package");
                break;
        }
        int next = flowCounter + 39;
        flowState = next % 128;
        switch (next % 2 != 0 ? 14 : 18) {
            case 18:
                break;
            default: {
                int length = ((Object[]) null).length;
                break;
            }
        }
        return name;
    }

    @Override
    public final ConfigSource parseAttribute(JSONObject json) {
        int step = flowCounter + 89;
        flowState = step % 128;
        if (step % 2 != 0) {
        }
        // The parsed rule is the ConfigEntry that ConfigEntry.fromJson builds from the rule
        // object.
        ConfigEntry configEntry = ConfigEntry.fromJson(json);
        int next = flowState + 105;
        flowCounter = next % 128;
        if (next % 2 == 0) {
        }
        return configEntry;
    }

    @Override
    public final ConfigType getConfigType() {
        int step = flowCounter + 121;
        flowState = step % 128;
        if (step % 2 != 0) {
        }
        // Reports the local provider type for these rules.
        ConfigType configType = ConfigType.LOCAL_PROVIDER;
        int next = flowState + 65;
        flowCounter = next % 128;
        switch (next % 2 == 0 ? 1 : 0) {
            case 1: {
                int i = 75 / 0;
                break;
            }
            default:
                break;
        }
        return configType;
    }

    @Override
    public final ServerAddresses getServerAddresses() {
        int step = flowCounter + 9;
        flowState = step % 128;
        ServerAddresses serverAddresses;
        switch (step % 2 != 0 ? 0 : 1) {
            case 1:
                serverAddresses = ServerAddresses.LOCAL_PROVIDER;
                break;
            default: {
                serverAddresses = ServerAddresses.LOCAL_PROVIDER;
                int length = ((Object[]) null).length;
                break;
            }
        }
        return serverAddresses;
    }

    // Unpacks a slice of the character table using the given bit flags, rotation, reversal and offset.
    private static String decode(String raw, boolean reverse, int[] spec) {
        byte[] bytes;
        try {
            // When raw is given, its ISO-8859-1 bytes act as one flag per char, and there must be
            // at least length of them.
            if (raw != null) {
                int step = flowCounter + 33;
                flowState = step % 128;
                switch (step % 2 != 0 ? 0 : 1) {
                    case 0:
                        bytes = raw.getBytes("ISO-8859-1");
                        ((LocalProviderConfig) null).superHashCode();
                        break;
                    default:
                        bytes = raw.getBytes("ISO-8859-1");
                        break;
                }
            } else {
                bytes = null;
            }
            // spec holds start, length, subtract and rotation in that order. The slice of
            // charTable from start to start+length must lie inside the table, or System.arraycopy
            // throws IndexOutOfBoundsException.
            int start = spec[0];
            int length = spec[1];
            int subtract = spec[2];
            int rotation = spec[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, start, chars, 0, length);
            char[] unpacked;
            if (bytes == null) {
                unpacked = chars;
            } else {
                unpacked = new char[length];
                char previous = 0;
                for (int i = 0; i < length; i++) {
                    // Each char is doubled, raised by one when its flag byte is 1, and reduced by
                    // the previous output char. Chars 3 and 5 with flags 1 and 0 give 7 - 0 = 7,
                    // then 10 - 7 = 3.
                    unpacked[i] = (char) (bytes[i] == 1 ? ((chars[i] << 1) + 1) - previous : (chars[i] << 1) - previous);
                    previous = unpacked[i];
                }
            }
            // Rotates left by rotation in the same way as AttributeRule.decode, so for length 5
            // and rotation 1, "abcde" becomes "bcdea".
            switch (rotation > 0 ? 32 : 43) {
                case 32:
                    char[] copy = new char[length];
                    System.arraycopy(unpacked, 0, copy, 0, length);
                    System.arraycopy(copy, 0, unpacked, length - rotation, rotation);
                    System.arraycopy(copy, rotation, unpacked, 0, length - rotation);
                    break;
                default:
                    break;
            }
            char[] result;
            if (reverse) {
                int step = flowCounter + 65;
                flowState = step % 128;
                int i;
                if (step % 2 != 0) {
                    result = new char[length];
                    i = 1;
                } else {
                    result = new char[length];
                    i = 0;
                }
                for (; i < length; i++) {
                    // Reverses into a new array, so position i takes unpacked[length - i - 1].
                    result[i] = unpacked[length - i - 1];
                }
            } else {
                result = unpacked;
            }
            // spec[2] is subtracted from the characters only when it is positive. Char arithmetic
            // wraps, so 'a' minus 98 becomes 65535.
            if (subtract > 0) {
                int step = flowState + 19;
                flowCounter = step % 128;
                int i;
                switch (step % 2 == 0 ? 90 : 56) {
                    case 56:
                        i = 0;
                        break;
                    default:
                        i = 1;
                        break;
                }
                for (; i < length; i++) {
                    result[i] = (char) (result[i] - spec[2]);
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Failures, including the checked exception that getBytes declares, pass through
            // rethrow unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause at the
        // caller.
        throw (T) thrown;
    }

    /**
     * Gives access to the hashCode inherited through AttributeCache.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
