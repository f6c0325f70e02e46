package fenronor.pd.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class NoParkingMessage extends Activity {
    private static int messageFlowState = 0;
    private static int messageFlowSeed = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Activity activity = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();

        dialog.setTitle("Find My Car");
        dialog.setMessage("No parking location is known yet.");

        dialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                activity.finish();
            }
        });
        dialog.show();

        int next = messageFlowSeed + 55;
        messageFlowState = next % 128;
        switch (next % 2) {
        case 1:
            int unused = 41 / 0;
        }
    }

    /** decode string from bit flags, rotation, reversal and offset parameters */
    private static String decodeBits(String bitText, boolean reverse, int[] params) {
        try {
            byte[] bits = (bitText != null) ? bitText.getBytes("ISO-8859-1") : null;
            int start = params[0];
            int length = params[1];
            int subtrahend = params[2];
            int rotation = params[3];
            char[] source = messageChars;
            char[] encoded = new char[length];
            System.arraycopy(source, start, encoded, 0, length);
            char[] decoded;
            if (bits == null) {
                decoded = encoded;
            } else {
                int next = messageFlowState + 95;
                messageFlowSeed = next % 128;
                int index;
                char previous;
                if (next % 2 == 0) {
                    decoded = new char[length];
                    index = 1;
                    previous = '\u0001';
                } else {
                    decoded = new char[length];
                    index = 0;
                    previous = '\0';
                }
                while (index < length) {
                    if (bits[index] == 1) {
                        decoded[index] = (char)((encoded[index] << 1) + 1 - previous);
                    } else {
                        decoded[index] = (char)((encoded[index] << 1) - previous);
                        messageFlowSeed = (messageFlowState + 9) % 128;
                    }
                    previous = decoded[index];
                    index++;
                    messageFlowState = (messageFlowSeed + 29) % 128;
                }
            }

            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                System.arraycopy(copy, rotation, decoded, 0, length - rotation);
            }

            char[] result;
            if (reverse) {
                messageFlowState = (messageFlowSeed + 59) % 128;
                result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = decoded[length - index - 1];
                }
            } else {
                result = decoded;
            }

            if (subtrahend > 0) {
                int index = 0;
                while (index < length) {
                    int next = messageFlowSeed + 87;
                    messageFlowState = next % 128;
                    if (next % 2 != 0) {
                        result[index] >>>= params[4];
                        index += 96;
                    } else {
                        result[index] -= params[2];
                        index++;
                    }
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** rethrow any throwable without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static char[] messageChars = {  };

}
