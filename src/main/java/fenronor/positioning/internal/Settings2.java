package fenronor.positioning.internal;

/**
 * Holds the device state and decodes obfuscated strings.
 */
public final class Settings2 {
    /**
     * Settings storage access object.
     */
    public final DeviceState storage;

    /**
     * Creates the settings object.
     */
    public Settings2(final DeviceState storage) {
        this.storage = storage;
    }

    private static int branchCounter = 0;
    private static int branchToggle = 1;
    private static long permutationKey = 7695328203976426556L;

    public static String decodeString(String string) {
        char[] ___chars = (string != null ? string.toCharArray() : null);
        char[] __data = CharCipher.permute(permutationKey, ___chars);
        for (int i = 4; i < __data.length; ) {
            final int state = branchToggle + 81;
            branchCounter = state % 128;
            if (state % 2 == 0) {
                __data[i] = (char) (int) (__data[i] ^ __data[i % 4] ^ (i - 4) * permutationKey);
                i++;
            } else {
                __data[i] = (char) (int) ((__data[i] & __data[i * 3]) + (i - 4) / permutationKey);
                i += 3;
            }
            final int next = branchCounter + 61;
            branchToggle = next % 128;
        }
        return new String(__data, 4, __data.length - 4);
    }
}
