/*
 * Holds one named, weighted configuration entry read from a JSON object, with its list of ItemInfo
 * children, a unit string, and a status and value that callers read and replace through
 * ConfigSource. The constructor is private, so fromJson is the factory: it reads the name and
 * weight, then the optional item array and the optional unit. equals uses the same fields,
 * comparing name and unit without regard to case, weight exactly, and items by containment.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.userprofile.config.ConfigStatus;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigEntry implements ConfigSource {
    // Counters driving the obfuscated control flow.
    private static int flowIndex = 0;
    private static int flowCount = 1;
    // Table and key used by decryptString.
    private static char[] cipherChars = {
        '\u006e', '\ub841', '\u702d', '\u2805', '\u0a02', '\ub22e', '\u7a4f', '\u2267', '\uea88',
        '\u92a5', '\u5ac4', '\u02ef', '\ucb02', '\u7324', '\u006c', '\ub849', '\u7033', '\u2814',
        '\ue5f9', '\u5ddb', '\u95a6', '\ucd9f', '\u0560', '\u7d4d', '\ub52c', '\ued1b'
    };
    private static long cipherKey = -4170464871764150240L;
    /**
     * JSON key that fromJson reads into unit; it is decoded once at class load and depends on
     * cipherChars and cipherKey being declared above it, because static initializers run in
     * textual order.
     */
    public static String LABEL_KEY = decryptString('\ue589', 8, 18).intern();
    /**
     * fromJson replaces this with optDouble, which gives NaN for an absent key, and NaN never
     * equals itself in the weight check of equals.
     */
    public float weight = 0.0F;
    private String name = null;
    public ArrayList<ItemInfo> items;
    private ConfigStatus status;
    private String value;
    /**
     * Starts empty rather than null, so equals can call equalsIgnoreCase on it when the JSON had
     * no unit key.
     */
    public String unit = "";

    static {
        int i = flowCount + 1;
        flowIndex = i % 128;
    }

    /**
     * Items start as an empty list so fromJson can append parsed children, and equals can iterate
     * even when the JSON had no array.
     */
    private ConfigEntry(String name, float weight) {
        this.name = name;
        this.weight = weight;
        this.items = new ArrayList<>();
    }

    @Override
    public final String getLabel() {
        int i = flowIndex + 107;
        flowCount = i % 128;
        String str = this.name;
        if (i % 2 == 0) {
            int i2 = 41 / 0;
        }
        return str;
    }

    @Override
    public final ConfigStatus getStatus() {
        int i = flowIndex + 123;
        flowCount = i % 128;
        ConfigStatus configStatus = this.status;
        int i2 = flowIndex + 71;
        flowCount = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 44 / 0;
        }
        return configStatus;
    }

    @Override
    public final void setStatus(ConfigStatus configStatus) {
        int i = flowCount + 65;
        flowIndex = i % 128;
        switch (i % 2 != 0 ? 0 : 1) {
            case 1:
                this.status = configStatus;
                return;
            default:
                this.status = configStatus;
                int i2 = 62 / 0;
                return;
        }
    }

    @Override
    public final String getValue() {
        int i = flowIndex + 109;
        flowCount = i % 128;
        String str = this.value;
        if (i % 2 == 0) {
            int i2 = 93 / 0;
        }
        return str;
    }

    @Override
    public final void setValue(String value) {
        int i = flowIndex + 87;
        flowCount = i % 128;
        this.value = value;
        int i2 = flowCount + 81;
        flowIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes an obfuscated string constant from the cipher table.
    private static String decryptString(char key, int length, int offset) {
        int i2 = flowCount + 91;
        flowIndex = i2 % 128;
        // The result has exactly length characters, each taken from cipherChars at offset plus its
        // index and combined with cipherKey and the key argument.
        char[] charArray = new char[length];
        int i4 = i2 % 2 != 0 ? 1 : 0;
        while (i4 < length) {
            int i5 = flowIndex + 105;
            flowCount = i5 % 128;
            if (i5 % 2 != 0) {
                charArray[i4] = (char) (int) (cipherChars[offset + i4] ^ i4 * cipherKey ^ key);
                i4++;
            } else {
                charArray[i4] = (char) (int) ((cipherChars[offset >> i4] ^ i4 - cipherKey) - key);
                i4 += 113;
            }
            int i6 = flowCount + 101;
            flowIndex = i6 % 128;
        }
        return new String(charArray);
    }

    /**
     * The name is read with getString, so a missing name throws and the method returns null;
     * callers must expect null instead of a partly filled entry.
     */
    public static ConfigEntry fromJson(JSONObject jSONObject) {
        try {
            ConfigEntry configEntry = new ConfigEntry(jSONObject.getString(decryptString('\0', 4, 0).intern()),
                    (float) jSONObject.optDouble(decryptString('\u0a61', 10, 4).intern()));
            // The item array is optional; each element goes through ItemInfo.fromJson and is
            // appended in array order.
            if (jSONObject.has(decryptString('\0', 4, 14).intern())) {
                int i = flowCount + 113;
                flowIndex = i % 128;
                JSONArray jSONArray = jSONObject.getJSONArray(decryptString('\0', 4, 14).intern());
                int i2 = 0;
                while (i2 < jSONArray.length()) {
                    int i3 = flowIndex + 113;
                    flowCount = i3 % 128;
                    configEntry.items.add(ItemInfo.fromJson(jSONArray.getJSONObject(i2)));
                    if (i3 % 2 == 0) {
                        i2 += 112;
                    } else {
                        i2++;
                    }
                }
            }
            // unit is overwritten only when the key is present, otherwise it keeps its empty
            // default.
            if (jSONObject.has(LABEL_KEY)) {
                configEntry.unit = jSONObject.getString(LABEL_KEY);
            }
            return configEntry;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ConfigEntry)) {
            return false;
        }
        int i2 = flowCount + 75;
        flowIndex = i2 % 128;
        ConfigEntry configEntry = (ConfigEntry) obj;
        if (i2 % 2 == 0) {
            if (!configEntry.name.equalsIgnoreCase(this.name)) {
                return false;
            }
        } else {
            boolean equalsIgnoreCase = configEntry.name.equalsIgnoreCase(this.name);
            ((ConfigEntry) null).baseHashCode();
            if (!equalsIgnoreCase) {
                return false;
            }
        }
        // Exact float comparison: weights of 1.0 and 1.0000001 make the entries unequal.
        if (configEntry.weight != this.weight) {
            return false;
        }
        int i3 = flowCount + 117;
        flowIndex = i3 % 128;
        if (configEntry.unit.equalsIgnoreCase(this.unit)) {
            // Containment is checked one way only: if this has items [x] and the other has [x, y],
            // this equals the other but not the reverse.
            Iterator<ItemInfo> it = this.items.iterator();
            while (it.hasNext()) {
                if (!configEntry.items.contains(it.next())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the hash from Object, which depends on identity rather than on name, weight or
     * items.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
