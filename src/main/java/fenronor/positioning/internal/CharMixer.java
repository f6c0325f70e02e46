/*
 * Advances a four-char key and state in place; each call rewrites the key and state slots at seed
 * plus three.
 */
package fenronor.positioning.internal;

public final class CharMixer {

    public static void mixChars(char[] key, char[] state, int seed) {
        char mixed = (char) ((key[seed % 4] * 32718 + state[(seed + 2) % 4]) % 65535);
        state[(seed + 3) % 4] = (char) ((key[(seed + 3) % 4] * 32718 + state[(seed + 2) % 4]) / 65535);
        key[(seed + 3) % 4] = mixed;
    }
}
