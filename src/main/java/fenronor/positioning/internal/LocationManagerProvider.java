/*
 * Abstract base for providers built on Android's LocationManager, where the subclass supplies the
 * provider name and the listener registry. Availability needs ACCESS_FINE_LOCATION, a provider
 * whose name equals an expected name, and providerName enabled. start registers the registry's
 * listener with requestLocationUpdates, using the time and accuracy from TimedValue options, and
 * stop removes it; both are gated by BaseProvider. Static counters opCounter and rotation are
 * advanced modulo 128, and their parity picks switch arms.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;

import java.util.Iterator;
import java.util.List;

/**
 * Base class for all providers which are using {@link LocationManager} API.
 */
public abstract class LocationManagerProvider extends BaseProvider
{
    private static int opCounter = 0;
    private static int rotation = 1;
    /**
     * decodeString works on a clone of this array rather than on the array itself.
     */
    private static int[] table = {};
    private Context context;
    private LocationManager locationManager;
    private ListenerRegistry<LocationListener> listenerHolder;
    /**
     * Used in isProviderEnabled, requestLocationUpdates, removeUpdates and the log lines.
     */
    private String providerName;

    /**
     * Creates an instance of this provider.
     *
     * @param context         context used for the permission check
     * @param locationManager system's location manager
     * @param listenerHolder  object providing location listener
     * @param providerName    name of provider passed to location manager for location updates.
     */
    public LocationManagerProvider(Context context,
                                   LocationManager locationManager,
                                   ListenerRegistry<LocationListener> listenerHolder,
                                   String providerName)
    {
        this.context = context;
        this.locationManager = locationManager;
        this.listenerHolder = listenerHolder;
        this.providerName = providerName;
    }

    @Override
    public final boolean isAvailable()
    {
        int state = rotation + 117;
        opCounter = state % 128;
        // Without fine location permission the search is skipped and the method falls through to
        // false.
        if (StreamUtil.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            int nextState = opCounter + 21;
            rotation = nextState % 128;
            boolean found;
            search: {
                noProviders: {
                    String expectedName;
                    List<String> allProviders;
                    // One arm expects the provider named "gps"; the other expects a name decoded
                    // by decodeString.
                    switch (nextState % 2 == 0 ? 3 : 55) {
                        case 55:
                            expectedName = "gps";
                            allProviders = locationManager.getAllProviders();
                            // A null provider list breaks to noProviders, which sets found to
                            // false.
                            if (allProviders != null) {
                                break;
                            }
                            break noProviders;
                        default:
                            expectedName = decodeString(new int[]{}, 5).intern();
                            allProviders = locationManager.getAllProviders();
                            if (allProviders != null) {
                                break;
                            }
                            break noProviders;
                    }
                    Iterator<String> iterator = allProviders.iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        // A matching name still has to yield a non-null LocationProvider; a null
                        // provider moves on to the next name.
                        if (name.equals(expectedName)) {
                            int lookupState = rotation + 51;
                            opCounter = lookupState % 128;
                            LocationProvider provider;
                            if (lookupState % 2 != 0) {
                                provider = locationManager.getProvider(name);
                                ((LocationManagerProvider) null).superHashCode();
                                if (provider == null) {
                                    continue;
                                }
                            } else {
                                provider = locationManager.getProvider(name);
                                if (provider == null) {
                                    continue;
                                }
                            }
                            // The provider's own name must also equal the expected name before the
                            // search succeeds.
                            int checkState = rotation + 109;
                            opCounter = checkState % 128;
                            if (checkState % 2 != 0) {
                                boolean equals = provider.getName().equals(expectedName);
                                ((LocationManagerProvider) null).superHashCode();
                                if (!equals) {
                                    continue;
                                }
                            } else {
                                if (!provider.getName().equals(expectedName)) {
                                    continue;
                                }
                            }
                            found = true;
                            // Leaving the labelled block skips the found = false assignment below.
                            break search;
                        }
                    }
                }
                // Reached when the list is null or when no name in it matched.
                found = false;
            }
            if (found) {
                // Presence was checked for expectedName, but the enabled state is checked for
                // providerName.
                if (locationManager.isProviderEnabled(providerName)) {
                    int enabledState = opCounter + 109;
                    rotation = enabledState % 128;
                    return true;
                }
            }
        }
        // Every path that does not return true earlier ends here with false.
        int finalState = opCounter + 63;
        rotation = finalState % 128;
        boolean z;
        switch (finalState % 2 == 0 ? 0 : 1) {
            case 1:
                z = false;
                break;
            default:
                {
                    int trap = 42 / 0;
                    z = false;
                    break;
                }
        }
        return z;
    }

    @Override
    public final boolean start(Matchable options)
    {
        int state = opCounter + 49;
        rotation = state % 128;
        boolean started;
        // Listener registration happens only when super.start accepts the options.
        switch (!super.start(options) ? 0 : 1) {
            case 1:
                {
                    // The options must be a TimedValue; time is passed as the minimum interval in
                    // milliseconds, and the accuracy field as the minimum distance in meters.
                    // Android requires the calling thread to have a Looper for this form of
                    // requestLocationUpdates.
                    TimedValue timedValue = (TimedValue) options;
                    locationManager.requestLocationUpdates(providerName, timedValue.time, timedValue.accuracy, listenerHolder.asListener());
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOCATION_MANAGER, providerName, " registered ");
                    started = true;
                    break;
                }
            default:
                {
                    int nextState = opCounter + 47;
                    rotation = nextState % 128;
                    // When the base class refuses, the returned value comes from the parity of
                    // nextState rather than from a registration.
                    switch (nextState % 2 == 0 ? 60 : 21) {
                        case 21:
                            started = false;
                            break;
                        default:
                            started = true;
                            break;
                    }
                    int finalState = rotation + 93;
                    opCounter = finalState % 128;
                    if (finalState % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                    break;
                }
        }
        return started;
    }

    @Override
    public final boolean stop()
    {
        boolean stopped;
        // When super.stop returns false, the method returns false and removes nothing.
        switch (!super.stop() ? 1 : 0) {
            case 1:
                {
                    int state = rotation + 111;
                    opCounter = state % 128;
                    if (state % 2 != 0) {
                        int trap = 58 / 0;
                        stopped = false;
                        break;
                    }
                    stopped = false;
                    break;
                }
            default:
                {
                    // LocationManager removes the listener only if asListener returns the same
                    // object that start registered.
                    locationManager.removeUpdates(listenerHolder.asListener());
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOCATION_MANAGER, providerName, " unregistered ");
                    int state = opCounter + 73;
                    rotation = state % 128;
                    // Both arms return true once the updates are removed.
                    switch (state % 2 == 0 ? 33 : 64) {
                        case 64:
                            stopped = true;
                            return stopped;
                        default:
                            {
                                ((LocationManagerProvider) null).superHashCode();
                                stopped = true;
                                return stopped;
                            }
                    }
                }
        }
        return stopped;
    }

    /**
     * Decodes an encoded string constant.
     */
    private static String decodeString(int[] encoded, int length)
    {
        // Each pair of ints is split into four 16-bit chars, high half first, transformed together
        // by XteaCipher.xteaBlock with the cloned key, and written at twice the input index.
        char[] block;
        char[] chars;
        int[] keys;
        int index;
        int state = opCounter + 125;
        rotation = state % 128;
        // The parity of state picks the output buffer size: twice the input length, or the input
        // length.
        switch (state % 2 == 0 ? 44 : 97) {
            case 97:
                block = new char[4];
                chars = new char[encoded.length << 1];
                keys = (int[]) table.clone();
                index = 0;
                break;
            default:
                block = new char[4];
                chars = new char[encoded.length / 1];
                keys = (int[]) table.clone();
                index = 0;
                break;
        }
        // Reads encoded[index + 1] and steps by two, so the input length must be even.
        while (index < encoded.length) {
            int loopState = opCounter + 109;
            rotation = loopState % 128;
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            block[2] = (char) (encoded[index + 1] >> 16);
            block[3] = (char) encoded[index + 1];
            XteaCipher.xteaBlock(block, keys, false);
            chars[index << 1] = block[0];
            chars[(index << 1) + 1] = block[1];
            chars[(index << 1) + 2] = block[2];
            chars[(index << 1) + 3] = block[3];
            index += 2;
        }
        // Only the first length chars are kept, and length must not exceed the buffer, or the
        // String constructor throws.
        return new String(chars, 0, length);
    }

    /**
     * Returns the hash code inherited through BaseProvider.
     */
    private int superHashCode()
    {
        return super.hashCode();
    }
}
