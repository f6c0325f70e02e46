/*
 * Dagger factory that returns the DeviceState held by an AppSession, checked for null on each get.
 * create binds a new instance to one session, and MobilityComponent wraps the result in
 * DoubleCheck, so get runs once per component. Static counters are stepped modulo 128 on class
 * load and in create, get and decode. A private decode rebuilds a string by reading its input back
 * to front through a character table.
 */
package fenronor.positioning.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryProvider implements Factory {
    private static int decodeKey = 0;
    private static int decodeShift = 1;

    private static int charOffset = 194;

    private static boolean fromChars = true;
    private static boolean fromBytes = true;

    private static char[] charTable = new char[]{};
    /**
     * Set once in the static block; true when this class runs without assertions enabled.
     */
    private static boolean assertionsDisabled;
    private final AppSession dependencies;

    static {
        // The assertion status decides whether the constructor rejects a null session.
        if (RepositoryProvider.class.desiredAssertionStatus()) {
            decodeKey = (decodeShift + 83) % 128;
            assertionsDisabled = false;
        } else {
            assertionsDisabled = true;
        }
        int step = decodeKey + 87;
        decodeShift = step % 128;
        if (step % 2 == 0) {
            int trap = 22 / 0;
        }
    }

    /**
     * With assertions off a null session is stored, and the failure shows up later as a
     * NullPointerException in get.
     */
    private RepositoryProvider(AppSession dependencies) {
        if (!assertionsDisabled && dependencies == null) {
            throw new AssertionError();
        }
        this.dependencies = dependencies;
    }

    /**
     * Each call returns a new factory bound to the given session.
     */
    public static Factory<DeviceState> create(AppSession dependencies) {
        RepositoryProvider ret = new RepositoryProvider(dependencies);
        int step = decodeShift + 1;
        decodeKey = step % 128;
        if (step % 2 != 0) {
            int trap = 63 / 0;
        }
        return ret;
    }

    @Override
    public final Object get() {
        decodeKey = (decodeShift + 93) % 128;
        // If the session returns null, checkNotNull throws a NullPointerException carrying this
        // message instead of passing null to consumers.
        DeviceState ret = Preconditions.checkNotNull(dependencies.getRepository(), "Cannot return null from a non-@Nullable @Provides method");
        int step = decodeShift + 89;
        decodeKey = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return ret;
    }

    /**
     * Picks its input as the Builder's decode does: bytes first, then chars, then codes. The
     * normal step maps output position i to input element length-1-i, adjusts it by offset, looks
     * it up in charTable and subtracts charOffset (194 here). For a 4-element input, out[0] comes
     * from element 3 and out[3] from element 0. Exceptions are rethrown unchanged.
     */
    private static String decode(int[] codes, String chars, int offset, String bytes) {
        try {
            int index = 0;
            byte[] byteData = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            char[] table = charTable;
            int shift = charOffset;
            String result;
            if (fromBytes) {
                int length = byteData.length;
                char[] out = new char[length];
                while (index < length) {
                    int step = decodeKey + 63;
                    decodeShift = step % 128;
                    if (step % 2 == 0) {
                        out[index] = (char) (table[byteData[length + 0 << index] << offset] + shift);
                        index += 100;
                    } else {
                        // Signed bytes go negative above 127 before offset is added.
                        out[index] = (char) (table[byteData[length - 1 - index] + offset] - shift);
                        index++;
                    }
                }
                result = new String(out);
            } else if (!fromChars) {
                int length = codes.length;
                char[] out = new char[length];
                for (; index < length; index++) {
                    // Codes path, used only when both flags are false.
                    out[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
                }
                result = new String(out);
            } else {
                int length = charData.length;
                char[] out = new char[length];
                while (index < length) {
                    int step = decodeShift + 1;
                    decodeKey = step % 128;
                    if (step % 2 != 0) {
                        out[index] = (char) (table[charData[length >>> 0 << index] * offset] % shift);
                        index += 113;
                        continue;
                    }
                    // Here offset is subtracted instead of added.
                    out[index] = (char) (table[charData[length - 1 - index] - offset] - shift);
                    index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast lets a checked exception escape decode without a throws clause; it never
     * returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
