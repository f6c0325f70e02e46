package fenronor.positioning.internal;

public final class BlockCipher {

    // Fixed 4x256 S-boxes from a xorshift stream seeded with Blowfish's first pi word
    private static final int[][] SBOX = new int[4][256];
    static {
        int x = 0x243F6A88;
        for (int i = 0; i < 1024; i++) {
            x ^= x << 13; x ^= x >>> 17; x ^= x << 5;
            SBOX[i >> 8][i & 0xFF] = x;
        }
    }

    // Feistel block in place on two 32-bit words made of four chars; key is the P-array (rounds + 2 subkeys, 18 for 16 rounds)
    public static void decrypt(char[] block, int[] key, boolean encrypt) {
        int[] out = new int[2];
        processBlock(block[0] << 16 | block[1], block[2] << 16 | block[3], encrypt, key.length - 2, key, SBOX, out);
        block[0] = (char) (out[0] >>> 16);
        block[1] = (char) out[0];
        block[2] = (char) (out[1] >>> 16);
        block[3] = (char) out[1];
    }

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
