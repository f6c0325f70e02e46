/*
 * A LocationManager-backed provider fixed to the "gps" location provider. The constructor hands
 * the context, manager and listener registry to LocationManagerProvider together with that
 * provider string. getProviderName supplies the label used in the base class's log lines. The
 * private decodeString routine turns an encoded char sequence back into text by permuting it with
 * the class key and then unmasking it.
 */
package fenronor.positioning.internal;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

public final class GpsLocationProvider extends LocationManagerProvider {
    private static int cursor = 0;
    private static int phase = 1;
    /**
     * Key for both the CharCipher permutation and the per-character mask in decodeString.
     */
    private static long key = 6582146720814224775L;

    public GpsLocationProvider(Context context, LocationManager locationManager,
                           ListenerRegistry<LocationListener> locationHolder) {
        super(context, locationManager, locationHolder, "gps");
    }

    @Override
    public final String getProviderName() {
        int i = cursor + 87;
        phase = i % 128;
        if (i % 2 == 0) {
        }
        String intern = "GPS provider";
        int i2 = phase + 67;
        cursor = i2 % 128;
        if (i2 % 2 != 0) {
        }
        return intern;
    }

    // Decodes an obfuscated string: permutes it with the key, then unmasks everything after the 4-char header.
    private static String decodeString(String encoded) {
        Object source;
        switch (encoded != null ? 0 : 1) {
            case 0:
                {
                    int i = cursor + 55;
                    phase = i % 128;
                    if (i % 2 == 0) {
                    }
                    source = encoded.toCharArray();
                    break;
                }
            default:
                source = encoded;
                break;
        }
        char[] chars = (char[]) source;
        char[] permuteLong = CharCipher.permute(key, chars);
        int i2 = 4;
        while (true) {
            switch (i2 < permuteLong.length ? 4 : 36) {
                case 36:
                    {
                        String str = new String(permuteLong, 4, permuteLong.length - 4);
                        int i3 = phase + 13;
                        cursor = i3 % 128;
                        if (i3 % 2 != 0) {
                            int length = ((Object[]) null).length;
                        }
                        return str;
                    }
                default:
                    // From index 4 on, each char is XORed with one of the first four chars, chosen
                    // by i % 4, and with (i - 4) * key truncated to 16 bits. The first four chars
                    // serve only as the mask and are dropped from the returned string.
                    permuteLong[i2] = (char) (int) (permuteLong[i2] ^ permuteLong[i2 % 4] ^ (i2 - 4) * key);
                    i2++;
                    continue;
            }
        }
    }
}
