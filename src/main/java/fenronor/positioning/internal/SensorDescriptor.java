package fenronor.positioning.internal;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class SensorDescriptor extends SensorProvider {
    private static int cursor = 0;
    private static int nextCursor = 1;
    private static char xorKey = '\u0003';
    private static char[] alphabet = {};

    public SensorDescriptor(SensorManager sensorManager, ListenerRegistry<SensorEventListener> listenerRegistry) {
        super(sensorManager, listenerRegistry);
    }

    @Override
    public final String getProviderName() {
        int counter = cursor + 13;
        nextCursor = counter % 128;
        String intern;
        if (counter % 2 != 0) {
            intern = "barometer";
        } else {
            intern = decodeLabel(78, (byte) 35, "").intern();
        }
        int counter1 = cursor + 25;
        nextCursor = counter1 % 128;
        if (counter1 % 2 == 0) {
            int trap = 32 / 0;
        }
        return intern;
    }

    // Decodes an embedded string with a grid substitution over the character table.
    private static String decodeLabel(int length, byte offset, String data) {
        int index = 0;
        int counter = nextCursor + 45;
        cursor = counter % 128;
        if (counter % 2 != 0) {
        }
        char[] input;
        if (data != null) {
            int counter1 = cursor + 91;
            nextCursor = counter1 % 128;
            if (counter1 % 2 == 0) {
            }
            input = data.toCharArray();
        } else {
            input = null;
        }
        char[] table = SensorDescriptor.alphabet;
        char key = SensorDescriptor.xorKey;
        char[] chars = new char[length];
        if (length % 2 != 0) {
            int counter1 = cursor + 45;
            nextCursor = counter1 % 128;
            if (counter1 % 2 == 0) {
                length += 50;
                chars[length] = (char) (input[length] % offset);
            } else {
                length--;
                chars[length] = (char) (input[length] - offset);
            }
        }
        if (length > 1) {
            while (index < length) {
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
                    if (column1 == column2) {
                        int counter1 = nextCursor + 23;
                        cursor = counter1 % 128;
                        if (counter1 % 2 != 0) {
                        }
                        int shiftedRow1 = IntMath.previousIndex(row1, key);
                        int shiftedRow2 = IntMath.previousIndex(row2, key);
                        int position1 = IntMath.multiplyAdd(shiftedRow1, column1, key);
                        int position2 = IntMath.multiplyAdd(shiftedRow2, column2, key);
                        chars[index] = table[position1];
                        chars[index + 1] = table[position2];
                    } else if (row1 == row2) {
                        int counter1 = cursor + 111;
                        nextCursor = counter1 % 128;
                        if (counter1 % 2 == 0) {
                        }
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
                    }
                }
                index += 2;
            }
        }
        return new String(chars);
    }

}
