/*
 * Tracks whether a device keeps running from the MetaStateEvent reports passed to report, holding
 * the current candidate in the inherited event field and an active flag that marks an open
 * transition. A confident RUNNING settles RUNNING, and a weak one while RUNNING opens a 300000
 * window as UNKNOWN. From IDLE, or from UNKNOWN with the flag set, a confident other event is
 * adopted only if enough time is left before the current expiry. Weak reports against an adopted
 * event renew the timer and fall back to UNKNOWN.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

public final class RunningState extends BaseMetaState implements StateRecord {
    private static int charShift = 162;
    private static boolean decodeChars = true;
    private static boolean decodeBytes = true;
    private static char[] charTable = {};

    public RunningState(MetaStateHandler handler, DeviceState deviceState, AlarmScheduler scheduler,
                        MetaStateFactory factory, MetaState state, long expiry) {
        super(handler, deviceState, scheduler, factory, state, expiry);
    }


    @Override
    public final void report(MetaStateEvent event, Object... params) {
        if (event.equals(MetaStateEvent.REFRESH)) {
            listener.onEvent(owner.createState(this.event, this.lastSeen), this.event);
            return;
        }

        // an expired state is published and then stopped
        if (expiry > 0 && event.equals(this.event)
                && System.currentTimeMillis() > expiry) {
            listener.onEvent(owner.createState(this.event, this.lastSeen), this.event);
            stop();
            return;
        }

        // Without confidence this stays 0, which passes every threshold compared against -1.0;
        // with confidence, params[0] must be a Float.
        float confidence = 0;
        if (event.hasConfidence()) {
            confidence = ((Float) params[0]).floatValue();
        }

        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.STATE, new StringBuilder().append("[RunningState] state=").append(this.initialState).toString(),
                " event=", event,
                " conf=", Float.valueOf(confidence),
                " current=", this.event,
                " active=", Boolean.valueOf(this.active),
                " expiry=", Long.valueOf(this.expiry),
                " count=", Integer.valueOf(this.count));

        // Checked first in the chain, so a RUNNING at 0.5 or more settles the state no matter what
        // was tracked before.
        if (event.equals(MetaStateEvent.RUNNING) && confidence >= (event.hasConfidence() ? 0.5 : -1.0)) {
            this.stop();
            this.event = event;
            setActive(false);
            return;
        } else if (this.event.equals(MetaStateEvent.RUNNING) && confidence < (event.hasConfidence() ? 0.5 : -1.0)) {
            this.event = MetaStateEvent.UNKNOWN;
            setActive(true);
            this.start(300000L);
            return;
        } else if (!this.event.equals(MetaStateEvent.UNKNOWN) && !event.equals(MetaStateEvent.DRIVING) && !event.equals(MetaStateEvent.IDLE)) {
            if (confidence < (event.hasConfidence() ? 0.5 : -1.0)) {
                this.renew(180000L);
                this.event = MetaStateEvent.UNKNOWN;
                return;
            }
            if (this.event.equals(MetaStateEvent.DRIVING) && confidence < (event.hasConfidence() ? 0.8 : -1.0)) {
                this.renew(180000L);
                this.event = MetaStateEvent.UNKNOWN;
                return;
            }
        }
        if (this.event.equals(MetaStateEvent.UNKNOWN)) {
            if (event.equals(MetaStateEvent.IDLE)) {
                // IDLE is adopted from UNKNOWN only at 0.8 or more and only while the transition
                // is active; a weaker IDLE returns with nothing changed.
                if (confidence >= (event.hasConfidence() ? 0.8 : -1.0) && this.isActive()) {
                    this.event = MetaStateEvent.IDLE;
                    setActive(false);
                }
                return;
            }
        }


        if (this.event.equals(MetaStateEvent.IDLE) || (this.event.equals(MetaStateEvent.UNKNOWN) && isActive())) {
            if (!event.equals(MetaStateEvent.RUNNING) && !event.equals(MetaStateEvent.IDLE)
                    && confidence >= (event.hasConfidence() ? (event.equals(MetaStateEvent.DRIVING) ? 0.9 : 0.8) : -1.0)) {
                // time left until the current expiry
                long remaining = this.expiry - System.currentTimeMillis();


                // A switch is adopted only if more of the current expiry is left than its own
                // schedule: with expiry 200000 ahead, a DRIVING at 0.95 gives remaining 200000,
                // not above 240000, so the state becomes UNKNOWN and the active flag is left as it
                // was. An expiry of 0 or in the past makes remaining negative, so nothing is
                // adopted.
                if (event.equals(MetaStateEvent.DRIVING)) {
                    if (remaining > 240000L) {
                        this.schedule(240000L);
                        this.event = event;
                        setActive(false);
                    } else {
                        this.event = MetaStateEvent.UNKNOWN;
                    }
                    return;
                }

                // Other events follow the same rule with the 120000 schedule.
                if (remaining > 120000L) {
                    this.schedule(120000L);
                    this.event = event;
                    setActive(false);
                } else {
                    this.event = MetaStateEvent.UNKNOWN;
                }
                return;
            }
        }


        // Reached only when no branch above returned, so a leftover non-IDLE report from IDLE,
        // such as a DRIVING at 0.85, reopens the transition as UNKNOWN.
        if (this.event.equals(MetaStateEvent.IDLE)) {
            if (!event.equals(MetaStateEvent.IDLE)) {
                this.event = MetaStateEvent.UNKNOWN;
                setActive(true);
            }
        }

    }


    @Override
    public final MetaState getState() {
        // Returns the MetaState given at construction rather than the tracked event.
        return initialState;
    }

    // decodes an obfuscated string literal
    private static String decodeString(int[] codes, String text, int offset, String encoded) {
        try {
            byte[] bytes = encoded == null ? null : encoded.getBytes("ISO-8859-1");
            char[] chars = text == null ? null : text.toCharArray();
            char[] table = charTable;
            int shift = charShift;
            if (decodeBytes) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                }
                return new String(result);
            }
            if (decodeChars) {
                int length = chars.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
