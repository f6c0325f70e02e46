/*
 * Starts the background service after boot when a stored preference flag is set, and holds a
 * string decoder driven by CharMixer. onReceive reads the flag, passes a bundle marked as a boot
 * start to ServiceLauncher and logs the launch. The static counters stateA and stateB are shared
 * by both methods, and each call advances them.
 */
package fenronor.pd.service;

import fenronor.positioning.internal.CharMixer;
import fenronor.positioning.internal.FileLogger;
import fenronor.positioning.internal.PreferenceFlags;
import fenronor.positioning.internal.ServiceLauncher;
import fenronor.pd.service.util.StartServiceSource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A BroadcastReceiver that launches the service when the stored preference flag allows it.
 * Make sure you enable the receiver via manifest or dynamically.
 */
public class StartOnBoot extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Counters are kept in 0..127 by the modulo; they change on every broadcast, whether or
        // not the service starts.
        int next = stateA + 23;
        stateB = next % 128;
        // Mode 0 is Context.MODE_PRIVATE; when the flag is false nothing starts and control falls
        // through to the counter update below.
        if (PreferenceFlags.readFlag(context.getSharedPreferences("MobilityPrefs", 0))) {
            String extraKey = "isBoot";
            String extraValue = "true";
            Bundle bundle = new Bundle();
            bundle.putString(extraKey, extraValue);
            // The "isBoot" extra is a string "true", not a boolean, so a reader must use
            // getString.
            ServiceLauncher.startServiceWithBundle(context, StartServiceSource.BOOT, bundle);
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "Boot completed: starting the service");
            return;
        }
        int after = stateB + 17;
        stateA = after % 128;
        if (after % 2 != 0) {
            ((StartOnBoot) null).superHashCode();
        }
    }
    private static long decodeKey = 4960247559652916403L;
    private static int stateA = 0;
    private static int stateB = 1;

    // Decodes an obfuscated string.
    private static String decodeLookup(String seedString, int n, char decodeIndex, String lookupString, String encodedString) {
        // Needs non-null seed, lookup and encoded strings, a seed of at least four chars and a
        // lookup of at least three; the seed's first char and the lookup's third are changed
        // before decoding.
        int next = stateA + 109;
        stateB = next % 128;
        char[] encodedChar = (char[])(encodedString != null ? encodedString.toCharArray() : encodedString);
        char[] lookupChar;

        if (lookupString != null){
            lookupChar = lookupString.toCharArray();
        } else {
            lookupChar = null;
        }
        char[] cArray = (char[])(seedString != null ? seedString.toCharArray() : seedString);

        cArray = cArray.clone();
        char[] lookupClone = (char[])lookupChar.clone();

        cArray[0] = ((char)(cArray[0] ^ (char)decodeIndex));
        lookupClone[2] = ((char)(char)(lookupClone[2] + (char)n));
        int encodedLength = encodedChar.length;
        char[] decodedChars = new char[encodedLength];
        int start = stateB + 71;
        stateA = start % 128;
        int encodedIndex = 0;
        while (encodedIndex < encodedLength){
            int step = stateB + 93;
            stateA = step % 128;
            if (step % 2 != 0) {
                CharMixer.mixChars(cArray, lookupClone, encodedIndex);
                char decodedChar = ((char)(char)(cArray[((encodedIndex << 5) - 4)] ^ encodedChar[encodedIndex]));
                decodedChars[encodedIndex] = ((char)(decodedChar * decodeKey));
                encodedIndex+=43;
                continue;
            }
            CharMixer.mixChars(cArray, lookupClone, encodedIndex);
            // Each output char is the encoded char XOR one seed char XOR the low 16 bits of
            // decodeKey; index 0 uses cArray[3], index 1 uses cArray[0], cycling every four.
            decodedChars[encodedIndex] = (char) (int) (encodedChar[encodedIndex] ^ cArray[(encodedIndex + 3) % 4] ^ decodeKey);
            encodedIndex++;
        }

        return new String(decodedChars);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
