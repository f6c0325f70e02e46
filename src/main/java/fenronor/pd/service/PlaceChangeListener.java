/*
 * Listens to PlaceTracker for MobilityService. A place change asks the service for a Wi-Fi capture
 * tagged "place_changed", and isActive reports the placeTrackingActive flag from the shared
 * service state. Both branches in each method do the same work, so the stepping of stateA and
 * stateB does not change the outcome. decode turns a slice of encodedChars into a string through
 * optional bit unpacking, rotation, reversal and shift.
 */
package fenronor.pd.service;

import fenronor.positioning.internal.PlaceTracker;

final class PlaceChangeListener implements PlaceTracker.PlaceListener {
    // counters driving the branch selection below
    private static int stateA = 0;
    private static int stateB = 1;
    private static char[] encodedChars = {};
    private MobilityService service;

    PlaceChangeListener(final MobilityService service) {
        this.service = service;
    }

	@Override
    public final void onPlaceChanged() {
        int next = stateA + 91;
        stateB = next % 128;
        switch (next % 2 == 0 ? 28 : 66) {
            case 28:
                // Same call with the same tag in both cases.
                MobilityService.requestWifiCapture(service, "place_changed");
                break;
            default:
                MobilityService.requestWifiCapture(service, "place_changed");
                break;
        }
	}

	@Override
    public final boolean isActive() {
        int next = stateB + 45;
        stateA = next % 128;
        if (next % 2 != 0) {}
        // Read fresh on every call, so PlaceTracker sees changes to the shared flag at once.
        boolean active = MobilityService.serviceState().placeTrackingActive;
        int after = stateA + 29;
        stateB = after % 128;
        if (after % 2 == 0) {}
        return active;
	}

    /**
     * Decodes a string from the encoded character table.
     */
    private static String decode(String text, boolean reverse, int[] params) {
        try {
            int index = 0;
            Object bytes;
            if (text != null) {
                int next = stateA + 53;
                stateB = next % 128;
                switch (next % 2 == 0 ? 5 : 65) {
                    case 65:
                        // Each byte of text marks whether the matching char gets 1 added during
                        // unpacking; a null text skips that step.
                        bytes = text.getBytes("ISO-8859-1");
                        break;
                    default:
                        bytes = text.getBytes("ISO-8859-1");
                        ((PlaceChangeListener) null).superHashCode();
                        break;
                }
            } else {
                bytes = text;
            }
            byte[] flags = (byte[]) bytes;
            // params holds offset, length, shift and rotation, in that order.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = encodedChars;
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            char[] result;
            if (flags != null) {
                result = new char[length];
                int pos = 0;
                char previous = '\0';
                while (pos < length) {
                    int next = stateB + 21;
                    stateA = next % 128;
                    if (flags[pos] == 1) {
                        // Each output char is the source char doubled, plus the flag bit, minus
                        // the previous output char, so every char depends on the ones before it.
                        result[pos] = (char) ((chars[pos] << 1) + 1 - previous);
                    } else {
                        result[pos] = (char) ((chars[pos] << 1) - previous);
                    }
                    previous = result[pos];
                    pos++;
                }
            } else {
                result = chars;
            }
            if (rotation > 0) {
                int next = stateB + 11;
                stateA = next % 128;
                if (next % 2 != 0) {}
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                // Rotates left by rotation places, e.g. "abcde" with rotation 2 becomes "cdeab".
                System.arraycopy(copy, 0, result, length - rotation, rotation);
                System.arraycopy(copy, rotation, result, 0, length - rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int pos = 0; pos < length; pos++) {
                    reversed[pos] = result[length - pos - 1];
                }
                result = reversed;
            }
            if (shift > 0) {
                for (; index < length; index++) {
                    // Subtracts the shift from every char after rotation and reversal.
                    result[index] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws any Throwable, including checked ones such as the encoding exception from getBytes,
     * without wrapping it and without a throws clause on decode.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
