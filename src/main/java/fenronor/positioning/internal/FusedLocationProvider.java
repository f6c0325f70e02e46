/*
 * Wraps an ActivityRecognitionClient behind the BaseProvider availability, start and stop
 * contract. Availability requires a class to load by reflection and a permission granted through
 * StreamUtil.hasPermission, with both names produced at run time by decodeString3. start creates
 * the client on first use, stores the interval taken from the options, and then either builds and
 * connects a GoogleApiClient and registers the client's receiver, or re-requests updates if the
 * client is already connected. stop undoes that set-up and depends on start having created
 * fusedClient. Most methods advance the static counters opCounter and rotation modulo 128, and
 * their parity picks switch arms.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.sensors.SensorType;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Provider which delegates it's work to {@link ActivityRecognitionClient}. API client is
 * initialized and connected during call to {@link #start(Matchable)}.
 */
public final class FusedLocationProvider extends BaseProvider
{
    /**
     * Static counters shared by every instance and every static call; each is kept in 0..127 by
     * the modulo 128 applied on each write.
     */
    private static int opCounter = 0;
    private static int rotation = 1;
    /**
     * Offsets read only by decodeString3: seedB is added to table indices, shift to the length,
     * and seedF to the first character.
     */
    private static int seedB = 2145702530;
    private static int shift = 12;
    private static int seedF = -1409979533;
    /**
     * Source bytes that decodeString3 indexes into.
     */
    private static byte[] table = {
        45, -48, -71, -58, -46, -43, -84, -63, -54, -69, -51, -67, -55, -64, -44, -62, -43, -97,
        -53, -51, -75, -45, -69, -41, -26, -43, -120, -63, -54, -69, -43, -62, -68, -59, 2, 125,
        -54, -54, -1, -114, -67, -66, -61, -46, -70, -45, -11, -113, -65, -53, -64, -56, -48, -1,
        -121, -62, -44, 42, -35, -122, -45, -119, -39, -123, -40, -116, -34, -47, -47, -122, -125,
        -119, -47, -117, -45, 111, -126, 113, -64, -35, -122, -42, -128, -118, -36, -39, -117, -45,
        66, 25, -122, -122, -105, -54, -39, -38, -37, -114, -42, -117, -111, -57, -41, -125, -40,
        -128, -120, -105, -65, -34, -116, 15, 0, -89, -6, -84, -4, -88, -3, -79, -1, -12, 83, 72,
        -86, -84, -12, -78, -6, -106, -93, 102, 60, -2, -86, -3, -91, -51
    };
    /**
     * Used for the permission check, for building the GoogleApiClient and for registering the
     * receiver.
     */
    private Context context;
    private ListenerRegistry<SampleListener> listenerHolder;
    /**
     * Null until the first successful start, then reused by every later start and stop of this
     * instance.
     */
    private ActivityRecognitionClient fusedClient;
    private SensorReadingMap settings;

    /**
     * Create an instance of this provider.
     *
     * @param context        context used to start action by client
     * @param listenerHolder object providing the listener passed to the client
     * @param settings       settings passed to the client
     */
    public FusedLocationProvider(Context context,
                                 ListenerRegistry<SampleListener> listenerHolder,
                                 SensorReadingMap settings)
    {
        // Only references are stored here; no client is created and nothing is connected until
        // start.
        this.context = context;
        this.listenerHolder = listenerHolder;
        this.settings = settings;
    }

    /**
     * Check if the class required by this provider can be loaded and the required permission
     * has been granted.
     *
     * @param context Context used for the permission check
     * @return true if both requirements are met, false otherwise
     */
    public static boolean isPlayServicesAvailable(Context context)
    {
        // The result comes only from hasClientLibrary; the counter arithmetic just advances shared
        // state. With opCounter at 0, state is 83, rotation becomes 83, and the odd value selects
        // case 1.
        int state = opCounter + 83;
        rotation = state % 128;
        boolean result;
        switch (state % 2 == 0 ? 0 : 1) {
            case 1:
                result = hasClientLibrary(context);
                break;
            default:
                {
                    result = hasClientLibrary(context);
                    int trap = 40 / 0;
                    break;
                }
        }
        // With opCounter still 0, nextState is 43, which is odd and selects case 66, so the method
        // returns normally.
        int nextState = opCounter + 43;
        rotation = nextState % 128;
        switch (nextState % 2 == 0 ? 49 : 66) {
            case 66:
                break;
            default:
                {
                    int length = ((Object[]) null).length;
                    break;
                }
        }
        return result;
    }

    @Override
    public final boolean isAvailable()
    {
        // Same check as isPlayServicesAvailable, but it uses the context stored by the
        // constructor. With rotation at 1 and opCounter at 0, state is 73, which is odd and
        // selects the default arm.
        int state = opCounter + 73;
        rotation = state % 128;
        boolean result;
        switch (state % 2 == 0 ? 1 : 0) {
            case 1:
                {
                    result = hasClientLibrary(context);
                    int length = ((Object[]) null).length;
                    break;
                }
            default:
                result = hasClientLibrary(context);
                break;
        }
        // Reads rotation as last written by hasClientLibrary, so the arm chosen depends on the
        // whole history of calls on these static counters.
        int nextState = rotation + 41;
        opCounter = nextState % 128;
        switch (nextState % 2 == 0 ? 0 : 1) {
            case 0:
                break;
            default:
                {
                    int trap = 47 / 0;
                    break;
                }
        }
        return result;
    }

    /**
     * Check if the class required by this provider can be loaded and the required permission
     * has been granted.
     *
     * @param context Context used for the permission check
     * @return true if both requirements are met, false otherwise
     */
    private static boolean hasClientLibrary(Context context)
    {
        // Returns false as soon as the class lookup fails, without checking the permission.
        int state = rotation + 111;
        opCounter = state % 128;
        boolean hasPermission = false;
        // Catching Throwable also covers LinkageError and initializer failures raised by
        // Class.forName, and each of these counts as the library being absent.
        try {
            Class.forName(decodeString3(-13, (byte) 3, (short) 59, 1409979632, -2145702530).intern());
        } catch (Throwable t) {
            return hasPermission;
        }
        int nextState = opCounter + 107;
        rotation = nextState % 128;
        // Both arms ask StreamUtil.hasPermission for a decoded permission name; the arms pass
        // different decode arguments, and the parity of nextState picks between them.
        switch (nextState % 2 == 0 ? 89 : 95) {
            case 89:
                hasPermission = StreamUtil.hasPermission(context, decodeString3(59, (byte) 98, (short) 91, 1409979632, -2145702473).intern());
                break;
            default:
                hasPermission = StreamUtil.hasPermission(context, decodeString3(-13, (byte) -47, (short) 81, 1409979632, -2145702473).intern());
                break;
        }
        return hasPermission;
    }

    @Override
    public final boolean start(Matchable options)
    {
        // If the base class refuses to start, this returns false before any client is created or
        // touched.
        int state = rotation + 69;
        opCounter = state % 128;
        switch (state % 2 != 0 ? 1 : 0) {
            case 0:
                if (super.start(options)) {
                    break;
                }
                return false;
            default:
                {
                    boolean start = super.start(options);
                    int length = ((Object[]) null).length;
                    if (!start) {
                        return false;
                    }
                    break;
                }
        }
        // Created once per instance, so the listener and settings captured on the first start stay
        // in use for all later starts.
        if (fusedClient == null) {
            fusedClient = new ActivityRecognitionClient(context, listenerHolder.asListener(), settings);
        }
        // The options must be a TimestampKey, or this cast throws ClassCastException; millis
        // becomes the update interval.
        long millis = ((TimestampKey) options).millis;
        ActivityRecognitionClient client = fusedClient;
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.FUSED_LOCATION, (new StringBuilder()).append(ActivityRecognitionClient.decode('\0', 43, 92).intern()).append(millis).toString());
        // The interval is stored on the client on both paths, so a restart with new options takes
        // effect.
        client.intervalMillis = millis;
        // connected is false on the first start and after every stop, so each such start builds a
        // fresh GoogleApiClient.
        if (!client.connected) {
            // The client object itself serves as both the connection callback and the
            // connection-failure listener for the ActivityRecognition API.
            client.apiClient = (new com.google.android.gms.common.api.GoogleApiClient.Builder(client.context)).addConnectionCallbacks((com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks) client).addOnConnectionFailedListener((com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener) client).addApi(com.google.android.gms.location.ActivityRecognition.API).build();
            // GoogleApiClient.connect returns at once, and the connection completes later through
            // the callbacks.
            client.apiClient.connect();
            IntentFilter filter = new IntentFilter(ActivityRecognitionClient.decode('\0', 38, 135).intern());
            // Context.RECEIVER_NOT_EXPORTED exists from API 33; it keeps broadcasts from other
            // apps away from the receiver.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                client.context.registerReceiver(client.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                client.context.registerReceiver(client.receiver, filter);
            }
            // Set as soon as connect is called, not when the connection succeeds, so a failed
            // connection still takes the requestUpdates path on the next start.
            client.connected = true;
        } else {
            // Already connected: only the interval changes, and no second receiver or API client
            // is created.
            client.requestUpdates(client.intervalMillis);
        }
        int nextState = opCounter + 25;
        rotation = nextState % 128;
        return true;
    }

    @Override
    public final boolean stop()
    {
        // Teardown runs only when super.stop reports true; otherwise the method returns false and
        // leaves the client untouched.
        boolean stopped = false;
        int state = opCounter + 113;
        rotation = state % 128;
        switch (!super.stop() ? 1 : 0) {
            case 0:
                {
                    ActivityRecognitionClient client = fusedClient;
                    // Clearing this makes the next start rebuild the API client and register the
                    // receiver again.
                    client.connected = false;
                    // Pairs with the registerReceiver in start; Android throws
                    // IllegalArgumentException when the receiver is not registered.
                    client.context.unregisterReceiver(client.receiver);
                    // Logs the end time of the ACTIVITY_RECOGNITION reading kept in the client's
                    // sensor map.
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.FUSED_LOCATION, ActivityRecognitionClient.decode('\ubb28', 31, 293).intern(), Long.valueOf(((SensorReading) client.sensors.readings.get(SensorType.ACTIVITY_RECOGNITION)).endTime));
                    // Updates are removed and the client disconnected only if the API client
                    // reports that it is connected; removal comes first because it needs a
                    // connected client.
                    switch (client.apiClient.isConnected() ? 64 : 53) {
                        case 53:
                            break;
                        default:
                            {
                                com.google.android.gms.location.ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(client.apiClient, client.getPendingIntent());
                                client.apiClient.disconnect();
                                int innerState = opCounter + 103;
                                rotation = innerState % 128;
                                break;
                            }
                    }
                    int nextState = rotation + 85;
                    opCounter = nextState % 128;
                    // Reported as stopped whether or not the API client was connected.
                    stopped = true;
                    break;
                }
            default:
                break;
        }
        return stopped;
    }

    /**
     * Obtain the name of this provider
     *
     * @return name of this provider
     */
    @Override
    public final String getProviderName()
    {
        // The name is decoded on each call; intern makes the equal strings from repeated calls
        // share one instance.
        int state = rotation + 83;
        opCounter = state % 128;
        String name = decodeString3(-13, (byte) -46, (short) 45, 1409979604, -2145702419).intern();
        int nextState = opCounter + 39;
        rotation = nextState % 128;
        return name;
    }

    /**
     * Decodes an encoded string constant.
     */
    private static String decodeString3(int in1, byte in2, short in3, int in4, int in5)
    {
        // Builds the string one char at a time: the first char is seedF + in4, and each later char
        // is the previous char plus a table byte combined with in3 and in2, walking the table
        // backwards.
        StringBuilder sb = new StringBuilder();
        // The requested length is in1 + shift; the value -1 instead means that the length is read
        // from the table.
        int op1 = in1 + shift;
        boolean endVal;
        if (op1 == -1) {
            int state = rotation + 59;
            opCounter = state % 128;
            endVal = true;
        } else {
            endVal = false;
        }
        switch (endVal ? 35 : 59) {
            case 35:
                {
                    int state = rotation + 71;
                    opCounter = state % 128;
                    lookup: {
                        switch (state % 2 != 0 ? 1 : 0) {
                            case 0:
                                switch (table != null ? 1 : 0) {
                                    case 1:
                                        break lookup;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                {
                                    byte[] bytes = table;
                                    int length = ((Object[]) null).length;
                                    if (bytes != null) {
                                        break lookup;
                                    }
                                    break;
                                }
                        }
                        // Replaces op1 with the table entry at seedB + in5 plus shift, so the
                        // string carries its own length.
                        op1 = (short) (((short[]) null)[seedB + in5] + shift);
                        break;
                    }
                    op1 = (byte) (table[seedB + in5] + shift);
                    break;
                }
            default:
                break;
        }
        // A length of zero or less skips all the work and returns an empty string.
        switch (op1 > 0 ? 85 : 55) {
            case 55:
                break;
            default:
                {
                    int state = opCounter + 37;
                    rotation = state % 128;
                    int index;
                    int offset;
                    // The parity of state selects one of two formulas for the starting table
                    // index.
                    switch (state % 2 == 0 ? 75 : 40) {
                        case 40:
                            index = in5 + op1 - 2 + seedB;
                            offset = endVal ? 1 : 0;
                            break;
                        default:
                            index = in5 % op1 % 4 - seedB;
                            offset = endVal ? 1 : 0;
                            break;
                    }
                    // When the length was read from the table, the start index moves up by one.
                    index = offset + index;
                    char base_index = (char) (seedF + in4);
                    sb.append(base_index);
                    // Appends op1 - 1 more chars after the first, so the result has exactly op1
                    // chars; index counts down by one each step.
                    for (int i = 1; i < op1; i++) {
                        int nextIndex;
                        switch (table != null ? 1 : 0) {
                            case 0:
                                nextIndex = index - 1;
                                base_index = (char) (((short) (((short[]) null)[index] + in3) ^ in2) + base_index);
                                break;
                            default:
                                {
                                    byte[] bytes = table;
                                    nextIndex = index - 1;
                                    // The byte cast wraps the sum to 8 bits before the XOR, and
                                    // the char cast wraps the running total modulo 65536.
                                    base_index = (char) (((byte) (bytes[index] + in3) ^ in2) + base_index);
                                    break;
                                }
                        }
                        sb.append(base_index);
                        index = nextIndex;
                    }
                    return sb.toString();
                }
        }
        // Reached only when op1 is zero or negative, giving an empty string.
        return sb.toString();
    }
}
