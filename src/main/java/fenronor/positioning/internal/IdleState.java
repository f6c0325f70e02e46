/*
 * Tracks whether a device stays idle from the MetaStateEvent reports passed to report, keeping the
 * current candidate in the inherited event field and publishing through the inherited listener
 * with owner.createState. A confident IDLE settles the state; leaving IDLE starts a timer and
 * drops to UNKNOWN, from which a confident other event is adopted with a longer schedule. Weak
 * reports against an adopted event publish UNKNOWN.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

public final class IdleState extends BaseMetaState implements StateRecord {
    private static int charShift = 158;

    public IdleState(MetaStateHandler handler, DeviceState deviceState, AlarmScheduler scheduler,
                     MetaStateFactory factory, MetaState state, long expiry) {
        super(handler, deviceState, scheduler, factory, state, expiry);
    }


    @Override
    public final void report(MetaStateEvent event, Object... params) {
        if (event.equals(MetaStateEvent.REFRESH)) {
            // REFRESH reads no confidence and changes no state; it only republishes the current
            // event with lastSeen.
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

        // Events without confidence leave this at 0, which passes every threshold that compares
        // against -1.0; events with confidence must carry a Float as params[0].
        float confidence = 0;
        if (event.hasConfidence())
            confidence = ((Float) params[0]).floatValue();

        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.STATE, new StringBuilder().append("[IdleState] state=").append(this.initialState).toString(),
                " event=", event,
                " conf=", Float.valueOf(confidence),
                " current=", this.event,
                " active=", Boolean.valueOf(this.active),
                " expiry=", Long.valueOf(this.expiry),
                " count=", Integer.valueOf(this.count));

        // An IDLE report at 0.5 or more settles on IDLE whatever the current event was, so none of
        // the later branches see it.
        if (event.equals(MetaStateEvent.IDLE) && confidence >= (event.hasConfidence() ? 0.5 : -1.0)) {
            stop();
            this.event = event;
            setActive(false);
            return;
        }

        // The same report then falls into the UNKNOWN branch below, so from IDLE a DRIVING at 0.95
        // ends as DRIVING with a 240000 schedule, while one at 0.85 stays UNKNOWN.
        if (this.event.equals(MetaStateEvent.IDLE) && !event.equals(MetaStateEvent.IDLE)) {
            this.start(180000L);
            this.event = MetaStateEvent.UNKNOWN;
        }

        if (this.event.equals(MetaStateEvent.UNKNOWN)) {
            if (!event.equals(MetaStateEvent.IDLE)) {
                // DRIVING needs 0.9 and other events 0.8; the branch returns whether or not the
                // event is adopted, while a weak IDLE falls through.
                if (confidence >= (event.hasConfidence() ? (event.equals(MetaStateEvent.DRIVING) ? 0.9 : 0.8) : -1.0)) {
                    if (event.equals(MetaStateEvent.DRIVING))
                        this.schedule(240000L);
                    else
                        this.schedule(120000L);
                    this.event = event;
                }
                return;
            }
        }
        if (this.event.equals(MetaStateEvent.DRIVING)) {
            // A DRIVING report below 0.9, or any other confidence report below 0.8, publishes
            // UNKNOWN without changing the stored event or returning.
            if (event.hasConfidence() && (event.equals(MetaStateEvent.DRIVING) ? confidence < 0.9 : confidence < 0.8)) {
                stop();
                listener.onEvent(owner.createState(MetaStateEvent.UNKNOWN, this.lastSeen), MetaStateEvent.UNKNOWN);
            }
        }
        // This can follow the publish just above when the current event is DRIVING and confidence
        // is below 0.5.
        if (!this.event.equals(MetaStateEvent.IDLE) && !this.event.equals(MetaStateEvent.UNKNOWN) && (event.hasConfidence() && confidence < 0.5)) {
            stop();
            listener.onEvent(owner.createState(MetaStateEvent.UNKNOWN, this.lastSeen), MetaStateEvent.UNKNOWN);
            return;
        }

    }


    @Override
    public final MetaState getState() {
        // Returns the MetaState given at construction, not the event tracked by report.
        return initialState;
    }

    // decodes an obfuscated string literal
    private static String decodeString(int offset, int rotation, int length, boolean reverse, String encoded) {
        char[] chars = encoded == null ? null : encoded.toCharArray();
        char[] decoded = new char[length];
        for (int index = 0; index < length; index++) {
            decoded[index] = (char) (chars[index] + offset);
            decoded[index] -= charShift;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = decoded[length - index - 1];
            }
        } else {
            result = decoded;
        }
        return new String(result);
    }
}
