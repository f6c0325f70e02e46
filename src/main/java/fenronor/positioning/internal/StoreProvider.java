/*
 * Dagger factory that returns the EventTracker held by an AppSession and throws a
 * NullPointerException if the session returns null. The message for that exception is rebuilt from
 * a byte table by a private decode on every get and then interned. Like RepositoryProvider, it
 * checks the session for null only when assertions are enabled and steps static counters modulo
 * 128.
 */
package fenronor.positioning.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreProvider implements Factory {
    private static int decodeKey = 0;
    private static int decodeShift = 1;

    /**
     * indexBase and charBase are added to the indexOffset and firstChar arguments; the indexOffset
     * that get passes cancels indexBase exactly, so reading starts from the table's own indices.
     */
    private static int indexBase = 320471399;

    private static int lengthOffset = 10;

    private static int charBase = -35667916;

    private static byte[] codeTable = {
        -11, 7, -12, 15, -8, 77, -83, 14, 1, -5, -13, 7, -3, 34, 16, 32, -69, -7, 10, 1, -11, 0, -9,
        39, 14, 19, -65, -1, 1, 78, -65, 65, -77, -2, -3, 12, 70, -76, 0, -9, 7, 78, -78, -4, -3, 1,
        15, -13, 82, -84, 5, 1, 0, 13, 30
    };

    private static boolean assertionsDisabled;

    private final AppSession dependencies;

    static {
        boolean disabled = false;
        // Without assertions the counters are stepped and the constructor skips its null check.
        if (!StoreProvider.class.desiredAssertionStatus()) {
            decodeKey = (decodeShift + 93) % 128;
            decodeShift = (decodeKey + 103) % 128;
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private StoreProvider(AppSession dependencies) {
        if (!assertionsDisabled && dependencies == null) {
            throw new AssertionError();
        }
        this.dependencies = dependencies;
    }

    public static Factory<EventTracker> create(AppSession dependencies) {
        // Each call returns a new factory bound to the given session.
        StoreProvider ret = new StoreProvider(dependencies);
        int step = decodeKey + 65;
        decodeShift = step % 128;
        if (step % 2 == 0) {
            ((StoreProvider) null).superHashCode();
        }
        return ret;
    }

    @Override
    public final Object get() {
        decodeKey = (decodeShift + 83) % 128;
        EventTracker ret = Preconditions.checkNotNull(dependencies.getStore(),
                decode(46, (byte) 0, (short) 0, 35667983, -320471399).intern());
        int step = decodeShift + 99;
        decodeKey = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return ret;
    }

    // Builds each character from the previous one plus the next table entry.
    private static String decode(int lengthDelta, byte mask, short byteShift, int firstChar, int indexOffset) {
        // Worked case from get: length is 10+46=56 and the first character is charBase+firstChar.
        // The remaining 55 each add codeTable[54], codeTable[53], down to codeTable[0] to the
        // previous character, with mask and byteShift both 0.
        StringBuilder builder = new StringBuilder();
        int length = lengthOffset + lengthDelta;
        // Taken only when lengthDelta is -11; the length is then read from the table.
        boolean fromTable = length == -1;
        if (fromTable) {
            if (codeTable != null) {
                byte value = (byte) (codeTable[indexBase + indexOffset] + lengthOffset);
                decodeShift = (decodeKey + 19) % 128;
                length = value;
            } else {
                length = (short) (((short[]) null)[indexBase + indexOffset] + lengthOffset);
            }
        }
        // A length of zero or less yields an empty string.
        if (length > 0) {
            int start = indexBase + (indexOffset + length - 2);
            int extra;
            if (fromTable) {
                int step = decodeShift + 67;
                decodeKey = step % 128;
                extra = step % 2 != 0 ? 0 : 1;
            } else {
                extra = 0;
            }
            int position = extra + start;
            char current = (char) (charBase + firstChar);
            builder.append(current);
            decodeShift = (decodeKey + 75) % 128;
            for (int count = 1; count < length; count++) {
                decodeKey = (decodeShift + 47) % 128;
                if (codeTable != null) {
                    // The entry plus byteShift is narrowed to a byte, xored with mask and added to
                    // the previous character; the char cast wraps the sum modulo 65536.
                    current = (char) (((byte) (codeTable[position] + byteShift) ^ mask) + current);
                } else {
                    current = (char) (((short) (((short[]) null)[position] + byteShift) ^ mask) + current);
                }
                // Walking position downward reads the table back to front.
                position--;
                builder.append(current);
            }
        }
        return builder.toString();
    }

    /**
     * Returns Object's identity hash for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
