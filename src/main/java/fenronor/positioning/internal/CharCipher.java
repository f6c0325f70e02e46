package fenronor.positioning.internal;

public final class CharCipher {

    // TEA deciphering of a block of two 16-bit chars in place: 16 rounds, delta 0x9E37, key (k0, k1, k2, k3)
    public static void decipherBlock(char[] block, char k0, char k1, char k2, char k3) {
        char v0 = block[0], v1 = block[1];
        char sum = 58224; // 16 * 0x9E37
        for (int round = 0; round < 16; round++) {
            v1 -= (((v0 << 4) + k2) ^ (v0 + sum)) ^ ((v0 >>> 5) + k3);
            v0 -= (((v1 << 4) + k0) ^ (v1 + sum)) ^ ((v1 >>> 5) + k1);
            sum -= 40503;
        }
        block[0] = v0;
        block[1] = v1;
    }

    // Mixes the 4-char header with the four 16-bit words of the key (its own inverse); the rest is copied
    public static char[] permute(long key, char[] chars) {
        char[] out = chars.clone();
        for (int i = 0; i < 4 && i < out.length; i++) {
            out[i] ^= (char) (key >>> (i << 4));
        }
        return out;
    }
}
