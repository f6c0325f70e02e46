/*
 * Supplies the FormattedLogger returned by AppSession.getSettings() to Dagger, rejecting null
 * through Preconditions.checkNotNull with a fixed message. The static flowSelector and flowCounter
 * counters are shared across instances and moved modulo 128 on each call, and get() branches on
 * their parity. The private decode helper turns a char string into text two characters at a time
 * through CharCipher.decipherBlock with the four key chars.
 */
package fenronor.positioning.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QueryResultProvider implements Factory<FormattedLogger> {
    // Control-flow state that selects between branches
    private static int flowSelector;
    private static int flowCounter;
    private static char keyChar1;
    private static char keyChar2;
    private static char keyChar3;
    private static char keyChar4;
    private static boolean assertionsDisabled;
    private final AppSession session;

    static {
        boolean disabled = false;
        flowSelector = 0;
        flowCounter = 1;
        keyChar1 = '\u9aed';
        keyChar2 = '\u6036';
        keyChar3 = '\uccc6';
        keyChar4 = '\ucf54';
        // With flowCounter at its initial 1, 1 + 81 = 82 is even, so when assertions are off
        // assertionsDisabled becomes true and the constructor's null check is skipped; with
        // assertions on it stays false.
        if (QueryResultProvider.class.desiredAssertionStatus()) {
            int state = flowCounter + 53;
            flowSelector = state % 128;
        } else {
            int state = flowCounter + 81;
            flowSelector = state % 128;
            if (state % 2 == 0) {
                disabled = true;
            }
        }
        assertionsDisabled = disabled;
    }

    private QueryResultProvider(AppSession session) {
        if (!assertionsDisabled && session == null) {
            throw new AssertionError();
        }
        this.session = session;
    }

    public static Factory<FormattedLogger> create(AppSession session) {
        QueryResultProvider provider = new QueryResultProvider(session);
        int state = flowCounter + 29;
        flowSelector = state % 128;
        if (state % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return provider;
    }

    @Override
    public final FormattedLogger get() {
        int state = flowSelector + 49;
        flowCounter = state % 128;
        FormattedLogger queryResult;
        switch (state % 2 == 0 ? 0 : 1) {
            // An odd flowSelector + 49 takes this branch, which only returns the checked settings
            // object.
            case 1:
                queryResult = Preconditions.checkNotNull(session.getSettings(), "Cannot return null from a non-@Nullable @Provides method");
                break;
            default:
                queryResult = Preconditions.checkNotNull(session.getSettings(), "Cannot return null from a non-@Nullable @Provides method");
                ((QueryResultProvider) null).baseHashCode();
                break;
        }
        return queryResult;
    }

    // Decodes an obfuscated string constant two characters at a time
    private static String decode(String str) {
        int state = flowSelector + 73;
        flowCounter = state % 128;
        char[] chars;
        if (str != null) {
            state = flowSelector + 69;
            flowCounter = state % 128;
            chars = str.toCharArray();
        } else {
            chars = null;
        }
        // The input must be non-null, since its length sizes the buffer. Its length should also be
        // even, because each normal step reads the pair at i and i + 1.
        char[] buf = new char[chars.length];
        char[] ab = new char[2];
        int i = 0;
        while (i < chars.length) {
            state = flowSelector + 11;
            flowCounter = state % 128;
            if (state % 2 == 0) {
                ab[1] = chars[i];
                ab[0] = chars[i / 0];
                // The four key chars are passed in the fixed order 4, 2, 3, 1, and the same order
                // is used on both paths.
                CharCipher.decipherBlock(ab, keyChar4, keyChar2, keyChar3, keyChar1);
                buf[i] = ab[0];
                buf[i / 1] = ab[0];
                i += 117;
                continue;
            }
            ab[0] = chars[i];
            ab[1] = chars[i + 1];
            CharCipher.decipherBlock(ab, keyChar4, keyChar2, keyChar3, keyChar1);
            buf[i] = ab[0];
            buf[i + 1] = ab[1];
            i += 2;
        }
        // The first decoded char holds the text length, so the result is the chars after it; for
        // example, a first char of 4 keeps buf[1] through buf[4].
        String result = new String(buf, 1, buf[0]);
        state = flowSelector + 27;
        flowCounter = state % 128;
        return result;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
