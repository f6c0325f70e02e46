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
        broadcast: {
            if (!incoming.equals(MetaStateEvent.REFRESH)) {
                // A repeated event after the expiry time is broadcast right away
                if (this.expiry > 0L && incoming.equals(this.event) && System.currentTimeMillis() > this.expiry) {
                    break broadcast;
                }

                float confidence = 0.0F;
                if (incoming.hasConfidence()) {
                    confidence = ((Float) eventData[0]).floatValue();
                }

                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG,
                        new StringBuilder().append(decryptString("", true, new int[]{}).intern()).append(this.initialState).toString(),
                        decryptString("", true, new int[]{}).intern(), incoming,
                        decryptString("", false, new int[]{}).intern(), Float.valueOf(confidence),
                        decryptString("", false, new int[]{}).intern(), this.event,
                        decryptString("", true, new int[]{}).intern(), Boolean.valueOf(this.active),
                        decryptString("", false, new int[]{}).intern(), Long.valueOf(this.expiry),
                        decryptString("", false, new int[]{}).intern(), Integer.valueOf(this.count));
                if (incoming.equals(MetaStateEvent.SECONDARY) && confidence >= (incoming.hasConfidence() ? 0.5 : -1.0)) {
                    int next = seed + 1;
                    counter = next % 128;
                    this.stop();
                    this.event = incoming;
                    this.setPending(false);
                    return;
                }

                if (this.event.equals(MetaStateEvent.SECONDARY)) {
                    int next = counter + 71;
                    seed = next % 128;
                    if (confidence < (incoming.hasConfidence() ? 0.5 : -1.0)) {
                        this.event = MetaStateEvent.IDLE;
                        this.setPending(true);
                        this.postpone(300000L);
                        return;
                    }
                }

                if (!this.event.equals(MetaStateEvent.IDLE)
                        && !incoming.equals(MetaStateEvent.PRIMARY) && !incoming.equals(MetaStateEvent.CONFIRMED)) {
                    double threshold;
                    if (incoming.hasConfidence()) {
                        int next = counter + 21;
                        seed = next % 128;
                        threshold = 0.5;
                    } else {
                        threshold = -1.0;
                    }
                    if (confidence < threshold || (this.event.equals(MetaStateEvent.PRIMARY)
                            && confidence < (incoming.hasConfidence() ? incoming.equals(MetaStateEvent.PRIMARY) ? 0.9 : 0.8 : -1.0))) {
                        this.renew(180000L);
                        this.event = MetaStateEvent.IDLE;
                        return;
                    }
                }

                if (this.event.equals(MetaStateEvent.IDLE)) {
                    int next = counter + 87;
                    seed = next % 128;
                    boolean confirmed = incoming.equals(MetaStateEvent.CONFIRMED);
                    if (next % 2 == 0) {
                        int length = ((Object[]) null).length;
                    }
                    if (confirmed) {
                        if (confidence >= (incoming.hasConfidence() ? incoming.equals(MetaStateEvent.PRIMARY) ? 0.9 : 0.8 : -1.0)
                                && this.isReady()) {
                            int after = seed + 17;
                            counter = after % 128;
                            this.event = MetaStateEvent.CONFIRMED;
                            this.setPending(false);
                        }
                        return;
                    }
                }

                boolean resume = this.event.equals(MetaStateEvent.CONFIRMED);
                if (!resume && this.event.equals(MetaStateEvent.IDLE)) {
                    int next = seed + 93;
                    counter = next % 128;
                    resume = this.isReady();
                }
                if (resume && !incoming.equals(MetaStateEvent.SECONDARY) && !incoming.equals(MetaStateEvent.CONFIRMED)) {
                    if (confidence >= (incoming.hasConfidence() ? incoming.equals(MetaStateEvent.PRIMARY) ? 0.9 : 0.8 : -1.0)) {
                        if (incoming.equals(MetaStateEvent.PRIMARY)) {
                            if (this.expiry - System.currentTimeMillis() > 240000L) {
                                int next = seed + 119;
                                counter = next % 128;
                                this.schedule(240000L);
                                this.event = incoming;
                                this.setPending(next % 2 != 0);
                                return;
                            }
                            this.event = MetaStateEvent.IDLE;
                            return;
                        }
                        return;
                    }
                    if (this.expiry - System.currentTimeMillis() > 120000L) {
                        int next = seed + 105;
                        counter = next % 128;
                        this.schedule(120000L);
                        this.event = incoming;
                        this.setPending(next % 2 != 0);
                        return;
                    }
                    this.event = MetaStateEvent.IDLE;
                    return;
                }

                if (this.event.equals(MetaStateEvent.CONFIRMED) && !incoming.equals(MetaStateEvent.CONFIRMED)) {
                    this.event = MetaStateEvent.IDLE;
                    this.setPending(true);
                }
                return;
            }
        }

        this.listener.onEvent(ResultBroadcastTask.create(this.event, this.lastSeen), this.event);
        if (!incoming.equals(MetaStateEvent.REFRESH)) {
            int next = seed + 39;
            counter = next % 128;
            this.stop();
        }
    }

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
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
            } else {
                decoded = chars;
            }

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

            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    result[i] -= layout[2];
                }
            }

            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
