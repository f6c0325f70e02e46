package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

public final class ThresholdMetaStateMachine extends BaseMetaState implements StateRecord {
    private static int charShift = 47;
    // Branch counters updated along the control flow
    private static int flowSeed = 1;
    private static int flowIndex = 0;

    public ThresholdMetaStateMachine(MetaStateHandler metaStateHandler, DeviceState deviceState, AlarmScheduler alarmScheduler, MetaStateFactory metaStateFactory, MetaState metaState, long j) {
        super(metaStateHandler, deviceState, alarmScheduler, metaStateFactory, metaState, j);
    }

    @Override
    public final void onEvent(MetaStateEvent event, Object... objArr) {
        if (!event.equals(MetaStateEvent.TIMER)
                && !(this.expiry > 0L && event.equals(this.event) && System.currentTimeMillis() > this.expiry)) {
            float f = 0.0f;
            if (event.hasConfidence()) {
                f = ((Float) objArr[0]).floatValue();
            }
            double d = -1.0d;
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, decode(139, 26, 29, false, "").intern().concat(String.valueOf(this.initialState)), decode(156, 4, 5, false, "").intern(), event, decode(150, 6, 10, false, "").intern(), Float.valueOf(f), decode(149, 5, 9, true, "").intern(), this.event, decode(149, 3, 15, false, "").intern(), Boolean.valueOf(this.active), decode(148, 13, 14, false, "").intern(), Long.valueOf(this.expiry), decode(150, 16, 17, false, "").intern(), Integer.valueOf(this.count));
            if (event.equals(MetaStateEvent.PRIMARY)) {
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
            if (this.event.equals(MetaStateEvent.PRIMARY) && f < (event.hasConfidence() ? 0.5d : -1.0d)) {
                this.event = MetaStateEvent.PENDING;
                setActive(true);
                start(900000L);
                return;
            }
            if (!this.event.equals(MetaStateEvent.PENDING)) {
                int i = flowIndex + 75;
                flowSeed = i % 128;
                if (!event.equals(MetaStateEvent.PRIMARY) && !event.equals(MetaStateEvent.CONFIRMED) && f < (event.hasConfidence() ? 0.5d : -1.0d)) {
                    renew(180000L);
                    this.event = MetaStateEvent.PENDING;
                    return;
                }
            }
            if (this.event.equals(MetaStateEvent.PENDING)) {
                int i = flowIndex + 61;
                flowSeed = i % 128;
                boolean confirmed = event.equals(MetaStateEvent.CONFIRMED);
                if (i % 2 == 0) {
                    ((ThresholdMetaStateMachine) null).superHashCode();
                }
                if (confirmed) {
                    double threshold;
                    if (event.hasConfidence()) {
                        int i1 = flowIndex + 23;
                        flowSeed = i1 % 128;
                        boolean primary = event.equals(MetaStateEvent.PRIMARY);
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
                        this.event = MetaStateEvent.CONFIRMED;
                        setActive(i1 % 2 == 0);
                    }
                    int i2 = flowIndex + 37;
                    flowSeed = i2 % 128;
                    return;
                }
            }
            if (this.event.equals(MetaStateEvent.CONFIRMED) || (this.event.equals(MetaStateEvent.PENDING) && isActive())) {
                if (!event.equals(MetaStateEvent.PRIMARY) && !event.equals(MetaStateEvent.CONFIRMED)) {
                    double threshold;
                    if (event.hasConfidence()) {
                        if (event.equals(MetaStateEvent.PRIMARY)) {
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
                        this.event = MetaStateEvent.PENDING;
                        return;
                    }
                }
            }
            if (this.event.equals(MetaStateEvent.CONFIRMED) && !event.equals(MetaStateEvent.CONFIRMED)) {
                this.event = MetaStateEvent.PENDING;
                setActive(true);
            }
            return;
        }
        metaStateHandler.onStateChanged(metaStateFactory.create(this.event, this.deviceState), this.event);
        if (!event.equals(MetaStateEvent.TIMER)) {
            stop();
        }
    }

    @Override
    public final MetaState getInitialState() {
        int i = flowSeed + 61;
        flowIndex = i % 128;
        MetaState metaState = this.initialState;
        int i1 = flowIndex + 23;
        flowSeed = i1 % 128;
        return metaState;
    }

    // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it
    private static String decode(int offset, int rotation, int length, boolean reverse, String encoded) {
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
            chars[i2] = (char) (source[i2] + offset);
            chars[i2] -= charShift;
        }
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
