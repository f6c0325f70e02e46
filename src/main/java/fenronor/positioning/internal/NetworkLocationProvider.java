package fenronor.positioning.internal;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

public final class NetworkLocationProvider extends LocationManagerProvider {
    public NetworkLocationProvider(Context context, LocationManager locationManager, ListenerRegistry<LocationListener> listenerRegistry) {
        super(context, locationManager, listenerRegistry, "network");
    }

    @Override
    public final String getProviderName() {
        return "Network provider";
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
                    int firstDiv = IntMath.divide(first, mod);
                    int firstRem = IntMath.remainder(first, mod);
                    int secondDiv = IntMath.divide(second, mod);
                    int secondRem = IntMath.remainder(second, mod);
                    if (firstRem == secondRem) {
                        int firstPrev = IntMath.previousIndex(firstDiv, mod);
                        int secondPrev = IntMath.previousIndex(secondDiv, mod);
                        int firstIndex = IntMath.multiplyAdd(firstPrev, firstRem, mod);
                        int secondIndex = IntMath.multiplyAdd(secondPrev, secondRem, mod);
                        result[i] = table[firstIndex];
                        result[i + 1] = table[secondIndex];
                    } else if (firstDiv == secondDiv) {
                        int firstPrev = IntMath.previousIndex(firstRem, mod);
                        int secondPrev = IntMath.previousIndex(secondRem, mod);
                        int firstIndex = IntMath.multiplyAdd(firstDiv, firstPrev, mod);
                        int secondIndex = IntMath.multiplyAdd(secondDiv, secondPrev, mod);
                        result[i] = table[firstIndex];
                        result[i + 1] = table[secondIndex];
                    } else {
                        int firstIndex = IntMath.multiplyAdd(firstDiv, secondRem, mod);
                        int secondIndex = IntMath.multiplyAdd(secondDiv, firstRem, mod);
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
