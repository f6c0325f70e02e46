package fenronor.positioning.internal;

import fenronor.pd.service.api.userprofile.UserProfileData;

import android.content.Context;
import android.content.Intent;

public final class ProfileBroadcaster {
    // Counters driving the obfuscated control flow.
    private static int flowIndex = 0;
    private static int flowCount = 1;
    // Key and lookup table used by decryptString.
    private static char cipherKey = '\u0006';
    private static char[] cipherTable = {};

    public Context context;

    public boolean enabled = false;

    public ProfileBroadcaster(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    public final void broadcastProfile(UserProfileData userProfileData) {
        int i = flowIndex + 71;
        flowCount = i % 128;
        if (enabled) {
            Intent intent = new Intent();
            intent.setAction("fenronor.pd.service.intent.USER_PROFILE_DATA");
            intent.putExtra("UserProfileData", userProfileData);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            int i2 = flowIndex + 47;
            flowCount = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 19 / 0;
            }
        }
    }

    // Decodes an obfuscated string constant, two characters at a time.
    public static String decryptString(int length, byte offset, String str) {
        char[] charArray = str != null ? str.toCharArray() : null;
        char[] table = cipherTable;
        char key = cipherKey;
        char[] result = new char[length];
        if (length % 2 != 0) {
            int i2 = flowIndex + 87;
            flowCount = i2 % 128;
            if (i2 % 2 == 0) {
                length += 108;
                result[length] = (char) (charArray[length] - offset);
            } else {
                length--;
                result[length] = (char) (charArray[length] - offset);
            }
        }
        if (length > 1) {
            int i4 = 0;
            while (i4 < length) {
                int i5 = flowCount + 105;
                flowIndex = i5 % 128;
                char first;
                char second;
                if (i5 % 2 != 0) {
                    first = charArray[i4];
                    second = charArray[i4 << 1];
                } else {
                    first = charArray[i4];
                    second = charArray[i4 + 1];
                }
                if (first == second) {
                    result[i4] = (char) (first - offset);
                    result[i4 + 1] = (char) (second - offset);
                } else {
                    int divide = IntMath.divide(first, key);
                    int remainder = IntMath.remainder(first, key);
                    int divide2 = IntMath.divide(second, key);
                    int remainder2 = IntMath.remainder(second, key);
                    if (remainder == remainder2) {
                        int previousIndex = IntMath.previousIndex(divide, key);
                        int previousIndex2 = IntMath.previousIndex(divide2, key);
                        int multiplyAdd = IntMath.multiplyAdd(previousIndex, remainder, key);
                        int multiplyAdd2 = IntMath.multiplyAdd(previousIndex2, remainder2, key);
                        result[i4] = table[multiplyAdd];
                        result[i4 + 1] = table[multiplyAdd2];
                    } else if (divide == divide2) {
                        int previousIndex3 = IntMath.previousIndex(remainder, key);
                        int previousIndex4 = IntMath.previousIndex(remainder2, key);
                        int multiplyAdd3 = IntMath.multiplyAdd(divide, previousIndex3, key);
                        int multiplyAdd4 = IntMath.multiplyAdd(divide2, previousIndex4, key);
                        result[i4] = table[multiplyAdd3];
                        result[i4 + 1] = table[multiplyAdd4];
                    } else {
                        int multiplyAdd5 = IntMath.multiplyAdd(divide, remainder2, key);
                        int multiplyAdd6 = IntMath.multiplyAdd(divide2, remainder, key);
                        result[i4] = table[multiplyAdd5];
                        result[i4 + 1] = table[multiplyAdd6];
                        int i6 = flowCount + 51;
                        flowIndex = i6 % 128;
                    }
                }
                i4 += 2;
            }
        }
        return new String(result);
    }
}
