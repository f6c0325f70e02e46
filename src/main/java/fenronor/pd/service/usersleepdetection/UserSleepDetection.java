/*
 * Tracks whether the user is asleep with a two-state machine held in stateInfo, and advances it
 * one step per call to updateState while enabled is set. From AWAKE it moves to SLEEPING when the
 * local hour is from 22 to 4, the device is not idle, and more than 30 minutes have passed since a
 * reference time. From SLEEPING it returns to AWAKE when the device reports idle or config holds
 * an alert newer than the sleep start. While it stays asleep, a level built from elapsed time and
 * screen state is recomputed and sent to the listener whenever it moves. The reference time is
 * config.lastAlertTime, or lastSleepTime when no alert is recorded.
 */
package fenronor.pd.service.usersleepdetection;

import fenronor.positioning.internal.MotionDetector;
import fenronor.positioning.internal.Clock;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;

public final class UserSleepDetection {

    /**
     * Receives level changes, and reports the device idle and screen states that the checks query
     * each time they need them.
     */
    public interface SleepListener {
        void onSleepLevel(float pSleepLevel);

        void onActiveLevel(float pActiveLevel);

        boolean isDeviceIdle();

        boolean isScreenOn();
    }

    /**
     * Character table that decodeMessage reads to build the text of the exception thrown for an
     * unexpected state.
     */
    private static char[] encodedChars = {
        '\u0901', '\ub0e4', '\u7a83', '\u24a0', '\uee43', '\ua875', '\u520e', '\u1c66', '\uc7d7',
        '\u81f6', '\u4b9d', '\uf5bb', '\ubf4c', '\u7932', '\u2303', '\ued22', '\u94d5', '\u5e9e',
        '\u18ad', '\uc20e'
    };
    /**
     * Mixed into each decoded character together with that character's index.
     */
    private static long decodeKey = -6564029767748765218L;

    /**
     * Holds the current state, the time it was entered and the last level sent; it starts AWAKE
     * with level 0.
     */
    public UserSleepStateInfo stateInfo = new UserSleepStateInfo();
    /**
     * While this is false, updateState does nothing.
     */
    public boolean enabled;
    /**
     * Fallback reference time that getElapsedTime uses when config.lastAlertTime is 0.
     */
    public long lastSleepTime;
    /**
     * Only its lastAlertTime is read here, and 0 there means no alert.
     */
    private final MotionDetector config;
    public Clock clock;
    private SleepListener listener;

    public UserSleepDetection(Clock clock, MotionDetector config, SleepListener listener) {
        this.config = config;
        this.listener = listener;
        this.clock = clock;
    }

    /**
     * Going to sleep sends the new level through onActiveLevel, and waking sends 1 through
     * onSleepLevel; a sleeping machine that stays asleep sends onActiveLevel only when its level
     * changes.
     */
    public final void updateState() {
        if (enabled) {
            switch (stateInfo.state != UserSleepState.AWAKE ? 't' : '[') {
                case '[':
                    if (isNightIdle()) {
                        stateInfo.timestamp = clock.getElapsedTime();
                        stateInfo.state = UserSleepState.SLEEPING;
                        // If lastAlertTime and lastSleepTime are both 0, elapsed is the whole
                        // clock value, so the first level is 0.9, or 0.99 with the screen on.
                        stateInfo.probability = computeThreshold();
                        listener.onActiveLevel(stateInfo.probability);
                    }
                    break;
                default:
                    if (stateInfo.state == UserSleepState.SLEEPING) {
                        if (isSleepCandidate()) {
                            stateInfo.timestamp = clock.getElapsedTime();
                            stateInfo.state = UserSleepState.AWAKE;
                            // Waking always sends exactly 1, which is above the 0.5 to 0.99 range
                            // that computeThreshold gives.
                            stateInfo.probability = 1;
                            listener.onSleepLevel(stateInfo.probability);
                            break;
                        } else {
                            float threshold = computeThreshold();
                            // Changes below 0.001 count as float noise and are not sent, so the
                            // listener hears only when the time band or the screen state changes.
                            if (Math.abs(stateInfo.probability - threshold) > 0.001f) {
                                stateInfo.probability = threshold;
                                listener.onActiveLevel(stateInfo.probability);
                            }
                        }
                    } else {
                        // Reached only for a state other than AWAKE and SLEEPING; the message is
                        // the decoded prefix followed by that state.
                        throw new IllegalStateException(new StringBuilder().append(decodeMessage('\u0954', 20, 0).intern()).append(stateInfo.state).toString());
                    }
                    break;
            }
        }
    }

    /**
     * Returns the milliseconds since the reference time. Example: asleep since 1,000,
     * lastSleepTime 5,000, no alert and clock 10,000 gives 10,000 − min(1,000, 5,000) = 9,000.
     */
    private long getElapsedTime() {
        long reference = config.lastAlertTime;
        if (reference == 0) {
            switch (stateInfo.state == UserSleepState.SLEEPING ? 'Q' : 'K') {
                case 'K':
                    reference = lastSleepTime;
                    break;
                case 'Q':
                    reference = Math.min(stateInfo.timestamp, lastSleepTime);
                    break;
            }
        }
        return clock.getElapsedTime() - reference;
    }

    /**
     * Maps elapsed time to a level: under 1 hour gives 0.5, 1 hour to under 2 gives 0.75, and 2
     * hours or more gives 0.9, with 0.09 added while the screen is on. Example: 90 minutes with
     * the screen on gives 0.75 + 0.09 = 0.84.
     */
    private float computeThreshold() {
        float threshold = 0;
        threshold = 0.75f;
        long elapsed = getElapsedTime();
        switch (elapsed < 1 * 60 * 60 * 1000 ? ' ' : 'A') {
            case ' ':
                threshold = 0.5f;
                break;
            case 'A':
                // Only the 'J' case has code, so the 1 to 2 hour band keeps the 0.75 set above.
                switch (elapsed < 2 * 60 * 60 * 1000 ? 'z' : 'J') {
                    case 'J':
                        threshold = 0.9f;
                        break;
                }
                break;
        }
        switch (listener.isScreenOn() ? 'P' : 'Y') {
            case 'P':
                threshold += 0.09f;
                break;
        }
        return threshold;
    }

    /**
     * True when AWAKE, when the device reports idle, or when a recorded alert is later than the
     * time the current state began. With lastAlertTime 0, a sleeping device that is not idle stays
     * asleep.
     */
    private boolean isSleepCandidate() {
        if ((stateInfo.state == UserSleepState.AWAKE ? ',' : 'b') != ',') {
            if (listener.isDeviceIdle() != true) {
                long lastAlertTime = config.lastAlertTime;
                if ((lastAlertTime == 0 ? 'S' : '<') != 'S') {
                    // The comparison is strict, so an alert stamped exactly at the sleep start
                    // does not wake.
                    return lastAlertTime > stateInfo.timestamp;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * True only when not sleeping, the device is not idle, the hour is 22, 23 or 0 to 4, and more
     * than 30 minutes have passed since the reference time.
     */
    private boolean isNightIdle() {
        if (stateInfo.state != UserSleepState.SLEEPING) {
            if (listener.isDeviceIdle() != true) {
                long clockTime = clock.getElapsedTime();
                Calendar c = Calendar.getInstance();
                // The clock value is taken as epoch milliseconds and turned into an hour of day in
                // the default time zone.
                c.setTimeInMillis(clockTime);
                int hours = (int) c.get(Calendar.HOUR_OF_DAY);
                boolean night = (hours >= 22 || hours <= 4) && getElapsedTime() > 30 * 60 * 1000;
                switch (!night ? 29 : 31) {
                    case 29:
                        return false;
                    case 31:
                        return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    // Decodes an encoded string constant from the shared character table.
    private static String decodeMessage(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output character is the table entry XORed with index times the key and with the
            // key character; the cast keeps the low 16 bits.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Serializable state snapshot: writeObject and readObject handle state, probability and
     * timestamp in the same order, so any change to one must be matched in the other.
     */
    public static class UserSleepStateInfo implements Serializable {
        private static final long serialVersionUID = 1;
        /**
         * Shift, flags and table that decodeText reads.
         */
        private static int decodeShift = 193;
        private static boolean decodeFromChars = true;
        private static boolean decodeFromBytes = true;
        private static char[] decodeTable = {'\u00e1'};

        public UserSleepState state = UserSleepState.AWAKE;
        public float probability;
        public long timestamp;

        /**
         * Formats the state name, level and timestamp, with single spaces between them.
         */
        @Override
        public String toString() {
            return new StringBuilder(state.name())
                    .append(" ".intern()).append(probability)
                    .append(" ".intern()).append(timestamp)
                    .toString();
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeObject(state);
            out.writeFloat(probability);
            out.writeLong(timestamp);
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            state = (UserSleepState) in.readObject();
            probability = in.readFloat();
            timestamp = in.readLong();
        }

        // Decodes an encoded string constant, reading it back to front through the table.
        private static String decodeText(int[] codes, String text, int offset, String bytesText) {
            // The byte path runs first when decodeFromBytes is set, then the char path, then the
            // int codes. Each result is a table entry minus shift; offset is added to byte indices
            // and subtracted from char and code indices.
            try {
                int index = 0;
                byte[] bytes = bytesText != null ? bytesText.getBytes("ISO-8859-1") : null;
                char[] chars = text != null ? text.toCharArray() : null;
                char[] table = decodeTable;
                int shift = decodeShift;
                if (decodeFromBytes) {
                    int length = bytes.length;
                    char[] result = new char[length];
                    for (; index < length; index++) {
                        result[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                    }
                    return new String(result);
                }
                if (decodeFromChars) {
                    int length = chars.length;
                    char[] result = new char[length];
                    for (; index < length; index++) {
                        result[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                    }
                    return new String(result);
                }
                int length = codes.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    result[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
                }
                return new String(result);
            } catch (Throwable thrown) {
                // Any failure, checked ones included, leaves unwrapped through rethrowSneaky.
                throw rethrowSneaky(thrown);
            }
        }

        /**
         * The unchecked cast to T lets a checked Throwable pass without a throws clause at the
         * call site; the RuntimeException return type only lets callers put throw in front of the
         * call.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowSneaky(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

}
