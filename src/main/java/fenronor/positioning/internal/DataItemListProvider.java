/*
 * Supplies a list of WifiLocationListener objects to Dagger: get() pulls one
 * WifiLocationListenerImpl from the injected provider, hands it to AppSession.provideDataItems,
 * then rejects a null list through Preconditions.checkNotNull. The static flowSelector and
 * flowCounter values are shared by every instance. Each call moves them modulo 128, and their
 * parity picks which branch runs. The private decode helper builds the message text passed to
 * checkNotNull. Instances come only from create, because the constructor is private.
 */
package fenronor.positioning.internal;

import fenronor.pd.internal.*;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;

public final class DataItemListProvider implements Factory<List<WifiLocationListener>> {
    // Control-flow state that selects between branches
    private static int flowSelector;
    private static int flowCounter;
    private static int keyInt;
    private static int keyOffset;
    private static int keyBase;
    private static byte[] keyBytes;
    /**
     * True when the class was loaded with assertions off, which skips both null checks in the
     * constructor.
     */
    private static boolean assertionsDisabled;
    private final AppSession session;
    /**
     * Queried on every get() call, so whether each list is built around a new element depends on
     * this provider's own scope.
     */
    private final Provider<WifiLocationListenerImpl> elementProvider;

    static {
        boolean disabled = false;
        flowSelector = 0;
        flowCounter = 1;
        keyInt = -1290676517;
        keyOffset = 107;
        keyBase = -227455146;
        keyBytes = new byte[]{83, -95, 82, -87, 94, -21, 11, -88, -89, 93, 85, -95, 91, -124, -74, -122, 29, 95, -84, -89, 83, -90, 81, -127, -88, -75, 25, 89, -89, -24, 25, -25, 21, 88, 91, -86, -32, 18, -90, 81, -95, -24, 20, 90, 91, -89, -87, 85, -12, 10, -93, -89, -90, -85, -72};
        if (!DataItemListProvider.class.desiredAssertionStatus()) {
            int state = flowSelector + 19;
            flowCounter = state % 128;
            state = flowCounter + 125;
            flowSelector = state % 128;
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private DataItemListProvider(AppSession session, Provider<WifiLocationListenerImpl> elementProvider) {
        if (!assertionsDisabled && session == null) {
            throw new AssertionError();
        }
        this.session = session;
        if (!assertionsDisabled && elementProvider == null) {
            throw new AssertionError();
        }
        this.elementProvider = elementProvider;
    }

    public static Factory<List<WifiLocationListener>> create(AppSession session, Provider<WifiLocationListenerImpl> elementProvider) {
        DataItemListProvider provider = new DataItemListProvider(session, elementProvider);
        int state = flowCounter + 41;
        flowSelector = state % 128;
        return provider;
    }

    @Override
    public final List<WifiLocationListener> get() {
        int state = flowSelector + 123;
        flowCounter = state % 128;
        List<WifiLocationListener> list;
        // Both branches make the same session call and null check; the parity of flowSelector +
        // 123 only changes the arguments given to decode for the failure message.
        switch (state % 2 == 0 ? 0 : 1) {
            case 0:
                list = Preconditions.checkNotNull(session.provideDataItems(elementProvider.get()), decode(53, (byte) 100, (short) 0, 227455213, 1290676517).intern());
                break;
            default:
                list = Preconditions.checkNotNull(session.provideDataItems(elementProvider.get()), decode(-51, (byte) -90, (short) 0, 227455213, 1290676517).intern());
                break;
        }
        return list;
    }

    // Decodes an obfuscated string constant from the key table
    private static String decode(int lengthBase, byte mask, short delta, int charBase, int offset) {
        StringBuilder sb = new StringBuilder();
        // A total of -1 is a marker meaning the real length is read from keyBytes near keyInt +
        // offset in the case 33 branch. Any other total is used as the length itself, and a length
        // of zero or less yields an empty string.
        int length = lengthBase + keyOffset;
        int count;
        if (length == -1) {
            count = 1;
        } else {
            count = 0;
        }
        switch (count != 0 ? 33 : 32) {
            case 33: {
                int state = flowCounter + 39;
                flowSelector = state % 128;
                if (keyBytes != null) {
                    state = flowCounter + 15;
                    flowSelector = state % 128;
                    length = state % 2 != 0 ? (int) (byte) (keyBytes[offset / keyInt] % keyOffset) : (int) (byte) (keyBytes[keyInt + offset] + keyOffset);
                    break;
                }
                length = (short) (((short[]) null)[keyInt + offset] + keyOffset);
                break;
            }
            default:
                break;
        }
        if (length > 0) {
            // The table is read backwards: index starts at the slot for the last character and
            // drops by one per character. When the length came from the table, count adds one so
            // that the length slot itself is never read as a character.
            int index = count + (keyInt + (offset + length - 2));
            // The first character comes straight from keyBase + charBase. Each later character is
            // the previous one plus the XOR of a shifted table byte with mask, so a wrong byte
            // carries into every following character.
            char m = (char) (keyBase + charBase);
            sb.append(m);
            for (int i = 1; i < length; i++) {
                int state = flowSelector + 103;
                flowCounter = state % 128;
                if (keyBytes == null) {
                    m = (char) (((short) (((short[]) null)[index] + delta) ^ mask) + m);
                } else {
                    m = (char) (((byte) (keyBytes[index] + delta) ^ mask) + m);
                }
                sb.append(m);
                index--;
            }
        }
        return sb.toString();
    }
}
