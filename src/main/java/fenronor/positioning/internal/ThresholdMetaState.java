/*
 * Feeds each MetaStateEvent through report, which either broadcasts the current event to the
 * listener or moves the event field between UNKNOWN and a confidently reported event using
 * base-class timers. The event leaves UNKNOWN only through the UNKNOWN branch and falls back to
 * UNKNOWN when confidence drops. Debug log texts are rebuilt by decryptString from cipherBytes.
 * The static counter and seed are stepped modulo 128 throughout.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

public final class ThresholdMetaState extends BaseMetaState implements StateRecord {

    /**
     * Added to base to get the starting length, and to any length byte read from the table.
     */
    private static int shift = 65;
    private static byte[] cipherBytes = {
        -36, -26, -43, -15, 19, -19, 1, 83, -82, 3, 9, 70, -84, 6, 9, -17, 49, -41, -1, 79, -69,
        -15, 19, -19, 33, -14, -19, 15, 24, -60, 6, 9, -17, 17, -55, 2, -11, 9, 1, -5, 3, -8, -1,
        12, -56, 6, 9, -17, 49, -45, -3, 50, -42, -50, -5, 9, 3, -8, -1, 44, -36, -7, 5, 5, -10, 9,
        21, -29, -51, -1, 6, 10, -8, 4, 21, -37, 7, 9, -7, -8, 51, -40, -48, 6, -7, 6, 44, -49, 19,
        -4, -11, 11, 19, -34, 6, 9, -17, 49, -40
    };
    /**
     * offset plus a call's position indexes cipherBytes, and charBase plus a call's first argument
     * gives the first output character.
     */
    private static int offset = 861974884;
    private static int charBase = -1382760022;

    private static int counter = 0;
    private static int seed = 1;

    public ThresholdMetaState(MetaStateHandler handler, DeviceState deviceState, AlarmScheduler scheduler, MetaStateFactory factory, MetaState state, long expiry) {
        super(handler, deviceState, scheduler, factory, state, expiry);
    }

    @Override
    public final MetaState getState() {
        int value = counter + 39;
        seed = value % 128;
        MetaState state = initialState;
        if (value % 2 == 0) {
            int unused = 94 / 0;
        }
        return state;
    }

    @Override
    public final void report(MetaStateEvent incoming, Object... eventData) {
        int value = counter + 125;
        seed = value % 128;
        // Breaking out of this block broadcasts; reaching its end returns without notifying the
        // listener.
        broadcast: {
            if (value % 2 != 0) {
                if (incoming.equals(MetaStateEvent.REFRESH)) {
                    break broadcast;
                }
            } else {
                boolean refresh = incoming.equals(MetaStateEvent.REFRESH);
                ((ThresholdMetaState) null).superHashCode();
                if (refresh) {
                    break broadcast;
                }
            }
            // A repeated event after the expiry time is broadcast right away
            if (this.expiry > 0L && incoming.equals(this.event) && System.currentTimeMillis() > this.expiry) {
                break broadcast;
            }

            float confidence = 0.0F;
            if (incoming.hasConfidence()) {
                // When the event carries confidence, eventData[0] must be a Float.
                confidence = ((Float) eventData[0]).floatValue();
            }

            // Every call shares base, mask and delta and differs only in first and position.
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG,
                    new StringBuilder().append(decryptString(-66, (byte) 0, (short) 0, 1382760099, -861974884).intern()).append(this.initialState).toString(),
                    decryptString(-66, (byte) 0, (short) 0, 1382760123, -861974855).intern(), incoming,
                    decryptString(-66, (byte) 0, (short) 0, 1382760121, -861974850).intern(), Float.valueOf(confidence),
                    decryptString(-66, (byte) 0, (short) 0, 1382760131, -861974840).intern(), this.event,
                    decryptString(-66, (byte) 0, (short) 0, 1382760131, -861974831).intern(), Boolean.valueOf(this.active),
                    decryptString(-66, (byte) 0, (short) 0, 1382760131, -861974816).intern(), Long.valueOf(this.expiry),
                    decryptString(-66, (byte) 0, (short) 0, 1382760131, -861974802).intern(), Integer.valueOf(this.count));
            // While DRIVING, a DRIVING event below 0.9 or any other below 0.8 calls stop and drops
            // to UNKNOWN; e.g. WALKING at 0.85 keeps DRIVING and also clears the 0.5 check below.
            if (this.event.equals(MetaStateEvent.DRIVING)) {
                double threshold;
                if (incoming.hasConfidence()) {
                    if (incoming.equals(MetaStateEvent.DRIVING)) {
                        int next = seed + 23;
                        counter = next % 128;
                        threshold = 0.9;
                    } else {
                        threshold = 0.8;
                    }
                } else {
                    threshold = -1.0;
                }
                if (confidence < threshold) {
                    this.stop();
                    this.event = MetaStateEvent.UNKNOWN;
                    int next = counter + 87;
                    seed = next % 128;
                    return;
                }
            }

            if (this.event.equals(MetaStateEvent.UNKNOWN)) {
                // From UNKNOWN a confident event becomes current, with a 240000 window for DRIVING
                // and 120000 for any other; a weaker event leaves UNKNOWN unchanged.
                if (confidence >= (incoming.hasConfidence() ? incoming.equals(MetaStateEvent.DRIVING) ? 0.9 : 0.8 : -1.0)) {
                    int next = counter + 117;
                    seed = next % 128;
                    if (incoming.equals(MetaStateEvent.DRIVING)) {
                        this.schedule(240000L);
                        int after = seed + 123;
                        counter = after % 128;
                    } else {
                        this.schedule(120000L);
                    }
                    this.event = incoming;
                    return;
                }
            } else {
                // Any other current event, including a DRIVING that survived above, drops to
                // UNKNOWN below 0.5; an event without confidence never does.
                double threshold = incoming.hasConfidence() ? 0.5 : -1.0;
                if (confidence < threshold) {
                    int next = counter + 107;
                    seed = next % 128;
                    this.stop();
                    this.event = MetaStateEvent.UNKNOWN;
                }
            }

            int next = seed + 105;
            counter = next % 128;
            return;
        }
        // REFRESH only broadcasts; any other event reaching here is also followed by stop.
        this.listener.onEvent(this.owner.createState(this.event, this.lastSeen), this.event);
        if (!incoming.equals(MetaStateEvent.REFRESH)) {
            int next = counter + 99;
            seed = next % 128;
            this.stop();
        }
    }

    // Decodes an obfuscated string constant from the cipher table.
    private static String decryptString(int base, byte mask, short delta, int first, int position) {
        StringBuilder builder = new StringBuilder();
        // Each shown call passes base -66, so this starts at -66 + 65 = -1, the only value that
        // lets the length be read from the table; a final length of zero or less yields an empty
        // string.
        int length = base + shift;
        int fromTable;
        if (length == -1) {
            int next = seed + 49;
            counter = next % 128;
            fromTable = next % 2 != 0 ? 0 : 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            int next = counter + 39;
            seed = next % 128;
            if (cipherBytes != null) {
                // The stored length is a signed byte plus shift.
                length = (byte) (cipherBytes[offset + position] + shift);
            } else {
                length = (short) (((short[]) null)[offset + position] + shift);
            }
        }
        if (length > 0) {
            // With fromTable set, the differences sit in the length-1 entries after the length
            // byte and are read from the highest down.
            int start = offset + (position + length - 2);
            int adjust;
            if (fromTable != 0) {
                int next = counter + 25;
                seed = next % 128;
                adjust = 1;
            } else {
                adjust = 0;
            }
            int index = adjust + start;
            char c = (char) (charBase + first);
            builder.append(c);
            for (int i = 1; i < length; i++) {
                if (cipherBytes != null) {
                    int next = seed + 113;
                    counter = next % 128;
                    // Each char is the previous one plus the delta-shifted, masked table byte, so
                    // one entry affects every later character.
                    c = (char) (((byte) (cipherBytes[index] + delta) ^ mask) + c);
                } else {
                    c = (char) (((short) (((short[]) null)[index] + delta) ^ mask) + c);
                }
                index--;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Exposes the inherited hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
