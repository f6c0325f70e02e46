package fenronor.pd.internal;

import java.nio.ByteBuffer;

/**
 * Holds the library's strings, stored encoded and decoded when the class loads.
 */
public final class BroadcastActions {

    private static int flowSeed = 0;
    private static int flowState;
    /** Encoded character table that all strings are decoded from. */
    private static char[] encodedChars;
    private static long xorKey;
    public static String stringAt395;
    public static String stringAt428;
    public static String stringAt467;
    public static String stringAt505;
    public static String stringAt542;
    public static String stringAt580;
    public static String stringAt619;
    public static String stringAt656;
    public static String stringAt692;
    public static String stringAt734;
    public static String stringAt815;
    public static String stringAt856;
    public static String stringAt896;
    public static String stringAt1216;
    public static String stringAt1262;
    public static String stringAt1312;
    public static String stringAt1359;
    public static String stringAt1411;
    public static String stringAt1455;
    public static String stringAt1504;
    public static String stringAt1543;
    public static String stringAt1582;
    public static String stringAt1628;
    public static String stringAt1680;
    public static String stringAt1717;
    public static String stringAt1765;
    public static String stringAt1815;
    public static String stringAt1848;
    public static String stringAt1883;
    public static String stringAt1921;
    public static String stringAt1954;
    public static String stringAt1993;
    public static String stringAt2031;
    public static String stringAt2065;
    public static String stringAt2102;
    public static String stringAt2135;
    public static String stringAt2171;
    public static String stringAt2208;
    public static String stringAt2252;
    public static String stringAt2287;
    public static String stringAt2327;
    public static String stringAt2361;
    public static String stringAt2399;
    public static String stringAt2442;
    public static String stringAt2512;
    public static String stringAt2547;
    public static String stringAt2584;
    public static String stringAt2625;
    public static String stringAt2663;
    public static String stringAt2697;
    public static String stringAt2728;
    public static String stringAt2764;
    public static String stringAt2804;
    public static String stringAt2843;
    public static String stringAt2886;
    public static String stringAt2930;
    public static String stringAt2937;
    public static String stringAt2985;
    public static String stringAt3009;
    public static String stringAt3059;
    public static String stringAt3109;
    public static String stringAt3138;
    public static String stringAt3177;
    public static String stringAt3218;
    public static String stringAt3228;
    public static String stringAt3234;
    public static String stringAt3237;
    public static int limit;
    public static String stringAt3242;
    public static String stringAt3252;
    public static String stringAt3258;
    public static String stringAt3266;
    public static String stringAt3274;
    public static String stringAt3287;
    public static String stringAt3298;
    public static String stringAt3305;
    public static String stringAt3311;
    public static String stringAt3315;
    public static String stringAt3324;
    public static String stringAt3367;
    public static String stringAt3407;
    public static String stringAt3413;
    public static String stringAt3416;
    public static String stringAt3424;
    public static String stringAt3435;
    public static String stringAt3438;
    public static String stringAt3442;
    public static String stringAt3476;
    public static String stringAt3513;
    public static String stringAt3543;
    public static String stringAt3551;
    public static String stringAt3560;
    public static String stringAt3566;
    public static String stringAt3585;
    public static String stringAt3602;
    public static String stringAt3605;
    public static String stringAt3609;
    public static String stringAt3619;
    public static String stringAt3622;
    public static String stringAt3630;
    public static String stringAt3641;
    public static String stringAt3650;
    public static String stringAt3688;

    static {
        try {
            flowState = 1;
            char[] chars = new char[3749];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 3749);
            encodedChars = chars;
            xorKey = 5998346333428208423L;
            stringAt395 = decode(33, 395, '\u7e3e').intern();
            stringAt428 = decode(39, 428, '\0').intern();
            stringAt467 = decode(38, 467, '\0').intern();
            stringAt505 = decode(37, 505, '\ufdbd').intern();
            stringAt542 = decode(38, 542, '\0').intern();
            stringAt580 = decode(39, 580, '\0').intern();
            stringAt619 = decode(37, 619, '\0').intern();
            stringAt656 = decode(36, 656, '\0').intern();
            stringAt692 = decode(42, 692, '\uac1e').intern();
            stringAt734 = decode(44, 734, '\0').intern();
            decode(37, 778, '\0').intern();
            stringAt815 = decode(41, 815, '\0').intern();
            stringAt856 = decode(40, 856, '\0').intern();
            stringAt896 = decode(44, 896, '\ucadb').intern();
            decode(43, 940, '\u1482').intern();
            decode(43, 983, '\0').intern();
            decode(48, 1026, '\0').intern();
            decode(50, 1074, '\u9573').intern();
            decode(45, 1124, '\u67ba').intern();
            decode(47, 1169, '\0').intern();
            stringAt1216 = decode(46, 1216, '\u297e').intern();
            stringAt1262 = decode(50, 1262, '\u506f').intern();
            stringAt1312 = decode(47, 1312, '\0').intern();
            stringAt1359 = decode(52, 1359, '\0').intern();
            stringAt1411 = decode(44, 1411, '\u5498').intern();
            stringAt1455 = decode(49, 1455, '\0').intern();
            stringAt1504 = decode(39, 1504, '\u7a53').intern();
            stringAt1543 = decode(39, 1543, '\0').intern();
            stringAt1582 = decode(46, 1582, '\0').intern();
            stringAt1628 = decode(52, 1628, '\0').intern();
            stringAt1680 = decode(37, 1680, '\uefc4').intern();
            stringAt1717 = decode(48, 1717, 'X').intern();
            stringAt1765 = decode(50, 1765, '\0').intern();
            stringAt1815 = decode(33, 1815, '\0').intern();
            stringAt1848 = decode(35, 1848, '\uf770').intern();
            stringAt1883 = decode(38, 1883, '\ucf05').intern();
            stringAt1921 = decode(33, 1921, '\u45a7').intern();
            stringAt1954 = decode(39, 1954, '\0').intern();
            stringAt1993 = decode(38, 1993, '\u148d').intern();
            stringAt2031 = decode(34, 2031, '\u4c58').intern();
            stringAt2065 = decode(37, 2065, '\u89fd').intern();
            stringAt2102 = decode(33, 2102, '\0').intern();
            stringAt2135 = decode(36, 2135, '\0').intern();
            stringAt2171 = decode(37, 2171, '\u14be').intern();
            stringAt2208 = decode(44, 2208, '\0').intern();
            stringAt2252 = decode(35, 2252, '\0').intern();
            stringAt2287 = decode(40, 2287, '\0').intern();
            stringAt2327 = decode(34, 2327, '\0').intern();
            stringAt2361 = decode(38, 2361, '\ubf64').intern();
            stringAt2399 = decode(43, 2399, '\0').intern();
            stringAt2442 = decode(36, 2442, '\ua685').intern();
            decode(34, 2478, '\0').intern();
            stringAt2512 = decode(35, 2512, '\0').intern();
            stringAt2547 = decode(37, 2547, '\u17a3').intern();
            stringAt2584 = decode(41, 2584, '\0').intern();
            stringAt2625 = decode(38, 2625, '\0').intern();
            stringAt2663 = decode(34, 2663, '\u0e23').intern();
            stringAt2697 = decode(31, 2697, '\ua19c').intern();
            stringAt2728 = decode(36, 2728, '\ufbb3').intern();
            stringAt2764 = decode(40, 2764, '\0').intern();
            stringAt2804 = decode(39, 2804, '\uaa98').intern();
            stringAt2843 = decode(43, 2843, '\0').intern();
            stringAt2886 = decode(44, 2886, '\uf69b').intern();
            stringAt2930 = decode(7, 2930, '\0').intern();
            stringAt2937 = decode(48, 2937, '\u1b92').intern();
            stringAt2985 = decode(24, 2985, '\u3f98').intern();
            stringAt3009 = decode(50, 3009, '\0').intern();
            stringAt3059 = decode(50, 3059, '\ue939').intern();
            stringAt3109 = decode(29, 3109, '\0').intern();
            stringAt3138 = decode(39, 3138, '\ud15b').intern();
            stringAt3177 = decode(41, 3177, '\u5165').intern();
            stringAt3218 = decode(10, 3218, '\0').intern();
            stringAt3228 = decode(6, 3228, '\0').intern();
            stringAt3234 = decode(3, 3234, '\0').intern();
            stringAt3237 = decode(5, 3237, '\0').intern();
            limit = 5000;
            stringAt3242 = decode(10, 3242, '\u9810').intern();
            stringAt3252 = decode(6, 3252, '\u6997').intern();
            stringAt3258 = decode(8, 3258, '\0').intern();
            stringAt3266 = decode(8, 3266, '\0').intern();
            stringAt3274 = decode(13, 3274, '\u2d1c').intern();
            stringAt3287 = decode(11, 3287, '\u7584').intern();
            stringAt3298 = decode(7, 3298, '\u303c').intern();
            stringAt3305 = decode(6, 3305, '\uf52c').intern();
            stringAt3311 = decode(4, 3311, '\0').intern();
            stringAt3315 = decode(9, 3315, '\0').intern();
            stringAt3324 = decode(43, 3324, '\uba5f').intern();
            stringAt3367 = decode(40, 3367, '\0').intern();
            stringAt3407 = decode(6, 3407, '\0').intern();
            stringAt3413 = decode(3, 3413, '\u1473').intern();
            stringAt3416 = decode(8, 3416, '\u9980').intern();
            stringAt3424 = decode(11, 3424, '\0').intern();
            stringAt3435 = decode(3, 3435, '\0').intern();
            stringAt3438 = decode(4, 3438, '\uf054').intern();
            stringAt3442 = decode(34, 3442, '\0').intern();
            stringAt3476 = decode(37, 3476, '\0').intern();
            stringAt3513 = decode(30, 3513, '\u7182').intern();
            stringAt3543 = decode(8, 3543, '\uaa0d').intern();
            stringAt3551 = decode(9, 3551, '\0').intern();
            stringAt3560 = decode(6, 3560, '\u5f1b').intern();
            stringAt3566 = decode(19, 3566, '\0').intern();
            stringAt3585 = decode(17, 3585, '\uad6d').intern();
            stringAt3602 = decode(3, 3602, '\u36d3').intern();
            stringAt3605 = decode(4, 3605, '\0').intern();
            stringAt3609 = decode(10, 3609, '\0').intern();
            stringAt3619 = decode(3, 3619, '\0').intern();
            stringAt3622 = decode(5, 3622, '\0').intern();
            decode(3, 3627, '\0').intern();
            stringAt3630 = decode(11, 3630, '\0').intern();
            stringAt3641 = decode(9, 3641, '\0').intern();
            stringAt3650 = decode(38, 3650, '\u4768').intern();
            stringAt3688 = decode(61, 3688, '\0').intern();
            int next = flowSeed + 95;
            flowState = next % 128;
            if (next % 2 == 0) {}
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String getLabel(int id) {
        String label;
        if (id == 0) {
            label = decode(13, 0, '\0').intern();
        } else {
            switch (id == 1 ? 2 : 83) {
                case 2:
                    {
                        label = decode(14, 13, '\0').intern();
                        int next = flowSeed + 119;
                        flowState = next % 128;
                        if (next % 2 == 0) {
                            int length = ((Object[]) null).length;
                        }
                        break;
                    }
                default:
                    if (id == 2) {
                        label = decode(14, 27, '\0').intern();
                        break;
                    }
                    if (id == 3) {
                        int next = flowSeed + 1;
                        flowState = next % 128;
                        if (next % 2 == 0) {}
                        label = decode(11, 41, '\0').intern();
                        break;
                    }
                    switch (id == 4 ? 42 : 37) {
                        case 37:
                            if (id == 5) {
                                label = decode(6, 59, '\0').intern();
                                break;
                            }
                            switch (id == 6 ? 0 : 1) {
                                case 1:
                                    if (id == 7) {
                                        label = decode(11, 75, '\u502c').intern();
                                        int next = flowState + 83;
                                        flowSeed = next % 128;
                                        if (next % 2 != 0) {
                                            int quotient = 70 / 0;
                                        }
                                        break;
                                    }
                                    if (id == 8) {
                                        int next = flowState + 101;
                                        flowSeed = next % 128;
                                        if (next % 2 != 0) {}
                                        label = decode(11, 86, '\uf31e').intern();
                                        break;
                                    }
                                    if (id == 9) {
                                        int next = flowState + 37;
                                        flowSeed = next % 128;
                                        if (next % 2 != 0) {}
                                        label = decode(14, 97, '\u925c').intern();
                                        break;
                                    }
                                    if (id == 10) {
                                        label = decode(13, 111, '\0').intern();
                                        break;
                                    }
                                    switch (id == 11 ? 0 : 1) {
                                        case 0:
                                            label = decode(12, 124, '\0').intern();
                                            break;
                                        default:
                                            if (id == 12) {
                                                label = decode(14, 136, '\u38a9').intern();
                                                break;
                                            }
                                            if (id == 13) {
                                                int next = flowState + 105;
                                                flowSeed = next % 128;
                                                if (next % 2 != 0) {}
                                                label = decode(18, 150, '\0').intern();
                                                break;
                                            }
                                            switch (id == 14 ? 92 : 80) {
                                                case 92:
                                                    {
                                                        int next = flowState + 121;
                                                        flowSeed = next % 128;
                                                        if (next % 2 != 0) {}
                                                        label = decode(4, 168, '\0').intern();
                                                        break;
                                                    }
                                                default:
                                                    if (id == 15) {
                                                        label = decode(17, 172, '\ud24c').intern();
                                                        break;
                                                    }
                                                    switch (id == 16 ? 1 : 0) {
                                                        case 1:
                                                            label = decode(23, 189, '\0').intern();
                                                            break;
                                                        default:
                                                            label = decode(4, 212, '\0').intern();
                                                            break;
                                                    }
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                                default:
                                    {
                                        int next = flowSeed + 33;
                                        flowState = next % 128;
                                        if (next % 2 == 0) {}
                                        label = decode(10, 65, '\uecca').intern();
                                        break;
                                    }
                            }
                            break;
                        default:
                            label = decode(7, 52, '\0').intern();
                            break;
                    }
                    break;
            }
        }
        return label;
    }

    public static String getKeyName(int name) {
        int next = flowState + 61;
        flowSeed = next % 128;
        fiveCase: {
            switch (next % 2 != 0 ? 37 : 25) {
                case 25:
                    switch (name) {
                        case 5:
                            break fiveCase;
                        case 10:
                            return decode(23, 244, '\u6186').intern();
                        case 15:
                            return decode(28, 267, '\ud0a7').intern();
                        case 20:
                            return decode(21, 295, '\u23e5').intern();
                        case 40:
                            return decode(22, 316, '\u5183').intern();
                        case 60:
                            return decode(20, 338, '\0').intern();
                        case 80:
                            return decode(20, 358, '\u0976').intern();
                        default:
                            break;
                    }
                    break;
                default:
                    {
                        int length = ((Object[]) null).length;
                        switch (name) {
                            case 5:
                                break fiveCase;
                            case 10:
                                return decode(23, 244, '\u6186').intern();
                            case 15:
                                return decode(28, 267, '\ud0a7').intern();
                            case 20:
                                return decode(21, 295, '\u23e5').intern();
                            case 40:
                                return decode(22, 316, '\u5183').intern();
                            case 60:
                                return decode(20, 338, '\0').intern();
                            case 80:
                                return decode(20, 358, '\u0976').intern();
                            default:
                                break;
                        }
                        break;
                    }
            }
            return new StringBuilder().append(decode(17, 378, '\u3014').intern()).append(name).toString();
        }
        String keyName = decode(28, 216, '\u3161').intern();
        int after = flowSeed + 19;
        flowState = after % 128;
        if (after % 2 == 0) {}
        return keyName;
    }

    /** Decodes {@code length} characters of the table starting at {@code offset}, XOR-ing each with the key and {@code mask}. */
    private static String decode(int length, int offset, char mask) {
        char[] chars = new char[length];
        int index = 0;
        while (true) {
            switch (index < length ? 17 : 15) {
                case 17:
                    {
                        int next = flowSeed + 67;
                        flowState = next % 128;
                        if (next % 2 == 0) {}
                        chars[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ mask);
                        index++;
                        continue;
                    }
                default:
                    {
                        String result = new String(chars);
                        int next = flowSeed + 81;
                        flowState = next % 128;
                        switch (next % 2 == 0 ? 6 : 94) {
                            case 6:
                                {
                                    int quotient = 77 / 0;
                                    break;
                                }
                            default:
                                break;
                        }
                        return result;
                    }
            }
        }
    }

    /** Rethrows any throwable unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
