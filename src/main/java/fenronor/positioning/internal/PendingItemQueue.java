package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import java.util.HashMap;
import java.util.Map;

public final class PendingItemQueue<T> {

    private static char[] alphabet = {};
    private static int cursor = 0;
    private static int nextCursor = 1;
    private static char xorKey = '\u0005';
    private final Map<T, Matchable> requests = new HashMap<>();
    private final Provider provider;
    private final ListenerRegistry<T> listeners;
    private Matchable activeRequest;
    private Reducer reducer;

    public PendingItemQueue(Provider provider, ListenerRegistry<T> listeners, Reducer reducer) {
        this.provider = provider;
        this.listeners = listeners;
        this.reducer = reducer;
    }

    public final boolean add(T addedItem, Matchable intentDistance) {

        Matchable reducedDistance;
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG, this.provider.getProviderName(), "Adding request with:", intentDistance);
        reducedDistance = reducer.reduce(requests.values(), intentDistance);
        boolean affectedQueue = false;
        if (this.listeners.size() == 0) {
            if (!provider.start(reducedDistance)) {
                int ci2 = nextCursor + 35;
                cursor = ci2 % 128;
                if (ci2 % 2 != 0) {
                }
                return affectedQueue;
            }
        } else {
            if (activeRequest.matches(reducedDistance)) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG, provider.getProviderName(), "Restarting with params:", activeRequest, "->", reducedDistance);
                if (!provider.start(reducedDistance)) {
                    int ci3 = cursor + 17;
                    nextCursor = ci3 % 128;
                    if (ci3 % 2 == 0) {
                    }
                    return affectedQueue;
                }
            }
        }
        activeRequest = reducedDistance;
        listeners.add(addedItem);
        requests.put(addedItem, intentDistance);
        int ci4 = cursor + 111;
        nextCursor = ci4 % 128;
        if (ci4 % 2 == 0) {
            int i4 = 87 / 0;
            affectedQueue = true;
        } else {
            affectedQueue = true;
        }
        return affectedQueue;
    }

    public final boolean remove(T removedItem) {
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG, this.provider.getProviderName(), "Removing request item:");
        Matchable intentDistance = this.requests.get(removedItem);
        boolean affectedQueue;
        if (this.listeners.remove(removedItem)) {
            this.activeRequest = null;
            this.requests.clear();
            affectedQueue = this.provider.stop();
        } else if (this.activeRequest == null) {
            int ci5 = cursor + 119;
            nextCursor = ci5 % 128;
            if (ci5 % 2 == 0) {
            }
            affectedQueue = true;
        } else {
            Matchable reducedDistance = this.reducer.reduceExcluding(this.requests.values(), intentDistance);
            if (this.activeRequest.matches(reducedDistance)) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG, this.provider.getProviderName(), "Restarting with params:", this.activeRequest, "->", reducedDistance);
                if (!this.provider.start(reducedDistance)) {
                    int ci6 = cursor + 119;
                    nextCursor = ci6 % 128;
                    if (ci6 % 2 == 0) {
                    }
                    return false;
                }
            }
            this.activeRequest = reducedDistance;
            this.requests.remove(removedItem);
            affectedQueue = true;
        }
        return affectedQueue;
    }

    // Decodes an embedded string with a grid substitution over the character table.
    private static java.lang.String decodeLabel(int length, byte offset, java.lang.String data) {

        char[] input;
        if (data != null) {
            int counter = cursor + 11;
            nextCursor = counter % 128;
            if (counter % 2 == 0) {
            }
            input = data.toCharArray();
        } else {
            input = null;
        }
        char[] table = PendingItemQueue.alphabet;
        char key = PendingItemQueue.xorKey;
        char[] chars = new char[length];
        if (length % 2 != 0) {
            length--;
            chars[length] = (char) (input[length] - offset);
        }

        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = input[index];
                char second = input[index + 1];
                if (first == second) {
                    chars[index] = (char) (first - offset);
                    chars[index + 1] = (char) (second - offset);
                } else {
                    int row1 = IntMath.divide(first, key);
                    int column1 = IntMath.remainder(first, key);
                    int row2 = IntMath.divide(second, key);
                    int column2 = IntMath.remainder(second, key);
                    boolean sameColumn = column1 == column2;
                    if (sameColumn) {
                        int shiftedRow1 = IntMath.previousIndex(row1, key);
                        int shiftedRow2 = IntMath.previousIndex(row2, key);
                        int position1 = IntMath.multiplyAdd(shiftedRow1, column1, key);
                        int position2 = IntMath.multiplyAdd(shiftedRow2, column2, key);
                        chars[index] = table[position1];
                        chars[index + 1] = table[position2];
                    } else if (row1 == row2) {
                        int shiftedColumn1 = IntMath.previousIndex(column1, key);
                        int shiftedColumn2 = IntMath.previousIndex(column2, key);
                        int position1 = IntMath.multiplyAdd(row1, shiftedColumn1, key);
                        int position2 = IntMath.multiplyAdd(row2, shiftedColumn2, key);
                        chars[index] = table[position1];
                        chars[index + 1] = table[position2];
                    } else {
                        int position1 = IntMath.multiplyAdd(row1, column2, key);
                        int position2 = IntMath.multiplyAdd(row2, column1, key);
                        chars[index] = table[position1];
                        chars[index + 1] = table[position2];
                        int counter = cursor + 85;
                        nextCursor = counter % 128;
                    }
                }
            }
        }

        return new String(chars);
    }
}
