/*
 * Passes 2 and a fixed name to ProviderConfig, and adds a private decode that shifts each char,
 * rotates the buffer and can reverse it. Decode runs in that order, and its static counters never
 * affect the string it returns.
 */
package fenronor.positioning.internal;

public final class StringCipher extends ProviderConfig {

    protected StringCipher() {
        super(2, "PoiProvider");
    }

    private static int decodeKey = 0;
    private static int decodeShift = 1;
    private static int charOffset = 162;

    private static String decode(int charShift, int rotation, int length, boolean reverse, String encoded) {
        decodeKey = (97 + decodeShift) % 128;
        char[] source;
        if (encoded != null) {
            source = encoded.toCharArray();
            decodeKey = (101 + decodeShift) % 128;
        } else {
            source = null;
        }
        // Only the first length chars of encoded are used; a larger length throws
        // ArrayIndexOutOfBoundsException, and a null encoded with length above zero throws
        // NullPointerException.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each char becomes source plus charShift minus charOffset (162); the char type wraps
            // results modulo 65536.
            chars[index] = (char) (source[index] + charShift);
            chars[index] -= charOffset;
        }

        // Rotate the buffer left by the given number of places.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Example: length 5, rotation 2 turns abcde into cdeab; rotation must not exceed
            // length, or the negative copy length makes arraycopy throw.
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
            decodeShift = (63 + decodeKey) % 128;
        }
        char[] result;
        // Reversal runs after rotation, so with the example above the result would be baedc.
        if (reverse) {
            decodeShift = (73 + decodeKey) % 128;
            result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = chars[length - index - 1];
            }
            decodeKey = (9 + decodeShift) % 128;
        } else {
            result = chars;
        }
        return new String(result);
    }
}
