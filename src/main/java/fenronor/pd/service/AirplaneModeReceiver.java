/*
 * Handles the airplane-mode broadcast by copying the intent's boolean extra into the shared
 * service state's broadcastFlag and asking the owning MobilityService to refresh its tracker. The
 * static counters flowCounter and flowState are stepped modulo 128 on every call and inside
 * decryptString. The parity of each step picks which branch runs. Every call ends by handing its
 * start time to MobilityService.addCycleTime.
 */
package fenronor.pd.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AirplaneModeReceiver extends BroadcastReceiver {
    /**
     * Set once by the constructor and only passed on to updateMobilityTracker.
     */
    private MobilityService mobilityService;
    private static int flowCounter = 0;
    private static int flowState = 1;
    private static int charOffset = 108;

    AirplaneModeReceiver(MobilityService mobilityService) {
        super();
        this.mobilityService = mobilityService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Taken before the action check, so the time recorded at the end covers the whole call,
        // including broadcasts with other actions.
        long nanoTime = System.nanoTime();
        if (intent.getAction().equals("android.intent.action.AIRPLANE_MODE")) {
            // With the initial flowCounter of 0, step is 83, which is odd. That branch reads
            // "state" with a false default and passes tracker code 11.
            int step = flowCounter + 83;
            flowState = step % 128;
            if (step % 2 != 0) {
                boolean booleanExtra = intent.getBooleanExtra("state", false);
                MobilityService.serviceState().broadcastFlag = booleanExtra;
                MobilityService.updateMobilityTracker(this.mobilityService, 11);
            } else {
                // The even branch takes the extra key from decryptString, defaults to true and
                // passes code 21 instead.
                boolean booleanExtra = intent.getBooleanExtra(decryptString("", 26096, 4, false, 3).intern(), true);
                MobilityService.serviceState().broadcastFlag = booleanExtra;
                MobilityService.updateMobilityTracker(this.mobilityService, 21);
            }
        }
        MobilityService.addCycleTime(nanoTime);
        // Feeds flowState back into flowCounter so the next call's parity depends on this one. For
        // example, flowState 83 gives step 154, so flowCounter becomes 26.
        int step = flowState + 71;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 46 / 0;
        }
    }

    // Decodes an obfuscated string: shifts each char, rotates and optionally reverses the result.
    private static String decryptString(String str, int shift, int rotation, boolean reverse, int length) {
        int step = flowState + 17;
        flowCounter = step % 128;
        char[] toCharArray;
        if (str != null) {
            step = flowState + 29;
            flowCounter = step % 128;
            toCharArray = str.toCharArray();
        } else {
            toCharArray = null;
        }
        // Each of the first length chars is raised by shift and lowered by charOffset, with char
        // arithmetic wrapping modulo 65536.
        char[] chars = new char[length];
        for (int pos = 0; pos < length; pos++) {
            chars[pos] = (char) (toCharArray[pos] + shift);
            chars[pos] -= charOffset;
        }
        // Rotates left by rotation places, which must not exceed length. With length 4 and
        // rotation 1, "bcda" comes from "abcd": copy[0] lands in the last slot and the rest move
        // down one.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        char[] result;
        // Reversing writes the chars into a new array from last to first.
        if (reverse) {
            step = flowState + 53;
            flowCounter = step % 128;
            result = new char[length];
            for (int pos = 0; pos < length; pos++) {
                result[pos] = chars[length - pos - 1];
            }
        } else {
            result = chars;
        }
        return new String(result);
    }
}
