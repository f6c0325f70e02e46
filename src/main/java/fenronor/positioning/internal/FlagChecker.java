package fenronor.positioning.internal;

public final class FlagChecker {

    private static int branchCounter = 0;
    private static int branchToggle = 1;
    private static int baseShift = 195;

    /**
     * Checks whether the hexadecimal flags in the first field of the value
     * have bit {@code 0x4} set.
     *
     * @param service value whose first field holds hexadecimal flags
     * @return {@code true} if the flag is set
     */
    public static boolean hasFlag(final String service) {
        final int state = branchCounter + 47;
        branchToggle = state % 128;
        if (state % 2 == 0) {
            ((FlagChecker) null).superHashCode();
        }
        if (service == null) {
            final int next = branchToggle + 67;
            branchCounter = next % 128;
            return false;
        }
        // parse the first field as hexadecimal and test the flag
        if ((Integer.valueOf(service.split(":")[0], 16).intValue() & 4L) != 0L) {
            final int next = branchCounter + 85;
            branchToggle = next % 128;
            return true;
        }
        return false;
    }


    private static String unscramble(int offset, int rotation, final int length, boolean reverse, String encoded) {
        int index = 0;
        char[] _data = (encoded != null ? encoded.toCharArray() : null);
        char[] _temp = new char[length];
        for (int j = 0; j < length; j++) {
            _temp[j] = (char) (_data[j] + offset);
            _temp[j] -= baseShift;
        }
        if (rotation > 0) {
            final int state = branchToggle + 53;
            branchCounter = state % 128;
            char[] _retval = new char[length];
            System.arraycopy(_temp, 0, _retval, 0, length);
            System.arraycopy(_retval, 0, _temp, length - rotation, rotation);
            System.arraycopy(_retval, rotation, _temp, 0, length - rotation);
        }
        if (reverse) {
            char[] _retval = new char[length];
            while (index < length) {
                final int state = branchCounter + 121;
                branchToggle = state % 128;
                if (state % 2 == 0) {
                    _retval[index] = _temp[length >> index << 1];
                    index += 106;
                    continue;
                }
                _retval[index] = _temp[length - index - 1];
                index++;
            }
            return new String(_retval);
        }
        return new String(_temp, 0, _temp.length);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
