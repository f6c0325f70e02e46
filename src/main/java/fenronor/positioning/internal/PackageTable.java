package fenronor.positioning.internal;

public final class PackageTable {
    private static char[] KEY_CHARS;
    private static long KEY_LONG;

    // The key table has to be set before the column names below are decoded
    static {
        KEY_CHARS = new char[]{
            '\u005f', '\uc146', '\u823a', '\u89be', '\u4880', '\u0bf3', '\uca28', '\u8d13', '\u4c42',
            '\u0eb1', '\uc1d8', '\u80d8', '\u4308', '\u0275', '\uc4ae', '\u0073', '\uc156', '\u822d',
            '\u43f9', '\u04d9', '\uc586', '\u0073', '\uc15b', '\u823f', '\u43f9', '\u04c9', '\uc598',
            '\ua9c3', '\u68e3', '\u2b89', '\uea5b', '\uad6d', '\u6c07', '\u2ed1', '\ue19f', '\ua0a9',
            '\u6363', '\u221f', '\ue4cc', '\ua7c5', '\u66af', '\u395a', '\uf801', '\u5ce4', '\u9dc6',
            '\udea5', '\u1f71', '\u5861', '\u9913', '\udbf6', '\u14a0', '\u5584', '\u964a', '\ud70a',
            '\u11e4', '\u52d1', '\u938e', '\u63bd', '\ua295', '\ue1ff', '\u2033', '\u6702', '\ua640',
            '\ue4b0', '\uc54f', '\u0469', '\u4705', '\u86c1', '\uc1f2', '\u00b0', '\u425c', '\u8d15',
            '\ucc3f', '\u0fea', '\u4eab', '\u8845', '\ucb70', '\u0a2f', '\u006c', '\uc14e', '\u822b',
            '\u43e3', '\u04df', '\uc583', '\u877f', '\u482d', '\u093b', '\ucac8', '\u8ba3', '\u4d6b',
            '\u0e40', '\u5bd8', '\u9afc', '\ud980', '\u1855', '\u5f6c', '\u9e35', '\udcc5'
        };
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
