/*
 * Reduces a collection of IntPair matchables to a new IntPair carrying the largest first value and
 * the second value paired with it. Both reducers start from (0, 0), so an empty collection, or one
 * where no first value is above zero, yields (0, 0). reduce also weighs one extra entry after the
 * loop, and reduceExcluding leaves one entry out by identity. A static helper rebuilds a string by
 * shifting, rotating and optionally reversing characters.
 */
package fenronor.positioning.internal;

import java.util.Collection;
import java.util.Iterator;

public final class ReadingSelector implements Reducer {
    @Override
    public final Matchable reduce(Collection<Matchable> collection, Matchable unique) {
        // The comparison is strict, so ties keep the earlier entry: firsts 3, 5, 5 paired with a,
        // b, c give (5, b).
        int bestPos = 0;
        int second = 0;
        Iterator<Matchable> it = collection.iterator();
        while (it.hasNext()) {
            Matchable obj = it.next();
            if (obj instanceof IntPair) {
                IntPair pair = (IntPair) obj;
                int first = pair.first;
                if (first > bestPos) {
                    bestPos = first;
                    second = pair.second;
                }
            } else {
                // Any element that is not an IntPair aborts the whole reduction instead of being
                // skipped.
                throw new IllegalStateException("IntPair reducer got non IntPair");
            }
        }
        // The extra entry wins only if it is strictly larger than all collected ones
        int first = ((IntPair) unique).first;
        if (first > bestPos) {
            second = ((IntPair) unique).second;
            bestPos = first;
        }
        return new IntPair(bestPos, second);
    }

    @Override
    public final Matchable reduceExcluding(Collection<Matchable> collection, Matchable unique) {
        int bestPos = 0;
        int second = 0;
        Iterator<Matchable> it = collection.iterator();
        while (it.hasNext()) {
            Matchable obj = it.next();
            if (obj instanceof IntPair) {
                // The excluded entry is skipped
                if (obj != unique) {
                    int first = ((IntPair) obj).first;
                    if (first > bestPos) {
                        bestPos = first;
                        second = ((IntPair) obj).second;
                    }
                }
            } else {
                throw new IllegalStateException("IntPair reducer got non IntPair");
            }
        }
        return new IntPair(bestPos, second);
    }

    // Decodes an obfuscated string constant: shift, rotate, optionally reverse
    private static String decodeString(int mod, int len, int count, boolean useShift, String input) {
        char[] chars = null;
        if (input != null) {
            chars = input.toCharArray();
        }

        // The output has count characters, so input must be non-null and at least that long.
        int size = count;
        char[] data = new char[size];

        for (int i = 0; i < size; ++i) {
            // Each character moves by mod minus bias; char arithmetic wraps modulo 65536.
            data[i] = (char) (chars[i] + mod);
            data[i] -= bias;
        }

        // A positive len rotates left by len, so size 5 and len 2 turn abcde into cdeab; a len
        // above count makes arraycopy throw.
        if (len > 0) {
            char[] copy = new char[size];
            System.arraycopy(data, 0, copy, 0, size);
            System.arraycopy(copy, 0, data, size - len, len);
            System.arraycopy(copy, len, data, 0, size - len);
        }

        // When the flag is set, the rotated array is reversed, so cdeab becomes baedc.
        if (useShift) {
            char[] flipped = new char[size];
            for (int i = 0; i < size; ++i) {
                flipped[i] = data[size - i - 1];
            }
            data = flipped;
        }

        return new String(data);
    }

    private static int bias = 100;
}
