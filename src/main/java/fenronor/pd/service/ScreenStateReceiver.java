/*
 * Tracks screen on and off broadcasts. On screen-on it logs, marks both MobilityState and the
 * shared service state active, and asks MobilityService to update its tracker with code 5 unless
 * operationMode is 1. Screen-off does the same with active set to false. The counter's parity
 * decides whether screen-on is matched against the literal SCREEN_ON action or a string built by
 * decryptString. decryptString rebuilds text in pairs on a grid that is cipherKey wide over
 * cipherTable.
 */
package fenronor.pd.service;

import fenronor.positioning.internal.FileLogger;
import fenronor.positioning.internal.IntMath;
import fenronor.positioning.internal.MobilityState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    private MobilityService service;
    private static int flowCounter = 0;
    private static int flowState = 1;
    private static char cipherKey = 5;
    private static char[] cipherTable = {};

    ScreenStateReceiver(MobilityService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // With flowCounter at 0, step is 37, which is odd, so the literal SCREEN_ON action is
        // compared.
        int step = flowCounter + 37;
        flowState = step % 128;
        long nanoTime;
        boolean activated;
        if (step % 2 != 0) {
            nanoTime = System.nanoTime();
            activated = intent.getAction().equals("android.intent.action.SCREEN_ON");
        } else {
            nanoTime = System.nanoTime();
            activated = intent.getAction().equals(decryptString("", (byte) 21, 79).intern());
        }
        if (activated) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
                    "Screen turned on");
            MobilityState.getInstance().setActive(true);
            MobilityService.serviceState().active = true;
            // operationMode 1 suppresses the tracker update for screen-on; the screen-off block
            // keeps the same rule.
            if (MobilityService.serviceState().operationMode != 1L) {
                step = flowCounter + 45;
                flowState = step % 128;
                MobilityService.updateMobilityTracker(service, 5);
            }
            if (System.currentTimeMillis() - MobilityService.serviceState().lastEventTime < 600000L) {
                step = flowState + 73;
                flowCounter = step % 128;
                if (step % 2 != 0) {
                    MobilityService.serviceState();
                    ((ScreenStateReceiver) null).superHashCode();
                } else {
                    MobilityService.serviceState();
                }
            }
        }
        // A separate check rather than an else, so the screen-off test runs even after the
        // screen-on block.
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            step = flowState + 25;
            flowCounter = step % 128;
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
                    "Screen turned off");
            MobilityState.getInstance().setActive(false);
            MobilityService.serviceState().active = false;
            if (MobilityService.serviceState().operationMode != 1L) {
                // Screen-off uses the same tracker code 5 as screen-on.
                MobilityService.updateMobilityTracker(service, 5);
            }
        }
        MobilityService.addCycleTime(nanoTime);
    }

    // Decodes an obfuscated string by character pairs over the cipher table.
    private static String decryptString(String str, byte b, int i) {
        // Characters are processed in pairs. A char's row and column on the grid come from
        // IntMath.divide and IntMath.remainder with cipherKey, which is 5 by default.
        char[] chars = str != null ? str.toCharArray() : null;
        char[] table = cipherTable;
        char key = cipherKey;
        char[] result = new char[i];
        // An odd length handles its last char alone by subtracting b and shortens i. For i = 79,
        // result[78] is set here and the pairs then cover indexes 0 to 77.
        if (i % 2 != 0) {
            i--;
            result[i] = (char) (chars[i] - b);
        }
        if (i > 1) {
            int step = flowState + 3;
            flowCounter = step % 128;
            for (int pos = 0; pos < i; pos += 2) {
                char first = chars[pos];
                char second = chars[pos + 1];
                // Two identical chars are each simply lowered by b.
                if (first == second) {
                    result[pos] = (char) (first - b);
                    result[pos + 1] = (char) (second - b);
                } else {
                    int divide = IntMath.divide(first, key);
                    int remainder = IntMath.remainder(first, key);
                    int divide2 = IntMath.divide(second, key);
                    int remainder2 = IntMath.remainder(second, key);
                    // Same column: each char's row is replaced by IntMath.previousIndex of that
                    // row, and the column is kept.
                    if (remainder == remainder2) {
                        step = flowState + 121;
                        flowCounter = step % 128;
                        int previous = IntMath.previousIndex(divide, key);
                        int previous2 = IntMath.previousIndex(divide2, key);
                        int multiplyAdd = IntMath.multiplyAdd(previous, remainder, key);
                        int multiplyAdd2 = IntMath.multiplyAdd(previous2, remainder2, key);
                        result[pos] = table[multiplyAdd];
                        result[pos + 1] = table[multiplyAdd2];
                    } else if (divide != divide2) {
                        int multiplyAdd = IntMath.multiplyAdd(divide, remainder2, key);
                        int multiplyAdd2 = IntMath.multiplyAdd(divide2, remainder, key);
                        result[pos] = table[multiplyAdd];
                        result[pos + 1] = table[multiplyAdd2];
                    } else {
                        // Same row: each char's column is replaced by IntMath.previousIndex of
                        // that column, and the row is kept.
                        int previous = IntMath.previousIndex(remainder, key);
                        int previous2 = IntMath.previousIndex(remainder2, key);
                        int multiplyAdd = IntMath.multiplyAdd(divide, previous, key);
                        int multiplyAdd2 = IntMath.multiplyAdd(divide2, previous2, key);
                        result[pos] = table[multiplyAdd];
                        result[pos + 1] = table[multiplyAdd2];
                        step = flowCounter + 11;
                        flowState = step % 128;
                    }
                }
            }
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
