/*
 * Rebuilds a string from a static byte table. The first char is charBase plus a shift, and each
 * following char is the previous one plus a masked, adjusted table byte. The length is the given
 * value plus keyShift, or it is read from the table when that sum is -1. An instance only keeps a
 * ResultCallback; decoding is static and reads the fields set in the static initializer.
 */
package fenronor.positioning.internal;

public final class StringDecoder3 {

    public ResultCallback dataSource;
    private static int baseOffset;
    private static int keyShift;
    private static int charBase;
    private static byte[] encodedBytes;

    public StringDecoder3(ResultCallback dataSource) {
        this.dataSource = dataSource;
    }

    public static String decodeString(int encodedValue, byte mask, short adjustment, int baseOffsetShift, int charCode) {
        StringBuilder decodedString = new StringBuilder();
        int encodedLength = encodedValue + keyShift;

        // A length of -1 means the real length is read from the table
        boolean lengthFromTable = encodedLength == -1;
        if (lengthFromTable) {
            if (encodedBytes != null) {
                encodedLength = (byte) (encodedBytes[baseOffset + charCode] + keyShift);
            } else {
                encodedLength = (short) (((short[]) null)[baseOffset + charCode] + keyShift);
            }
        }

        // A length of zero or less yields an empty string.
        if (encodedLength > 0) {
            // The walk starts at the last byte of the span and moves down. For example, with
            // baseOffset plus charCode equal to 10 and a length of 4, it reads indexes 12, 11 and
            // 10. When the length came from the table at index 10, it reads 13, 12 and 11 instead.
            int indexCounter = (lengthFromTable ? 1 : 0) + (charCode + encodedLength - 2 + baseOffset);

            char decodedAsciiCode = (char) (charBase + baseOffsetShift);
            decodedString.append(decodedAsciiCode);

            // Each further char is the previous one plus a decoded delta, read backwards
            for (int position = 1; position < encodedLength; position++) {
                if (encodedBytes != null) {
                    // The sum with adjustment is narrowed to a byte before the XOR, so the delta
                    // added to the previous char can be negative.
                    decodedAsciiCode = (char) (((byte) (encodedBytes[indexCounter] + adjustment) ^ mask) + decodedAsciiCode);
                } else {
                    decodedAsciiCode = (char) (((short) (((short[]) null)[indexCounter] + adjustment) ^ mask) + decodedAsciiCode);
                }
                indexCounter--;
                decodedString.append(decodedAsciiCode);
            }
        }

        return decodedString.toString();
    }

    static {
        encodedBytes = new byte[]{};
        baseOffset = -839216142;
        keyShift = 92;
        charBase = -167335644;

    }
}
