package fenronor.positioning.internal;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

public final class GpsProvider2 extends LocationManagerProvider {
    public GpsProvider2(Context context, LocationManager locationManager, ListenerRegistry<LocationListener> listenerRegistry) {
        super(context, locationManager, listenerRegistry, decodeString(7, (byte) 43, "").intern());
    }

    @Override
    public final String getProviderName() {
        return decodeString(16, (byte) 116, "").intern();
    }

    // Decodes an obfuscated string constant pairwise through the alphabet table
    private static String decodeString(int count, byte key, String input) {
        Object source;
        if (input != null) {
            source = input.toCharArray();
        } else {
            source = input;
        }
        char[] chars = (char[]) source;
        char[] table = alphabet;
        char mod = delta;
        char[] result = new char[count];

        // An odd trailing character is decoded on its own
        if (count % 2 != 0) {
            count--;
            result[count] = (char) (chars[count] - key);
        }

        if (count > 1) {
            for (int i = 0; i < count; i += 2) {
                char first = chars[i];
                char second = chars[i + 1];
                if (first == second) {
                    result[i] = (char) (first - key);
                    result[i + 1] = (char) (second - key);
                } else {
                    int firstDiv = CharMath.divide(first, mod);
                    int firstRem = CharMath.remainder(first, mod);
                    int secondDiv = CharMath.divide(second, mod);
                    int secondRem = CharMath.remainder(second, mod);
                    if (firstRem == secondRem) {
                        int firstPrev = CharMath.previousIndex(firstDiv, mod);
                        int secondPrev = CharMath.previousIndex(secondDiv, mod);
                        int firstIndex = CharMath.multiplyAdd(firstPrev, firstRem, mod);
                        int secondIndex = CharMath.multiplyAdd(secondPrev, secondRem, mod);
                        result[i] = table[firstIndex];
                        result[i + 1] = table[secondIndex];
                    } else if (firstDiv == secondDiv) {
                        int firstPrev = CharMath.previousIndex(firstRem, mod);
                        int secondPrev = CharMath.previousIndex(secondRem, mod);
                        int firstIndex = CharMath.multiplyAdd(firstDiv, firstPrev, mod);
                        int secondIndex = CharMath.multiplyAdd(secondDiv, secondPrev, mod);
                        result[i] = table[firstIndex];
                        result[i + 1] = table[secondIndex];
                    } else {
                        int firstIndex = CharMath.multiplyAdd(firstDiv, secondRem, mod);
                        int secondIndex = CharMath.multiplyAdd(secondDiv, firstRem, mod);
                        result[i] = table[firstIndex];
                        result[i + 1] = table[secondIndex];
                    }
                }
            }
        }
        return new String(result);
    }

    private static char[] alphabet = {};
    private static char delta = '\u0004';
}
