/*
 * Each time this screen resumes, it sends an intent with a navigate-to-car action to the
 * MobilityService class in the app's own package, then closes at once, so it shows no UI of its
 * own. The two static flow counters are rewritten from each other modulo 128 in every method, but
 * no shown code reads them for a result. The private helper turns an encoded string into text in
 * three steps: it shifts each char, then rotates the array left, then may reverse it.
 */
package fenronor.pd.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NavigateToCar extends Activity {
    private static int launchFlowState = 0;
    private static int launchFlowSeed = 1;
    private static int charOffset = 43;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        launchFlowSeed = (launchFlowState + 11) % 128;
        super.onCreate(savedInstanceState);
        launchFlowState = (launchFlowSeed + 25) % 128;
    }


    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent("fenronor.pd.service.NAVIGATE_TO_CAR");
        // Setting the class name makes the intent explicit, so it goes straight to that service
        // rather than being resolved by its action.
        intent.setClassName(getPackageName(), "fenronor.pd.service.MobilityService");

        startService(intent);
        // finish() comes right after startService, so the work carries on in the service after
        // this activity is gone.
        finish();
        launchFlowSeed = (launchFlowState + 125) % 128;
    }

    /** decode string by shifting, rotating and optionally reversing characters */
    private static String decodeShifted(int addend, int rotation, int length, boolean reverse, String encoded) {
        launchFlowState = (launchFlowSeed + 91) % 128;
        char[] source;
        if (encoded != null) {
            int next = launchFlowState + 15;
            launchFlowSeed = next % 128;
            if (next % 2 == 0) {
                source = encoded.toCharArray();
                int unused = 89 / 0;
            } else {
                source = encoded.toCharArray();
            }
        } else {
            source = null;
        }
        char[] shifted = new char[length];

        // Each char becomes source + addend - charOffset (43); with addend 50, 'a' (97) becomes
        // 104, 'h'. The length must not exceed the source length.
        for (int index = 0; index < length; index++) {
            shifted[index] = (char)(source[index] + addend);
            shifted[index] = (char)(shifted[index] - charOffset);
        }

        // Rotates left by the given amount, which must be at most length; with rotation 2, "abcde"
        // becomes "cdeab".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            System.arraycopy(copy, 0, shifted, length - rotation, rotation);
            System.arraycopy(copy, rotation, shifted, 0, length - rotation);
            launchFlowSeed = (launchFlowState + 29) % 128;
        }

        char[] result;
        if (!reverse) {
            result = shifted;
        } else {
            result = new char[length];
            int index = 0;
            while (index < length) {
                int next = launchFlowState + 15;
                launchFlowSeed = next % 128;
                if (next % 2 == 0) {
                    result[index] = shifted[length - index >>> 0];
                    index += 58;
                } else {
                    // Copies from the end, so "abc" becomes "cba".
                    result[index] = shifted[length - index - 1];
                    index++;
                }
            }
        }

        String str = new String(result);
        launchFlowSeed = (launchFlowState + 65) % 128;

        return str;
    }
}
