/*
 * Location provider bound to the Android "passive" provider name. The parent class gets the
 * context, manager and listener registry, and this class adds only a fixed display name and a
 * private string helper.
 */
package fenronor.positioning.internal;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

public final class PassiveLocationProvider extends LocationManagerProvider {
    public PassiveLocationProvider(Context context, LocationManager locationManager, ListenerRegistry<LocationListener> listenerRegistry) {
        super(context, locationManager, listenerRegistry, "passive");
    }

    @Override
    public final String getProviderName() {
        return "Passive provider";
    }

    // Decodes an obfuscated string constant; the first four characters are the seed
    private static String decodeString(String str) {
        char[] chars = str != null ? str.toCharArray() : null;
        char[] mixed = CharCipher.permute(key, chars);
        // From index 4 on, each character is XORed with one of the first four, cycling by i mod 4,
        // and with (i - 4) times key. The char cast keeps the low 16 bits, so for i = 5 the mask
        // is mixed[1] XOR key.
        for (int i = 4; i < mixed.length; i++) {
            mixed[i] = (char) (mixed[i] ^ mixed[i % 4] ^ (i - 4) * key);
        }
        return new String(mixed, 4, mixed.length - 4);
    }
    private static long key = -3908596227748996464L;
}
