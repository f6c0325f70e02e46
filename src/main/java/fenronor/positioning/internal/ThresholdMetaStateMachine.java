/*
 * Runs a meta-state machine over DRIVING, IDLE and UNKNOWN. Each report is logged, then moves the
 * current event, with a Float confidence as the first extra argument when the event has
 * confidence. BaseMetaState's start, renew, schedule and stop manage timers and the active flag.
 * DRIVING at 0.5 or more takes over at once, weak reports push toward UNKNOWN, and other events
 * are adopted only above 0.8. A REFRESH report, or a repeat of the current event past its expiry,
 * publishes the current event to the listener instead.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

public final class ThresholdMetaStateMachine extends BaseMetaState implements StateRecord {
    /**
     * Subtracted from every shifted char in decode.
     */
    private static int charShift = 47;
    // Branch counters updated along the control flow
    private static int flowSeed = 1;
    /**
     * Static counters shared by all instances, kept within 0 to 127 by the modulo.
     */
    private static int flowIndex = 0;

    public ThresholdMetaStateMachine(MetaStateHandler metaStateHandler, DeviceState deviceState, AlarmScheduler alarmScheduler, MetaStateFactory metaStateFactory, MetaState metaState, long j) {
        super(metaStateHandler, deviceState, alarmScheduler, metaStateFactory, metaState, j);
    }

    @Override
    public final void report(MetaStateEvent event, Object... objArr) {
        // REFRESH, or the current event repeated after a set expiry has passed, skips the
        // transitions and goes to publishing; every branch inside returns.
        if (!event.equals(MetaStateEvent.REFRESH)
                && !(this.expiry > 0L && event.equals(this.event) && System.currentTimeMillis() > this.expiry)) {
            float f = 0.0f;
            if (event.hasConfidence()) {
                f = ((Float) objArr[0]).floatValue();
            }
            // d stays -1.0 for events without confidence, so any DRIVING report lacking one takes
            // over.
            double d = -1.0d;
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, "MetaState onEvent for state: ".concat(String.valueOf(this.initialState)), "event", event, "confidence", Float.valueOf(f), "mCurEvent", this.event, "mPendingConfirm", Boolean.valueOf(this.active), "mExpiryTimeout", Long.valueOf(this.expiry), "mEventRepeatCount", Integer.valueOf(this.count));
            if (event.equals(MetaStateEvent.DRIVING)) {
                if (event.hasConfidence()) {
                    int i = flowSeed + 111;
                    flowIndex = i % 128;
                    d = 0.5d;
                    if (i % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                }
                if (f >= d) {
                    stop();
                    this.event = event;
                    setActive(false);
                    return;
                }
            }
            // Leaving DRIVING: a report below 0.5 turns an active UNKNOWN with a 900000 ms
            // (15-minute) timer; without confidence f is 0 and 0 < -1.0 is false, so only
            // confident reports trigger it.
            if (this.event.equals(MetaStateEvent.DRIVING) && f < (event.hasConfidence() ? 0.5d : -1.0d)) {
                this.event = MetaStateEvent.UNKNOWN;
                setActive(true);
                start(900000L);
                return;
            }
            // While not UNKNOWN, a weak report of another event, e.g. 0.3 against 0.5, renews for
            // 180000 ms and falls to UNKNOWN; DRIVING and IDLE are exempt.
            if (!this.event.equals(MetaStateEvent.UNKNOWN)) {
                int i = flowIndex + 75;
                flowSeed = i % 128;
                if (!event.equals(MetaStateEvent.DRIVING) && !event.equals(MetaStateEvent.IDLE) && f < (event.hasConfidence() ? 0.5d : -1.0d)) {
                    renew(180000L);
                    this.event = MetaStateEvent.UNKNOWN;
                    return;
                }
            }
            // From UNKNOWN, IDLE is accepted at 0.8 or more only while active; either way the
            // report ends here.
            if (this.event.equals(MetaStateEvent.UNKNOWN)) {
                int i = flowIndex + 61;
                flowSeed = i % 128;
                boolean confirmed = event.equals(MetaStateEvent.IDLE);
                if (i % 2 == 0) {
                    ((ThresholdMetaStateMachine) null).superHashCode();
                }
                if (confirmed) {
                    double threshold;
                    if (event.hasConfidence()) {
                        int i1 = flowIndex + 23;
                        flowSeed = i1 % 128;
                        boolean primary = event.equals(MetaStateEvent.DRIVING);
                        if (i1 % 2 == 0) {
                            ((ThresholdMetaStateMachine) null).superHashCode();
                        }
                        threshold = primary ? 0.9d : 0.8d;
                    } else {
                        threshold = -1.0d;
                    }
                    if (f >= threshold && isActive()) {
                        int i1 = flowIndex + 123;
                        flowSeed = i1 % 128;
                        this.event = MetaStateEvent.IDLE;
                        setActive(i1 % 2 == 0);
                    }
                    int i2 = flowIndex + 37;
                    flowSeed = i2 % 128;
                    return;
                }
            }
            // From IDLE, or an active UNKNOWN, another event at 0.8 or more is adopted with a
            // 120000 ms schedule only if more than 120000 ms remain before expiry; otherwise the
            // state becomes UNKNOWN.
            if (this.event.equals(MetaStateEvent.IDLE) || (this.event.equals(MetaStateEvent.UNKNOWN) && isActive())) {
                if (!event.equals(MetaStateEvent.DRIVING) && !event.equals(MetaStateEvent.IDLE)) {
                    double threshold;
                    if (event.hasConfidence()) {
                        if (event.equals(MetaStateEvent.DRIVING)) {
                            int i = flowSeed + 47;
                            flowIndex = i % 128;
                            threshold = 0.9d;
                        } else {
                            threshold = 0.8d;
                        }
                    } else {
                        threshold = -1.0d;
                    }
                    if (f >= threshold) {
                        if (this.expiry - System.currentTimeMillis() > 120000L) {
                            schedule(120000L);
                            this.event = event;
                            setActive(false);
                            return;
                        }
                        this.event = MetaStateEvent.UNKNOWN;
                        return;
                    }
                }
            }
            // An IDLE machine given another unhandled report, e.g. 0.6 which clears the 0.5 renew
            // bar but misses 0.8, turns to an active UNKNOWN.
            if (this.event.equals(MetaStateEvent.IDLE) && !event.equals(MetaStateEvent.IDLE)) {
                this.event = MetaStateEvent.UNKNOWN;
                setActive(true);
            }
            return;
        }
        // An expired repeat also stops the timers; REFRESH leaves them running.
        this.listener.onEvent(this.owner.createState(this.event, this.lastSeen), this.event);
        if (!event.equals(MetaStateEvent.REFRESH)) {
            stop();
        }
    }

    @Override
    public final MetaState getState() {
        int i = flowSeed + 61;
        flowIndex = i % 128;
        MetaState metaState = this.initialState;
        int i1 = flowIndex + 23;
        flowSeed = i1 % 128;
        return metaState;
    }

    // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it
    private static String decode(int offset, int rotation, int length, boolean reverse, String encoded) {
        // Reads length chars from encoded, so encoded must hold at least that many and rotation
        // must not exceed length, or the copy throws.
        int i = flowSeed + 105;
        flowIndex = i % 128;
        char[] source;
        if (encoded != null) {
            source = encoded.toCharArray();
            int i1 = flowIndex + 93;
            flowSeed = i1 % 128;
        } else {
            source = null;
        }
        char[] chars = new char[length];
        for (int i2 = 0; i2 < length; i2++) {
            // Each char gets offset added and charShift removed, wrapping as a 16-bit char.
            chars[i2] = (char) (source[i2] + offset);
            chars[i2] -= charShift;
        }
        // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab, and
        // reversing then yields baedc.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int i3 = 0; i3 < length; i3++) {
                result[i3] = chars[length - i3 - 1];
                int i4 = flowIndex + 73;
                flowSeed = i4 % 128;
            }
            int i5 = flowIndex + 25;
            flowSeed = i5 % 128;
        } else {
            result = chars;
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
