/*
 * Drives a meta-state machine that turns MetaStateEvent reports into moves between SECONDARY,
 * PENDING, CONFIRMED and PRIMARY. An event with confidence carries a Float as its first extra
 * argument. BaseMetaState's start, renew, schedule and stop calls manage timers alongside the
 * active flag. A TIMER report, or a repeat of the current event after its expiry, skips the
 * transitions and publishes the current event through the listener as a state built by the owner.
 * getState hands back the construction-time state, and a private decode helper maps code sequences
 * through a static table.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

public final class DelayedMetaStateMachine extends BaseMetaState implements StateRecord {
    /**
     * Table that decode indexes with each input code combined with the offset.
     */
    private static char[] alphabet = {};
    // Branch counters updated along the control flow
    private static int flowSeed = 1;
    /**
     * Only consulted when decodeFromBytes is false.
     */
    private static boolean decodeFromChars = true;
    /**
     * Every update reduces a sum modulo 128, so both counters stay within 0 to 127, and being
     * static they are shared by all instances.
     */
    private static int flowIndex = 0;
    /**
     * Subtracted from each table value that decode looks up.
     */
    private static int charShift = 262;
    /**
     * Private and never reassigned in this class, so decode takes the byte branch on every call.
     */
    private static boolean decodeFromBytes = true;

    /**
     * Passes every collaborator and the long argument straight to BaseMetaState; this class adds
     * no instance fields.
     */
    public DelayedMetaStateMachine(MetaStateHandler metaStateHandler, DeviceState deviceState, AlarmScheduler alarmScheduler, MetaStateFactory metaStateFactory, MetaState metaState, long j) {
        super(metaStateHandler, deviceState, alarmScheduler, metaStateFactory, metaState, j);
    }

    @Override
    public final void report(MetaStateEvent event, Object... objArr) {
        // TIMER bypasses all transition logic and goes straight to publishing the current event at
        // the end of the method.
        if (!event.equals(MetaStateEvent.TIMER)) {
            boolean expired = false;
            // An expiry of zero or less means no deadline is set, so a report counts as expired
            // only when a deadline exists, the event repeats the current one and the clock has
            // passed it.
            if (this.expiry > 0L) {
                int i = flowSeed + 115;
                flowIndex = i % 128;
                boolean sameEvent = event.equals(this.event);
                if (i % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
                if (sameEvent) {
                    int i1 = flowIndex + 85;
                    flowSeed = i1 % 128;
                    long currentTimeMillis = System.currentTimeMillis();
                    if (i1 % 2 == 0) {
                        int length = ((Object[]) null).length;
                    }
                    expired = currentTimeMillis > this.expiry;
                }
            }
            // Every branch in this block ends in return, so the listener is never notified from
            // here.
            if (!expired) {
                float f2 = 0.0f;
                // Events without confidence keep f2 at 0 and face a -1.0 threshold, so such tests
                // always pass; events with confidence must supply a Float first argument or the
                // cast fails.
                if (event.hasConfidence()) {
                    f2 = ((Float) objArr[0]).floatValue();
                }
                if (event.equals(MetaStateEvent.SECONDARY)) {
                    int i = flowIndex + 3;
                    flowSeed = i % 128;
                    // A SECONDARY report at 0.5 or more, or any SECONDARY without confidence,
                    // takes over at once with timers stopped and the flag cleared.
                    if (f2 >= (event.hasConfidence() ? 0.5d : -1.0d)) {
                        stop();
                        this.event = event;
                        setActive(false);
                        return;
                    }
                }
                // Logs the incoming report and every field of the machine before any transition.
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, "MetaState machine for state: ".intern().concat(String.valueOf(this.initialState)), " got ".intern(), event, " weight = ".intern(), Float.valueOf(f2), " state = ".intern(), this.event, " active flag = ".intern(), Boolean.valueOf(this.active), " expires at = ".intern(), Long.valueOf(this.expiry), " renewal count = ".intern(), Integer.valueOf(this.count));
                // A weak report while SECONDARY holds, e.g. confidence 0.3 against 0.5, drops to
                // an active PENDING with a 300000 ms (five-minute) timer.
                if (this.event.equals(MetaStateEvent.SECONDARY)) {
                    int i = flowIndex + 35;
                    flowSeed = i % 128;
                    boolean hasConfidence = event.hasConfidence();
                    if (i % 2 == 0) {
                        int length = ((Object[]) null).length;
                    }
                    double d2 = hasConfidence ? 0.5d : -1.0d;
                    if (f2 < d2) {
                        this.event = MetaStateEvent.PENDING;
                        setActive(true);
                        start(300000L);
                        return;
                    }
                }
                // Outside PENDING, a report other than PRIMARY or CONFIRMED renews for 180000 ms
                // and falls to PENDING when below 0.5, or below 0.8 while PRIMARY holds; e.g.
                // current PRIMARY with 0.7: not below 0.5 but below 0.8, so it renews.
                if (!this.event.equals(MetaStateEvent.PENDING) && !event.equals(MetaStateEvent.PRIMARY)) {
                    int i = flowIndex + 57;
                    flowSeed = i % 128;
                    boolean confirmed = event.equals(MetaStateEvent.CONFIRMED);
                    if (i % 2 == 0) {
                        int length = ((Object[]) null).length;
                    }
                    if (!confirmed && (f2 < (event.hasConfidence() ? 0.5d : -1.0d)
                            || (this.event.equals(MetaStateEvent.PRIMARY) && f2 < (event.hasConfidence() ? event.equals(MetaStateEvent.PRIMARY) ? 0.9d : 0.8d : -1.0d)))) {
                        renew(180000L);
                        this.event = MetaStateEvent.PENDING;
                        return;
                    }
                }
                // From PENDING, CONFIRMED wins only at 0.8 or more while active; otherwise the
                // report is dropped with no change.
                if (this.event.equals(MetaStateEvent.PENDING) && event.equals(MetaStateEvent.CONFIRMED)) {
                    if (f2 >= (event.hasConfidence() ? event.equals(MetaStateEvent.PRIMARY) ? 0.9d : 0.8d : -1.0d) && isActive()) {
                        this.event = MetaStateEvent.CONFIRMED;
                        setActive(false);
                        return;
                    }
                    return;
                }
                // While CONFIRMED, or PENDING and active, a report other than SECONDARY or
                // CONFIRMED must reach 0.9 for PRIMARY or 0.8 otherwise, and is adopted only if
                // more than its hold (240000 ms for PRIMARY, 120000 ms else) remains before
                // expiry; e.g. PRIMARY at 0.95 with 200000 ms left reverts to PENDING.
                if (this.event.equals(MetaStateEvent.CONFIRMED) || (this.event.equals(MetaStateEvent.PENDING) && isActive())) {
                    if (!event.equals(MetaStateEvent.SECONDARY)) {
                        int i = flowIndex + 107;
                        flowSeed = i % 128;
                        boolean confirmed = event.equals(MetaStateEvent.CONFIRMED);
                        if (i % 2 == 0) {
                            int length = ((Object[]) null).length;
                        }
                        if (!confirmed) {
                            double threshold;
                            if (event.hasConfidence()) {
                                if (event.equals(MetaStateEvent.PRIMARY)) {
                                    int i1 = flowSeed + 19;
                                    flowIndex = i1 % 128;
                                    threshold = 0.9d;
                                    int i2 = flowIndex + 71;
                                    flowSeed = i2 % 128;
                                } else {
                                    threshold = 0.8d;
                                }
                            } else {
                                threshold = -1.0d;
                            }
                            if (f2 >= threshold) {
                                if (event.equals(MetaStateEvent.PRIMARY)) {
                                    if (this.expiry - System.currentTimeMillis() > 240000L) {
                                        schedule(240000L);
                                        this.event = event;
                                        setActive(false);
                                        return;
                                    }
                                    this.event = MetaStateEvent.PENDING;
                                    return;
                                } else if (this.expiry - System.currentTimeMillis() > 120000L) {
                                    int i1 = flowIndex + 67;
                                    flowSeed = i1 % 128;
                                    schedule(120000L);
                                    this.event = event;
                                    setActive(i1 % 2 == 0);
                                    return;
                                } else {
                                    this.event = MetaStateEvent.PENDING;
                                    return;
                                }
                            }
                        }
                    }
                }
                // A CONFIRMED machine given any other report not handled above, e.g. PRIMARY at
                // 0.85 missing the 0.9 bar, drops to an active PENDING.
                if (this.event.equals(MetaStateEvent.CONFIRMED)) {
                    int i = flowIndex + 25;
                    flowSeed = i % 128;
                    if (!event.equals(MetaStateEvent.CONFIRMED)) {
                        this.event = MetaStateEvent.PENDING;
                        setActive(true);
                        return;
                    }
                }
                return;
            }
        }
        // Reached for TIMER or an expired repeat; an expired repeat also stops the timers, while
        // TIMER leaves them.
        listener.onEvent(owner.createState(this.event, this.lastSeen), this.event);
        if (!event.equals(MetaStateEvent.TIMER)) {
            stop();
        }
    }

    @Override
    public final MetaState getState() {
        int i = flowIndex + 57;
        flowSeed = i % 128;
        MetaState metaState = this.initialState;
        int i1 = flowSeed + 85;
        flowIndex = i1 % 128;
        return metaState;
    }

    // Decodes an obfuscated string by looking up each reversed code in the alphabet table
    private static String decode(int[] codes, String chars, int offset, String bytes) {
        // In the byte path the ISO-8859-1 bytes are walked from last to first, each plus offset
        // indexing alphabet and then lowered by charShift; the chars and codes paths do the same
        // with offset subtracted. A null input for the chosen path fails, and any exception leaves
        // through rethrow unchecked.
        try {
            int i3 = 0;
            byte[] bArr;
            if (bytes != null) {
                int i = flowSeed + 3;
                flowIndex = i % 128;
                bArr = bytes.getBytes("ISO-8859-1");
            } else {
                bArr = null;
            }
            char[] charArr = chars != null ? chars.toCharArray() : null;
            char[] cArr = alphabet;
            int i2 = charShift;
            if (decodeFromBytes) {
                int length = bArr.length;
                char[] cArr2 = new char[length];
                while (i3 < length) {
                    int i = flowSeed + 45;
                    flowIndex = i % 128;
                    if (i % 2 != 0) {
                        cArr2[i3] = (char) (cArr[bArr[(length + 0) * i3] * offset] % i2);
                        i3 += 71;
                        continue;
                    }
                    cArr2[i3] = (char) (cArr[bArr[(length - 1) - i3] + offset] - i2);
                    i3++;
                }
                return new String(cArr2);
            }
            if (decodeFromChars) {
                int i = flowIndex + 105;
                flowSeed = i % 128;
                int length = charArr.length;
                char[] cArr2 = new char[length];
                for (; i3 < length; i3++) {
                    cArr2[i3] = (char) (cArr[charArr[(length - 1) - i3] - offset] - i2);
                }
                String str3 = new String(cArr2);
                int i1 = flowSeed + 103;
                flowIndex = i1 % 128;
                if (i1 % 2 != 0) {
                    ((DelayedMetaStateMachine) null).superHashCode();
                }
                return str3;
            }
            char[] cArr3 = new char[codes.length];
            int i4 = 0;
            while (i4 < codes.length) {
                cArr3[i4] = (char) (cArr[codes[(codes.length - 1) - i4] - offset] - i2);
                i4++;
                int i = flowIndex + 109;
                flowSeed = i % 128;
            }
            return new String(cArr3);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, even a checked one, is thrown
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    /**
     * Exposes the superclass hashCode implementation.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
