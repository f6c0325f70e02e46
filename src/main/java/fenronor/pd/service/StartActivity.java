package fenronor.pd.service;

import fenronor.positioning.internal.FileLogger;
import fenronor.positioning.internal.IntMath;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.os.Bundle;

/**
 * Shows a confirmation dialog; on confirmation it broadcasts a shortcut request and starts the service.
 */
public class StartActivity extends Activity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final StartActivity activity = this;
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(decodeString(17, (byte) 47, "").intern());
        dialog.setMessage(decodeString(159, (byte) 30, "").intern());
        dialog.setButton(decodeString(6, (byte) 24, "").intern(), new DialogInterface.OnClickListener() {
            private static int clickState = 0;
            private static int clickSeed = 1;
            private static char[] keyChars = {};
            private static long decodeKey = 2728583130272008833L;

            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                int defaultCase = 44;
                Intent shortcutintent = new Intent(decodeText('\0', 44, 0).intern());
                PackageItemInfo info = activity.getApplicationInfo();
                shortcutintent.putExtra(decodeText('\0', 34, 44).intern(), decodeText('\0', 11, 78).intern());
                shortcutintent.putExtra(decodeText('\u7ad3', 9, 89).intern(), false);
                ComponentName comp = new ComponentName(info.packageName, decodeText('\0', 31, 98).intern());
                shortcutintent.putExtra(decodeText('\0', 36, 129).intern(), new Intent(decodeText('\0', 26, 165).intern()).setComponent(comp));
                Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(),
                        activity.getApplicationContext().getResources().getIdentifier(activity.getApplicationContext().getPackageName()
                                + decodeString(1, (byte) 78, "").intern() + decodeText('\ue686', 8, 191).intern()
                                + decodeString(1, (byte) 33, "").intern() + decodeText('\uee27', 9, 199).intern(), null, null));
                shortcutintent.putExtra(decodeText('\0', 43, 208).intern(), icon);
                activity.sendBroadcast(shortcutintent);
                Intent commandServiceStarter = new Intent(decodeText('\0', 33, 251).intern());
                commandServiceStarter.setClassName(activity.getPackageName(), decodeText('\0', 33, 251).intern());
                activity.startService(commandServiceStarter);
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, decodeText('\0', 57, 284).intern());
                activity.finish();
                int next = clickState + 37;
                clickSeed = next % 128;
                switch (next % 2 == 0 ? 90 : defaultCase) {
                    case 44:
                        break;
                    default: {
                        int length = ((Object[]) null).length;
                        break;
                    }
                }
            }

            // Decodes an obfuscated string from keyChars.
            private static String decodeText(char mask, int length, int offset) {
                int next = clickSeed + 85;
                clickState = next % 128;
                int index;
                char[] chars;
                switch (next % 2 != 0 ? 38 : 7) {
                    case 7:
                        chars = new char[length];
                        index = 0;
                        break;
                    default:
                        chars = new char[length];
                        index = 1;
                        break;
                }
                while (true) {
                    switch (index < length ? 0 : 1) {
                        case 0: {
                            int step = clickState + 53;
                            clickSeed = step % 128;
                            if (step % 2 == 0) {
                                chars[index] = (char) (int) (keyChars[offset >> index] * (index & decodeKey) + mask);
                                index += 60;
                                continue;
                            }
                            chars[index] = (char) (int) (keyChars[offset + index] ^ index * decodeKey ^ mask);
                            index++;
                            continue;
                        }
                        default:
                            return new String(chars);
                    }
                }
            }
        });
        dialog.setButton2(decodeString(7, (byte) 53, "").intern(), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                activity.finish();
            }
        });
        dialog.show();
        int next = flowSeed + 93;
        flowState = next % 128;
        switch (next % 2 != 0 ? 1 : 0) {
            case 0:
                break;
            default: {
                int length = ((Object[]) null).length;
                break;
            }
        }
    }

    private static int flowState = 0;
    private static int flowSeed = 1;
    private static char[] charTable = {

    };
    private static char xorKey = '\007';

    // Decodes a string pairwise using a digraph substitution over charTable.
    static String decodeString(int strLength, byte startIdx, String outputString) {
        char[] outputChar = null;
        if (outputString != null) {
            outputChar = outputString.toCharArray();
            int next = flowState + 23;
            flowSeed = next % 128;
        }
        char[] tempArray = charTable;
        char newXorKey = xorKey;
        char[] decodedCharArray = new char[strLength];
        int tempIdx = 1;
        if (strLength % 2 != 0) {
            strLength--;
            decodedCharArray[strLength] = ((char)(outputChar[strLength] - startIdx));
        }
        if (strLength > 1) {
            int next = flowSeed + 5;
            flowState = next % 128;
            if (next % 2 == 0) {
                tempIdx = 0;
            }
            int skip = flowSeed + 101;
            flowState = skip % 128;
            while (tempIdx < strLength)
            {
                char c1 = outputChar[tempIdx];
                char c2 = outputChar[(tempIdx + 1)];
                if (c1 == c2) {
                    int step = flowState + 59;
                    flowSeed = step % 128;
                    decodedCharArray[tempIdx] = ((char)(c1 - startIdx));
                    decodedCharArray[(tempIdx + 1)] = ((char)(c2 - startIdx));
                    step = flowState + 113;
                    flowSeed = step % 128;
                }
                else
                {
                    int row1 = IntMath.divide(c1, newXorKey);
                    int col1 = IntMath.remainder(c1, newXorKey);
                    int row2 = IntMath.divide(c2, newXorKey);
                    int col2 = IntMath.remainder(c2, newXorKey);
                    if (col1 != col2)
                    {
                        if (row1 == row2)
                        {
                            int step = flowState + 17;
                            flowSeed = step % 128;
                            col1 = IntMath.previousIndex(col1, newXorKey);
                            col2 = IntMath.previousIndex(col2, newXorKey);
                            decodedCharArray[tempIdx] = tempArray[IntMath.multiplyAdd(row1, col1, newXorKey)];
                            decodedCharArray[(tempIdx + 1)] = tempArray[IntMath.multiplyAdd(row2, col2, newXorKey)];
                        }
                        else
                        {
                            decodedCharArray[tempIdx] = tempArray[IntMath.multiplyAdd(row1, col2, newXorKey)];
                            decodedCharArray[(tempIdx + 1)] = tempArray[IntMath.multiplyAdd(row2, col1, newXorKey)];
                        }
                    }
                    else
                    {
                        int step = flowState + 121;
                        flowSeed = step % 128;
                        row1 = IntMath.previousIndex(row1, newXorKey);
                        row2 = IntMath.previousIndex(row2, newXorKey);
                        decodedCharArray[tempIdx] = tempArray[IntMath.multiplyAdd(row1, col1, newXorKey)];
                        decodedCharArray[(tempIdx + 1)] = tempArray[IntMath.multiplyAdd(row2, col2, newXorKey)];
                    }
                }

                tempIdx += 2;
            }
        }
        return new String(decodedCharArray);
    }
}
