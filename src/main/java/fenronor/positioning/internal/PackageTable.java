package fenronor.positioning.internal;

public final class PackageTable {
    private static char[] KEY_CHARS;
    private static long KEY_LONG;

    // The key table has to be set before the column names below are decoded
    static {
        KEY_CHARS = new char[0];
        KEY_LONG = 5428676246111699247L;
    }

    public static final String[] projectionIds;
    public static final String[] projection;

    static {
        String[] columns = new String[10];
        columns[0] = decryptString('\u0000', 3, 0).intern();
        columns[1] = decryptString('\u89ce', 12, 3).intern();
        columns[2] = decryptString('\u0000', 6, 15).intern();
        columns[3] = decryptString('\u0000', 6, 21).intern();
        columns[4] = decryptString('\ua9a5', 16, 27).intern();
        columns[5] = decryptString('\u5c88', 14, 43).intern();
        columns[6] = decryptString('\u63ce', 7, 57).intern();
        columns[7] = decryptString('\uc529', 14, 64).intern();
        columns[8] = decryptString('\u0000', 13, 78).intern();
        columns[9] = decryptString('\u5bbb', 7, 91).intern();
        projectionIds = new String[]{decryptString('\u89ce', 12, 3).intern(), decryptString('\u0000', 6, 21).intern()};
        projection = new String[1];
        projection[0] = decryptString('\u89ce', 12, 3).intern();
    }

    public String columnName;
    public String selection;

    // Decodes an obfuscated string from the key table
    private static String decryptString(char c, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (c ^ (KEY_CHARS[i + offset] ^ (((long) i) * KEY_LONG)));
        }
        return new String(chars);
    }
}
