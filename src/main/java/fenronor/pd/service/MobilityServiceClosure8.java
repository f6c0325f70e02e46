/*
 * Listens for location events: a new fix is stored in lastLocation and logged as GENERAL through
 * FileLogger, and status changes are logged the same way. Provider enable and disable callbacks
 * only step the shared static counters. decryptString maps codes through charTable, subtracting
 * keyInt, and rethrows any failure unchecked through sneakyThrow.
 */
package fenronor.pd.service;

import fenronor.positioning.internal.FileLogger;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class MobilityServiceClosure8 implements LocationListener {
    /**
     * Overwritten on each onLocationChanged, so only the latest fix is held.
     */
    private Location lastLocation;
    private MobilityService mobilityService;
    private static int flowCounter = 0;
    private static int flowState = 1;
    private static int keyInt = 286;
    private static boolean useReverse = true;
    private static boolean useBytes = true;
    private static char[] charTable = {};

    MobilityServiceClosure8(MobilityService mobilityService) {
        this.mobilityService = mobilityService;
    }

    @Override
    public final void onLocationChanged(Location location) {
        int step = flowCounter + 29;
        flowState = step % 128;
        this.lastLocation = location;
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
                "Location changed");
        step = flowCounter + 45;
        flowState = step % 128;
        if (step % 2 == 0) {
            int trap = 44 / 0;
        }
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
        int step = flowState + 57;
        flowCounter = step % 128;
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
                "Location status changed");
        step = flowState + 1;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            ((MobilityServiceClosure8) null).superHashCode();
        }
    }

    // Decodes an obfuscated string by looking up reversed codes in the char table.
    private static String decryptString(int[] codes, int offset, String text, String encoded) {
        // Chooses one of three sources by the static flags, checked in order. With useBytes, the
        // bytes of encoded are read from last to first and offset is added. With useReverse, the
        // chars of text are read from last to first and offset is subtracted. Otherwise codes is
        // used. useBytes starts out true.
        try {
            int pos = 0;
            byte[] bytes;
            if (encoded != null) {
                int step = flowCounter + 23;
                flowState = step % 128;
                // ISO-8859-1 gives one byte per char for chars up to 255. Java bytes are signed,
                // so a char such as 0xE9 becomes -23 before offset is added to form the table
                // index.
                bytes = encoded.getBytes("ISO-8859-1");
                step = flowCounter + 95;
                flowState = step % 128;
            } else {
                bytes = null;
            }
            char[] chars = text != null ? text.toCharArray() : null;
            char[] table = charTable;
            int key = keyInt;
            String result;
            if (useBytes) {
                int length = bytes.length;
                char[] out = new char[length];
                while (pos < length) {
                    // Each output char is the table entry minus keyInt. For example, with keyInt
                    // 286, a table value of 400 yields char 114.
                    out[pos] = (char) (table[bytes[length - 1 - pos] + offset] - key);
                    pos++;
                }
                return new String(out);
            }
            if (useReverse) {
                int length = chars.length;
                char[] out = new char[length];
                for (; pos < length; pos++) {
                    int step = flowCounter + 7;
                    flowState = step % 128;
                    out[pos] = (char) (table[chars[length - 1 - pos] - offset] - key);
                }
                result = new String(out);
            } else {
                int length = codes.length;
                char[] out = new char[length];
                int index = 0;
                while (index < length) {
                    int step = flowState + 21;
                    flowCounter = step % 128;
                    if (step % 2 != 0) {
                        out[index] = (char) (table[codes[(length >>> 0) / index] + offset] - key);
                        index += 81;
                        continue;
                    }
                    // Reads codes from last to first, subtracting offset to form the table index.
                    out[index] = (char) (table[codes[length - 1 - index] - offset] - key);
                    index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onProviderDisabled(String str) {
        // Provider enable and disable callbacks only advance the shared counters.
        int step = flowCounter + 23;
        flowState = step % 128;
    }

    @Override
    public final void onProviderEnabled(String str) {
        int step = flowCounter + 67;
        flowState = step % 128;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates without
        // wrapping even though it is not declared.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
