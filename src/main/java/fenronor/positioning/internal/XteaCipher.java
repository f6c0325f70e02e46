package fenronor.positioning.internal;

public final class XteaCipher {

    // XTEA (32 rounds, delta 0x9E3779B9, 4-int key) in place on two 32-bit words made of four chars, high char first
    public static void xteaBlock(char[] block, int[] key, boolean encrypt) {
        int v0 = block[0] << 16 | block[1], v1 = block[2] << 16 | block[3];
        int delta = 0x9E3779B9, sum = encrypt ? 0 : delta * 32;
        for (int round = 0; round < 32; round++) {
            if (encrypt) {
                v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
                sum += delta;
                v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
            } else {
                v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
                sum -= delta;
                v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
            }
        }
        block[0] = (char) (v0 >>> 16);
        block[1] = (char) v0;
        block[2] = (char) (v1 >>> 16);
        block[3] = (char) v1;
    }
}
