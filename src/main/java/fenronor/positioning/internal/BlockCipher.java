package fenronor.positioning.internal;

public final class BlockCipher {

    public static void processBlock(int iv0, int iv1, boolean encrypt, int n_rounds, int[] subkeys, int[][] sbox, int[] output) {
        // Subkeys are applied in reverse order unless encrypting
        if (!encrypt) {
            reverseArray(subkeys);
        }

        int rstate = iv1;
        int lstate = iv0;

        for (int i = 0; i < n_rounds; i++) {
            iv0 = lstate;
            iv1 = rstate;
            iv0 ^= subkeys[i];
            int cf = roundFunction(iv0, sbox);
            iv1 = cf ^ iv1;

            lstate = iv1;
            rstate = iv0;
        }

        iv0 = lstate ^ subkeys[subkeys.length - 2];
        iv1 = rstate ^ subkeys[subkeys.length - 1];

        if (!encrypt) {
            reverseArray(subkeys);
        }

        output[0] = iv1;
        output[1] = iv0;
    }

    private static void reverseArray(int[] arr) {
        for (int i = 0; i < arr.length / 2; i++) {
            int temp = arr[i];
            arr[i] = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = temp;
        }
    }

    private static int roundFunction(int t, int[][] sbox) {
        return ((sbox[0][t >>> 24] + sbox[1][(t >>> 16) & 0xFF]) ^ sbox[2][(t >>> 8) & 0xFF]) + sbox[3][t & 0xFF];
    }
}
