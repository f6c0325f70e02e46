/*
 * Builds a PoiSession for a WorkMode. It makes a PoiStore named after the mode, picks
 * FallbackProvider for FAST or StringCipher for SLOW, and builds a ModeCooldown from the store and
 * the provider's radius. Any other mode throws IllegalStateException. A private routine rebuilds a
 * string from an int array by splitting each int into two 16-bit chars and passing four chars at a
 * time through XteaCipher.xteaBlock with a copy of table.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.poi.WorkMode;

import android.content.Context;

public final class ProviderFactory {
    private static int stateA = 0;
    private static int stateB = 1;
    private static int[] table = {};

    public static PoiSession create(Context context, WorkMode detectionMode) {
        PoiStore store = new PoiStore(context, detectionMode.name());

        ProviderConfig provider;

        switch (detectionMode) {
            case FAST:
                provider = new FallbackProvider();
                break;
            case SLOW:
                provider = new StringCipher();
                // Only steps the counters: stateB becomes (stateA + 65) % 128, and stateA is
                // assigned itself whichever parity results.
                stateA = (stateB = (stateA + 65) % 128) % 2 == 0 ? stateA : stateA;
                break;
            default:
                throw new IllegalStateException("Unknown WorkMode: " + detectionMode);
        }

        ModeCooldown cooldown = new ModeCooldown(store, provider.radius);
        return new PoiSession(cooldown, store, provider, detectionMode);
    }

    // Each pair of ints holds four chars that are deciphered as one block.
    private static String decodeText(int[] arr, int end) {
        int next = stateA + 15;
        stateB = next % 128;
        char[] outB;
        char[] outA;
        int[] keys;
        int a;
        if (next % 2 == 0) {
            outB = new char[4];
            outA = new char[arr.length % 0];
            keys = table.clone();
            a = 1;
        } else {
            outB = new char[4];
            outA = new char[arr.length << 1];
            keys = table.clone();
            a = 0;
        }
        // Each pass reads arr[a] and arr[a+1] and writes four chars, so arr needs an even length,
        // and the result is cut to end chars.
        while (a < arr.length) {
            stateB = (stateA + 85) % 128;
            outB[0] = (char) (arr[a] >> 16);
            outB[1] = (char) (arr[a]);
            outB[2] = (char) (arr[a + 1] >> 16);
            outB[3] = (char) (arr[a + 1]);
            XteaCipher.xteaBlock(outB, keys, false);
            outA[(a << 1)] = outB[0];
            outA[(a << 1) + 1] = outB[1];
            outA[(a << 1) + 2] = outB[2];
            outA[(a << 1) + 3] = outB[3];
            a += 2;
        }
        return new String(outA, 0, end);
    }
}
