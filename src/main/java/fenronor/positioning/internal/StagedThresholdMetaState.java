/*
 * Feeds each MetaStateEvent through report, which either broadcasts the current event to the
 * listener or moves the event field and the active flag between WALKING, DRIVING, IDLE and UNKNOWN
 * using confidence thresholds and base-class timers. Events without confidence get confidence 0
 * and are compared against -1.0, so they pass every threshold. getState just returns the state
 * given at construction. decryptString rebuilds text from charTable according to a four-entry
 * layout array.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

public final class StagedThresholdMetaState extends BaseMetaState implements StateRecord {

    private static char[] charTable = {};
    private static int counter = 0;
    private static int seed = 1;

    public StagedThresholdMetaState(MetaStateHandler handler, DeviceState deviceState, AlarmScheduler scheduler, MetaStateFactory factory, MetaState state, long expiry) {
        super(handler, deviceState, scheduler, factory, state, expiry);
    }

    @Override
    public final MetaState getState() {
        int value = seed + 77;
        counter = value % 128;
        MetaState state = initialState;
        int next = counter + 1;
        seed = next % 128;
        return state;
    }

    @Override
    public final void report(MetaStateEvent incoming, Object... eventData) {
        int value = seed + 47;
        counter = value % 128;
        // Leaving this labeled block through break broadcasts the current event; every other path
        // returns without notifying the listener.
        broadcast: {
            // REFRESH skips all evaluation and goes straight to the broadcast.
            if (!incoming.equals(MetaStateEvent.REFRESH)) {
                // A repeated event after the expiry time is broadcast right away
                if (this.expiry > 0L && incoming.equals(this.event) && System.currentTimeMillis() > this.expiry) {
                    break broadcast;
                }

                float confidence = 0.0F;
                if (incoming.hasConfidence()) {
                    // When the event carries confidence, eventData[0] must be a Float.
                    confidence = ((Float) eventData[0]).floatValue();
                }

                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG,
                        new StringBuilder().append("MetaState onEvent for state: ").append(this.initialState).toString(),
                        "event", incoming,
                        "confidence", Float.valueOf(confidence),
                        "mCurEvent", this.event,
                        "mPendingConfirm", Boolean.valueOf(this.active),
                        "mExpiryTimeout", Long.valueOf(this.expiry),
                        "mEventRepeatCount", Integer.valueOf(this.count));
                // A confident WALKING (0.5 or more, or any WALKING without confidence) takes over
                // at once from any current event and clears the active flag.
                if (incoming.equals(MetaStateEvent.WALKING) && confidence >= (incoming.hasConfidence() ? 0.5 : -1.0)) {
                    int next = seed + 1;
                    counter = next % 128;
                    this.stop();
                    this.event = incoming;
                    this.setActive(false);
                    return;
                }

                // Leaving WALKING, confidence below 0.5 drops to UNKNOWN, sets active and starts a
                // 300000 timer; an event without confidence never takes this branch.
                if (this.event.equals(MetaStateEvent.WALKING)) {
                    int next = counter + 71;
                    seed = next % 128;
                    if (confidence < (incoming.hasConfidence() ? 0.5 : -1.0)) {
                        this.event = MetaStateEvent.UNKNOWN;
                        this.setActive(true);
                        this.start(300000L);
                        return;
                    }
                }

                // A current event other than UNKNOWN breaks on a non-DRIVING, non-IDLE event below
                // 0.5, or below 0.8 while DRIVING, since incoming is never DRIVING here; e.g.
                // DRIVING followed by another event at 0.7 passes 0.5 but fails 0.8, so the timer
                // is renewed with 180000 and the event becomes UNKNOWN.
                if (!this.event.equals(MetaStateEvent.UNKNOWN)
                        && !incoming.equals(MetaStateEvent.DRIVING) && !incoming.equals(MetaStateEvent.IDLE)) {
                    double threshold;
                    if (incoming.hasConfidence()) {
                        int next = counter + 21;
                        seed = next % 128;
                        threshold = 0.5;
                    } else {
                        threshold = -1.0;
                    }
                    if (confidence < threshold || (this.event.equals(MetaStateEvent.DRIVING)
                            && confidence < (incoming.hasConfidence() ? incoming.equals(MetaStateEvent.DRIVING) ? 0.9 : 0.8 : -1.0))) {
                        this.renew(180000L);
                        this.event = MetaStateEvent.UNKNOWN;
                        return;
                    }
                }

                // From UNKNOWN an IDLE event always ends processing; it confirms IDLE only at 0.8
                // or more and only while the active flag is set.
                if (this.event.equals(MetaStateEvent.UNKNOWN)) {
                    int next = counter + 87;
                    seed = next % 128;
                    boolean confirmed = incoming.equals(MetaStateEvent.IDLE);
                    if (next % 2 == 0) {
                        int length = ((Object[]) null).length;
                    }
                    if (confirmed) {
                        if (confidence >= (incoming.hasConfidence() ? incoming.equals(MetaStateEvent.DRIVING) ? 0.9 : 0.8 : -1.0)
                                && this.isActive()) {
                            int after = seed + 17;
                            counter = after % 128;
                            this.event = MetaStateEvent.IDLE;
                            this.setActive(false);
                        }
                        return;
                    }
                }

                // Switching to a new event is possible from IDLE, or from UNKNOWN while active.
                boolean resume = this.event.equals(MetaStateEvent.IDLE);
                if (!resume && this.event.equals(MetaStateEvent.UNKNOWN)) {
                    int next = seed + 93;
                    counter = next % 128;
                    resume = this.isActive();
                }
                // DRIVING needs 0.9 and other events 0.8, and the switch also needs more time left
                // before expiry than the new window; e.g. DRIVING at 0.95 with 300000 ms left
                // schedules 240000 and becomes current, but with 200000 ms left it drops to
                // UNKNOWN. An event below its threshold falls through to the IDLE check.
                if (resume && !incoming.equals(MetaStateEvent.WALKING) && !incoming.equals(MetaStateEvent.IDLE)) {
                    if (confidence >= (incoming.hasConfidence() ? incoming.equals(MetaStateEvent.DRIVING) ? 0.9 : 0.8 : -1.0)) {
                        if (incoming.equals(MetaStateEvent.DRIVING)) {
                            if (this.expiry - System.currentTimeMillis() > 240000L) {
                                int next = seed + 119;
                                counter = next % 128;
                                this.schedule(240000L);
                                this.event = incoming;
                                this.setActive(next % 2 != 0);
                                return;
                            }
                            this.event = MetaStateEvent.UNKNOWN;
                            return;
                        }
                    if (this.expiry - System.currentTimeMillis() > 120000L) {
                        int next = seed + 105;
                        counter = next % 128;
                        this.schedule(120000L);
                        this.event = incoming;
                        this.setActive(next % 2 != 0);
                        return;
                    }
                    this.event = MetaStateEvent.UNKNOWN;
                    return;
                    }
                }

                // A non-IDLE event that got this far knocks IDLE back to UNKNOWN and sets active,
                // so a later IDLE at 0.8 or more can confirm it again.
                if (this.event.equals(MetaStateEvent.IDLE) && !incoming.equals(MetaStateEvent.IDLE)) {
                    this.event = MetaStateEvent.UNKNOWN;
                    this.setActive(true);
                }
                return;
            }
        }

        // The broadcast state is built from the current event and lastSeen; only non-REFRESH
        // events are followed by stop.
        this.listener.onEvent(this.owner.createState(this.event, this.lastSeen), this.event);
        if (!incoming.equals(MetaStateEvent.REFRESH)) {
            int next = seed + 39;
            counter = next % 128;
            this.stop();
        }
    }

    /**
     * The generic cast lets any Throwable, checked or not, be thrown without a throws clause;
     * callers write throw rethrow(...) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes an obfuscated string constant from the character table.
    private static String decryptString(String flags, boolean reverse, int[] layout) {
        try {
            Object bytes;
            if (flags != null) {
                int next = counter + 27;
                seed = next % 128;
                if (next % 2 == 0) {
                    bytes = flags.getBytes("");
                    int unused = 1 / 0;
                } else {
                    bytes = flags.getBytes("");
                }
            } else {
                bytes = flags;
            }

            byte[] flagBytes = (byte[]) bytes;
            // The layout gives start index, length, shift and rotation in that order; start plus
            // length must lie within charTable and rotation must not exceed length, or arraycopy
            // throws.
            int start = layout[0];
            int length = layout[1];
            int shift = layout[2];
            int rotation = layout[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, start, chars, 0, length);
            char[] decoded;
            if (flagBytes != null) {
                decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (flagBytes[i] == 1) {
                        int next = seed + 79;
                        counter = next % 128;
                        if (next % 2 != 0) {
                            decoded[i] = (char) ((chars[i] << 0) + 0 - previous);
                        } else {
                            decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        }
                    } else {
                        // An unflagged position takes its table char doubled minus the previously
                        // decoded char, so each char depends on the one before; flagBytes needs at
                        // least length entries.
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
            } else {
                decoded = chars;
            }

            // Rotates left by rotation places: for "abcde" with rotation 2 the chars from index 2
            // move to the front and the first two to the end, giving "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                System.arraycopy(copy, rotation, decoded, 0, length - rotation);
                int next = seed + 81;
                counter = next % 128;
            }

            char[] result;
            if (reverse) {
                result = new char[length];
                int i = 0;
                while (i < length) {
                    int next = seed + 21;
                    counter = next % 128;
                    if (next % 2 == 0) {
                        result[i] = decoded[length - i - 1];
                        i++;
                    } else {
                        result[i] = decoded[length % i * 0];
                        i += 24;
                    }
                }
            } else {
                result = decoded;
            }

            // As the last step, a positive shift is subtracted from every char.
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    result[i] -= layout[2];
                }
            }

            return new String(result);
        } catch (Throwable thrown) {
            // Any failure, checked exceptions included, leaves unchanged through rethrow.
            throw rethrow(thrown);
        }
    }
}
