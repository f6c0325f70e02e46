/*
 * Sets up the attribute cache for HTTPS-provider POI rules. The constructor passes the string
 * poi_attribute_rules and the enabled flag to AttributeCache. The overrides supply, for each JSON
 * rule, a lowercase tag:value name, a ConfigNode parsed from it, the HTTPS_PROVIDER ConfigType and
 * the matching ServerAddresses entry. The private decode maps encoded symbols through a static
 * char table. decode and the overrides update the shared static counters flowState and
 * flowCounter.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.userprofile.config.ConfigType;
import fenronor.pd.service.util.ServerAddresses;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpsProviderConfig extends AttributeCache {
    // Control-flow counters updated alongside the real work.
    private static int flowState = 0;
    private static int flowCounter = 1;
    /**
     * decode subtracts this from each table character it picks, so a table entry of 250 yields
     * char 1.
     */
    private static int charOffset = 249;
    /**
     * decode chooses its input by these flags: useBytes selects the ISO-8859-1 bytes of raw;
     * otherwise useChars selects text, and if both are false it uses codes. Both flags start true,
     * so the byte path is taken.
     */
    private static boolean useChars = true;
    private static boolean useBytes = true;
    private static char[] charTable = new char[0];

    public HttpsProviderConfig(Context context, DeviceState deviceState, EventTracker eventTracker, boolean enabled) {
        super(context, deviceState, eventTracker, "poi_attribute_rules", enabled);
    }

    @Override
    public final ConfigSource parseAttribute(JSONObject json) {
        int step = flowCounter + 43;
        flowState = step % 128;
        // The returned ConfigSource is the ConfigNode that ConfigNode.fromJson builds from the
        // rule object.
        ConfigNode configNode;
        switch (step % 2 != 0 ? 83 : 40) {
            case 83: {
                configNode = ConfigNode.fromJson(json);
                int length = ((Object[]) null).length;
                break;
            }
            default:
                configNode = ConfigNode.fromJson(json);
                break;
        }
        return configNode;
    }

    @Override
    public final String parseAttributeName(JSONObject json) throws JSONException {
        // Builds the name as lowercase tag, a colon, then lowercase value, so tag "Cafe" with
        // value "WiFi" gives "cafe:wifi". A missing tag or value makes getString throw
        // JSONException. toLowerCase uses the default locale.
        String name = new StringBuilder()
                .append(json.getString("tag").toLowerCase())
                .append(":")
                .append(json.getString("value").toLowerCase())
                .toString();
        int step = flowState + 93;
        flowCounter = step % 128;
        if (step % 2 == 0) {
        }
        return name;
    }

    @Override
    public final ConfigType getConfigType() {
        int step = flowCounter + 13;
        flowState = step % 128;
        if (step % 2 != 0) {
        }
        // Reports the HTTPS provider type for these rules.
        ConfigType configType = ConfigType.HTTPS_PROVIDER;
        int next = flowState + 59;
        flowCounter = next % 128;
        switch (next % 2 == 0 ? 71 : 6) {
            case 6:
                break;
            default: {
                int i = 32 / 0;
                break;
            }
        }
        return configType;
    }

    @Override
    public final ServerAddresses getServerAddresses() {
        int step = flowState + 19;
        flowCounter = step % 128;
        if (step % 2 == 0) {
        }
        // Returns the HTTPS provider entry of ServerAddresses.
        ServerAddresses serverAddresses = ServerAddresses.HTTPS_PROVIDER;
        int next = flowCounter + 123;
        flowState = next % 128;
        if (next % 2 != 0) {
        }
        return serverAddresses;
    }

    // Looks up each encoded symbol in the character table, last symbol first.
    private static String decode(int[] codes, String text, int offset, String raw) {
        // raw, text and codes are alternative inputs, and only the one chosen by useBytes and
        // useChars is read. ISO-8859-1 turns each char of raw into exactly one byte, so raw chars
        // must fall in 0 to 255.
        byte[] bytes;
        char[] chars;
        try {
            switch (raw != null ? 1 : 0) {
                case 1: {
                    int step = flowCounter + 67;
                    flowState = step % 128;
                    switch (step % 2 != 0 ? 0 : 1) {
                        case 1:
                            bytes = raw.getBytes("ISO-8859-1");
                            break;
                        default:
                            bytes = raw.getBytes("ISO-8859-1");
                            ((HttpsProviderConfig) null).superHashCode();
                            break;
                    }
                    break;
                }
                default:
                    bytes = null;
                    break;
            }
            switch (text != null ? 0 : 1) {
                case 1:
                    chars = null;
                    break;
                default: {
                    int step = flowCounter + 89;
                    flowState = step % 128;
                    if (step % 2 != 0) {
                    }
                    chars = text.toCharArray();
                    break;
                }
            }
            char[] table = charTable;
            int shift = charOffset;
            String result;
            switch (useBytes ? 11 : 3) {
                case 3: {
                    if (useChars) {
                        int length = chars.length;
                        char[] decoded = new char[length];
                        for (int i = 0; i < length; i++) {
                            // In the char path and the int path, output position i reads input
                            // element length-1-i, subtracts offset to index the table, and then
                            // subtracts charOffset, so the output comes out reversed. For length
                            // 3, decoded[0] comes from element 2.
                            decoded[i] = (char) (table[chars[(length - 1) - i] - offset] - shift);
                        }
                        result = new String(decoded);
                        break;
                    }
                    int length = codes.length;
                    char[] decoded = new char[length];
                    int i = 0;
                    while (i < length) {
                        decoded[i] = (char) (table[codes[(length - 1) - i] - offset] - shift);
                        i++;
                        int next = flowCounter + 109;
                        flowState = next % 128;
                        if (next % 2 != 0) {
                        }
                    }
                    result = new String(decoded);
                    break;
                }
                default: {
                    int length = bytes.length;
                    char[] decoded = new char[length];
                    int i = 0;
                    while (true) {
                        switch (i < length ? 43 : 6) {
                            case 43: {
                                // The byte path adds offset instead of subtracting it. Java bytes
                                // are signed (-128 to 127), so offset must lift every byte to a
                                // valid table index.
                                decoded[i] = (char) (table[bytes[(length - 1) - i] + offset] - shift);
                                i++;
                                int next = flowCounter + 57;
                                flowState = next % 128;
                                if (next % 2 != 0) {
                                }
                                continue;
                            }
                            default:
                                result = new String(decoded);
                                return result;
                        }
                    }
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure goes through rethrow, so checked exceptions such as the
            // UnsupportedEncodingException that getBytes declares leave the method unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts a checked
        // exception here. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Gives access to the hashCode inherited through AttributeCache.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
