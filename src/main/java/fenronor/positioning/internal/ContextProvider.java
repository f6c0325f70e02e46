package fenronor.positioning.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
    // Control-flow state that selects between branches
    private static int flowSelector;
    private static int flowCounter;
    private static char keyChar;
    private static char[] cipherTable;
    private static boolean assertionsDisabled;
    private final AppSession session;

    static {
        boolean disabled = false;
        flowSelector = 0;
        flowCounter = 1;
        keyChar = '\u0005';
        cipherTable = new char[]{};
        if (!ContextProvider.class.desiredAssertionStatus()) {
            int state = flowSelector + 19;
            flowCounter = state % 128;
            state = flowSelector + 35;
            flowCounter = state % 128;
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private ContextProvider(AppSession session) {
        if (!assertionsDisabled && session == null) {
            throw new AssertionError();
        }
        this.session = session;
    }

    public static Factory<Context> create(AppSession session) {
        ContextProvider provider = new ContextProvider(session);
        int state = flowCounter + 5;
        flowSelector = state % 128;
        if (state % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return provider;
    }

    @Override
    public final Context get() {
        int state = flowSelector + 93;
        flowCounter = state % 128;
        Context context;
        switch (state % 2 == 0 ? 0 : 1) {
            case 0:
                context = Preconditions.checkNotNull(session.getContext(), decode(103, (byte) 0, "").intern());
                break;
            default:
                context = Preconditions.checkNotNull(session.getContext(), "Cannot return null from a non-@Nullable @Provides method".intern());
                break;
        }
        return context;
    }

    // Decodes an obfuscated string constant by character pairs over the cipher table
    private static String decode(int size, byte shift, String str) {
        int i = 0;
        int state = flowSelector + 111;
        flowCounter = state % 128;
        char[] source;
        if (state % 2 == 0) {
            int length = ((Object[]) null).length;
            if (str != null) {
                source = str.toCharArray();
            } else {
                source = null;
            }
        } else if (str == null) {
            source = null;
        } else {
            source = str.toCharArray();
        }
        char[] table = cipherTable;
        char key = keyChar;
        char[] decoded = new char[size];
        if (size % 2 != 0) {
            state = flowCounter + 125;
            flowSelector = state % 128;
            if (state % 2 != 0) {
                size += 74;
                decoded[size] = (char) (source[size] - shift);
            } else {
                size--;
                decoded[size] = (char) (source[size] - shift);
            }
        }
        if (size > 1) {
            for (; i < size; i += 2) {
                state = flowCounter + 117;
                flowSelector = state % 128;
                char first = source[i];
                char second = source[i + 1];
                if (first != second) {
                    int row1 = IntMath.divide(first, key);
                    int col1 = IntMath.remainder(first, key);
                    int row2 = IntMath.divide(second, key);
                    int col2 = IntMath.remainder(second, key);
                    if (col1 == col2) {
                        int prev1 = IntMath.previousIndex(row1, key);
                        int prev2 = IntMath.previousIndex(row2, key);
                        int pos1 = IntMath.multiplyAdd(prev1, col1, key);
                        int pos2 = IntMath.multiplyAdd(prev2, col2, key);
                        decoded[i] = table[pos1];
                        decoded[i + 1] = table[pos2];
                    } else if (row1 == row2) {
                        int prev1 = IntMath.previousIndex(col1, key);
                        int prev2 = IntMath.previousIndex(col2, key);
                        int pos1 = IntMath.multiplyAdd(row1, prev1, key);
                        int pos2 = IntMath.multiplyAdd(row2, prev2, key);
                        decoded[i] = table[pos1];
                        decoded[i + 1] = table[pos2];
                        state = flowCounter + 105;
                        flowSelector = state % 128;
                    } else {
                        int pos1 = IntMath.multiplyAdd(row1, col2, key);
                        int pos2 = IntMath.multiplyAdd(row2, col1, key);
                        decoded[i] = table[pos1];
                        decoded[i + 1] = table[pos2];
                    }
                } else {
                    decoded[i] = (char) (first - shift);
                    decoded[i + 1] = (char) (second - shift);
                }
            }
        }
        return new String(decoded);
    }
}
