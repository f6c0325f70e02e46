/*
 * Defines a provider configuration with radius 100 and tag "FallbackProvider", passed up to
 * ProviderConfig. It also has a private static routine that rebuilds a string by walking an input
 * backwards and mapping each value through the shared char table, minus key. Two static flags pick
 * the input: the ISO-8859-1 bytes of mask when swapped is set, the chars of str when only forward
 * is set, or the int array otherwise. The static counters stateA and stateB are stepped modulo 128
 * along the way.
 */
package fenronor.positioning.internal;

import java.nio.charset.Charset;

public final class FallbackProvider extends ProviderConfig {
    private static int stateA = 0;
    private static int stateB = 1;
    private static int key = 291;
    private static boolean forward = true, swapped = true;
    private static char[] alphabet = {};

    /**
     * Protected, so only same-package code or subclasses build it; ProviderFactory creates one for
     * FAST mode.
     */
    protected FallbackProvider() {
        super(100, "FallbackProvider");
    }

    // Decodes by reading the source backwards and mapping each value through the alphabet.
    private static String decodeText(int[] arr, String str, int shift, String mask) {
        byte[] input = (mask != null) ? mask.getBytes(Charset.forName("ISO-8859-1")) : null;
        char[] encoded = null;
        if (str != null) {
            encoded = str.toCharArray();
            stateB = (stateA + 87) % 128;
        }
        char[] alpha = alphabet;
        int len = key;
        // With swapped set, mask must be non-null because input is read directly. Output char i
        // comes from byte n-1-i plus shift, used as an index into alpha, minus key; with n = 3,
        // output[0] uses input[2].
        if (swapped) {
            stateA = (stateB + 87) % 128;
            int n = input.length;
            char[] outB = new char[n];
            for (int i = 0; i < n; i++) {
                stateB = (stateA + 27) % 128;
                outB[i] = (char) ((int) alpha[(int) input[n - 1 - i] + shift] - len);
            }
            stateA = (stateB + 69) % 128;
            return new String(outB);
        } else if (forward) {
            stateA = (stateB + 107) % 128;
            int n = encoded.length;
            char[] outA = new char[n];
            for (int k = 0; k < n; k++) {
                outA[k] = (char) ((int) alpha[encoded[n - 1 - k] - shift] - len);
            }
            return new String(outA);
        } else {
            int n = arr.length;
            char[] outA = new char[n];
            int j = 0;
            while (j < n) {
                int next = stateA + 69;
                stateB = next % 128;
                if (next % 2 == 0) {
                    outA[j] = (char) (alpha[arr[(n >> 0) % j] >>> shift] >>> len);
                    j += 40;
                } else {
                    outA[j] = (char) ((int) alpha[arr[n - 1 - j] - shift] - len);
                    j++;
                }
            }
            return new String(outA);
        }
    }
}
