/*
 * Reads a POI attribute rule from a JSONObject into six public fields: two required period/value
 * pairs and an optional third pair. fromJson reads each pair by fixed keys, turns period strings
 * into PoiPeriod values with PoiPeriod.fromString, and hands all six values to the private
 * constructor, which is only called from fromJson. equals compares the first two pairs only. The
 * static initializer, fromJson and decode each rewrite the shared static counters flowState and
 * flowCounter, setting one to the other plus a constant modulo 128; the branches those counters
 * pick in fromJson leave its result unchanged.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.userprofile.config.poi.PoiPeriod;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttributeRule {
    // Control-flow counters updated alongside the real work.
    private static int flowState = 0;
    private static int flowCounter = 1;
    /**
     * decode subtracts this from every character after adding the caller's shift, so a shift of
     * 188 leaves a character unchanged and a shift of 189 raises it by one.
     */
    private static int charOffset = 188;
    /**
     * These are the JSON keys for the three pairs. The first two pairs are required; the third
     * pair is read only when optionPeriod is present.
     */
    private static String keyFirstPeriod = "period".intern();
    private static String keyFirstValue = "min".intern();
    private static String keySecondPeriod = "subPeriod".intern();
    private static String keySecondValue = "percent".intern();
    private static String keyThirdPeriod = "optionPeriod".intern();
    private static String keyThirdValue = "optionMin".intern();
    /**
     * These fields are public and mutable. thirdPeriod is null and thirdValue is 0 when the JSON
     * has no optionPeriod.
     */
    public PoiPeriod firstPeriod;
    public int firstValue;
    public PoiPeriod secondPeriod;
    public int secondValue;
    public PoiPeriod thirdPeriod;
    public int thirdValue;

    static {
        // Seeds flowState from flowCounter when the class loads: 1 + 11 = 12, so flowState starts
        // at 12.
        int next = flowCounter + 11;
        flowState = next % 128;
        if (next % 2 != 0) {
        }
    }

    private AttributeRule(PoiPeriod firstPeriod, int firstValue, PoiPeriod secondPeriod, int secondValue, PoiPeriod thirdPeriod, int thirdValue) {
        this.firstPeriod = firstPeriod;
        this.firstValue = firstValue;
        this.secondPeriod = secondPeriod;
        this.secondValue = secondValue;
        this.thirdPeriod = thirdPeriod;
        this.thirdValue = thirdValue;
    }

    /**
     * org.json getString and getInt throw JSONException when period, min, subPeriod or percent is
     * missing or has the wrong type.
     */
    public static AttributeRule fromJson(JSONObject json) throws JSONException {
        int thirdValue = 0;
        int step = flowState + 81;
        flowCounter = step % 128;
        if (step % 2 == 0) {
        }
        PoiPeriod firstPeriod = PoiPeriod.fromString(json.getString(keyFirstPeriod));
        int firstValue = json.getInt(keyFirstValue);
        PoiPeriod secondPeriod = PoiPeriod.fromString(json.getString(keySecondPeriod));
        int secondValue = json.getInt(keySecondValue);
        // These defaults are kept when optionPeriod is absent. optionMin is read only when
        // optionPeriod exists, and it is then required, so optionPeriod without optionMin throws.
        PoiPeriod thirdPeriod = null;
        // The third period and value are optional.
        switch (json.has(keyThirdPeriod) ? 0 : 1) {
            case 0: {
                int next = flowState + 85;
                flowCounter = next % 128;
                if (next % 2 == 0) {
                }
                thirdPeriod = PoiPeriod.fromString(json.getString(keyThirdPeriod));
                thirdValue = json.getInt(keyThirdValue);
                break;
            }
            default:
                break;
        }
        AttributeRule attributeRule = new AttributeRule(firstPeriod, firstValue, secondPeriod, secondValue, thirdPeriod, thirdValue);
        int next = flowState + 15;
        flowCounter = next % 128;
        if (next % 2 == 0) {
        }
        return attributeRule;
    }

    @Override
    public final boolean equals(Object obj) {
        // Returns false for null or for objects that are not an AttributeRule. Otherwise it is
        // true only when firstPeriod, firstValue, secondPeriod and secondValue all match, and the
        // third pair is ignored. Periods are compared by calling PoiPeriod.equals on the other
        // rule's field.
        boolean result = false;
        switch (obj != null ? 29 : 0) {
            case 0:
                break;
            default: {
                int step = flowState + 29;
                flowCounter = step % 128;
                if (step % 2 == 0) {
                    boolean isRule = obj instanceof AttributeRule;
                    int i = 54 / 0;
                    if (!isRule) {
                        break;
                    }
                } else if (!(obj instanceof AttributeRule)) {
                    break;
                }
                AttributeRule attributeRule = (AttributeRule) obj;
                switch (attributeRule.firstPeriod.equals(this.firstPeriod) ? 0 : 1) {
                    case 1:
                        return result;
                    default:
                        if (attributeRule.firstValue == this.firstValue && attributeRule.secondPeriod.equals(this.secondPeriod) && attributeRule.secondValue == this.secondValue) {
                            int next = flowState + 27;
                            flowCounter = next % 128;
                            if (next % 2 == 0) {
                            }
                            result = true;
                        }
                        return result;
                }
            }
        }
        return result;
    }

    // Shifts, rotates and optionally reverses the characters of an encoded key.
    private static String decode(int shift, int rotation, int length, boolean reverse, String str) {
        // Each output char is source[index] + shift - 188, and the char cast wraps the value
        // modulo 65536. source must hold at least length chars. The mapped array is then rotated
        // left by rotation and, when reverse is set, read back to front.
        int start = 0;
        char[] source = str != null ? str.toCharArray() : null;
        char[] chars = new char[length];
        int index = 0;
        while (true) {
            switch (index < length ? 1 : 0) {
                case 0: {
                    switch (rotation > 0 ? 63 : 82) {
                        case 63:
                            // Rotates left by rotation. With length 5 and rotation 2, "abcde"
                            // becomes "cdeab": the first two chars are copied to the end and the
                            // rest to the front. rotation must not exceed length.
                            char[] copy = new char[length];
                            System.arraycopy(chars, 0, copy, 0, length);
                            System.arraycopy(copy, 0, chars, length - rotation, rotation);
                            System.arraycopy(copy, rotation, chars, 0, length - rotation);
                            break;
                        default:
                            break;
                    }
                    char[] result;
                    if (reverse) {
                        int step = flowCounter + 81;
                        flowState = step % 128;
                        if (step % 2 != 0) {
                            result = new char[length];
                            start = 1;
                        } else {
                            result = new char[length];
                        }
                        while (start < length) {
                            int next = flowState + 67;
                            flowCounter = next % 128;
                            if (next % 2 == 0) {
                            }
                            // Mirrors the array. For length 4, position 0 takes chars[3] and
                            // position 3 takes chars[0].
                            result[start] = chars[length - start - 1];
                            start++;
                        }
                    } else {
                        result = chars;
                    }
                    String decoded = new String(result);
                    int next = flowCounter + 19;
                    flowState = next % 128;
                    if (next % 2 != 0) {
                    }
                    return decoded;
                }
                default: {
                    int next = flowCounter + 31;
                    flowState = next % 128;
                    if (next % 2 != 0) {
                    }
                    chars[index] = (char) (source[index] + shift);
                    chars[index] = (char) (chars[index] - charOffset);
                    index++;
                    break;
                }
            }
        }
    }
}
