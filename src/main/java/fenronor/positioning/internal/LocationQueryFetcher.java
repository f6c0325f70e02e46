/*
 * Builds a reverse-geocoding request URL from a latitude and longitude and returns whatever
 * GeoLookup.fetch gives back for it, passing 120000 as the second argument. The static cursor and
 * nextCursor counters are updated on each call and kept in the range 0 to 127 by the modulo. Their
 * parity checks here lead only to empty branches, so they do not change the returned value. A
 * private helper rebuilds a string from a slice of the static character table through per-char
 * arithmetic, rotation, reversal and subtraction steps.
 */
package fenronor.positioning.internal;

import fenronor.pd.internal.GeoLookup;

import android.net.Uri;

public final class LocationQueryFetcher {
    private static int cursor = 0;
    private static int nextCursor = 1;
    private static char[] alphabet = {};

    public static String fetch(double latitude, double longitude) {
        int counter = nextCursor + 1;
        cursor = counter % 128;
        if (counter % 2 != 0) {
        }
        // appendQueryParameter URL-encodes each value, and String.valueOf gives Java's double
        // form, so 51.5 becomes "51.5" and 1e-7 becomes "1.0E-7".
        String response = GeoLookup.fetch(Uri.parse("https://fenronor.test/sdk/geocoding/reverse").buildUpon().appendQueryParameter("lat", String.valueOf(latitude)).appendQueryParameter("lon", String.valueOf(longitude)).build().toString(), 120000);
        int counter1 = cursor + 103;
        nextCursor = counter1 % 128;
        if (counter1 % 2 == 0) {
        }
        // A null response is passed straight through, and LocationFetchTask treats it as no
        // address.
        return response;
    }

    // Decodes an embedded string from the character table.
    private static java.lang.String decodeString(java.lang.String data, boolean reverse, int[] params) {
        try {
            byte[] bytes = data != null ? data.getBytes("ISO-8859-1") : null;
            // params holds four values in this order: start index into the table, output length, a
            // subtraction amount, and a left-rotation count. The start index plus the length must
            // fit inside the table, or arraycopy throws.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(alphabet, offset, chars, 0, length);
            // Each output char is the table char doubled, plus one where the matching byte is 1,
            // minus the previous output char. For example, table chars 5 and 7 with bytes 1 and 0
            // give 11, then 14-11=3. The bytes must be at least length long.
            if (bytes != null) {
                char[] resultChars = new char[length];
                char theSumWasTaken = 0;
                for (int index = 0; index < length; index++) {
                    int counter = nextCursor + 67;
                    cursor = counter % 128;
                    if (counter % 2 != 0) {
                    }
                    if (bytes[index] == 1) {
                        resultChars[index] = (char) ((chars[index] << 1) + 1 - theSumWasTaken);
                    } else {
                        resultChars[index] = (char) ((chars[index] << 1) - theSumWasTaken);
                    }
                    theSumWasTaken = resultChars[index];
                }
                chars = resultChars;
            }

            // Rotates left by rotation places, so "abcde" with rotation 2 becomes "cdeab". The
            // rotation must not exceed length.
            if (rotation > 0) {
                char[] resultChars = new char[length];
                System.arraycopy(chars, 0, resultChars, 0, length);
                System.arraycopy(resultChars, 0, chars, length - rotation, rotation);
                System.arraycopy(resultChars, rotation, chars, 0, length - rotation);
            }

            // Reversal runs after rotation, so swapping the two steps would give a different
            // string.
            if (reverse) {
                int counter = nextCursor + 121;
                cursor = counter % 128;
                if (counter % 2 != 0) {
                }
                char[] resultChars = new char[length];
                for (int index = 0; index < length; index++) {
                    resultChars[index] = chars[(length - index) - 1];
                }
                chars = resultChars;
            }

            // Subtracts params[2] from every char, and char arithmetic wraps below zero.
            if (shift > 0) {
                int counter = nextCursor + 79;
                cursor = counter % 128;
                if (counter % 2 != 0) {
                }
                for (int index = 0; index < length; index++) {
                    chars[index] = (char) (chars[index] - params[2]);
                }
            }
            String result = new String(chars);
            int counter = nextCursor + 65;
            cursor = counter % 128;
            if (counter % 2 != 0) {
            }
            return result;
        } catch (Throwable undeclared) {
            // rethrow lets any failure, including the checked UnsupportedEncodingException,
            // propagate unwrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * The cast to T is erased, so the original throwable leaves unchanged. The RuntimeException
     * return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
