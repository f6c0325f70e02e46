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
        dialog.setTitle("Create a shortcut");
        dialog.setMessage("A \"Find My Car\" shortcut will be added to your home screen. Tap it after you have parked to be guided back to the place where you left your car. Continue?");
        dialog.setButton("Create", new DialogInterface.OnClickListener() {
            private static int clickState = 0;
            private static int clickSeed = 1;
            private static char[] keyChars = {
                '\u0063', '\u8aee', '\u156f', '\u9fad', '\u2a65', '\ub4eb', '\u3f62', '\uc9f5',
                '\u5467', '\udee0', '\u696e', '\uf3a5', '\u7e60', '\u08ec', '\u937b', '\u1de1',
                '\ua873', '\u32f9', '\ubd77', '\u47e1', '\ud23a', '\u5cf4', '\ue775', '\u71e3',
                '\ufc71', '\u86f6', '\u1174', '\u9bb5', '\u2655', '\ub0d3', '\u3b4d', '\uc5cb',
                '\u5061', '\udaed', '\u656e', '\ueffc', '\u7a77', '\u04ed', '\u8f69', '\u19f5',
                '\ua47c', '\u2eea', '\ub97f', '\u43ff', '\u0061', '\u8aef', '\u1566', '\u9ff1',
                '\u2a6b', '\ub4ec', '\u3f62', '\uc9a9', '\u5461', '\udee7', '\u697e', '\uf3ee',
                '\u7e62', '\u08f9', '\u9320', '\u1dea', '\ua868', '\u32e5', '\ubd60', '\u47f2',
                '\ud23a', '\u5ce6', '\ue77e', '\u71f8', '\ufc6a', '\u86ed', '\u1179', '\u9bee',
                '\u2668', '\ub0b3', '\u3b50', '\uc5de', '\u506d', '\udae4', '\u0046', '\u8ae8',
                '\u156c', '\u9fe7', '\u2a24', '\ub4c8', '\u3f7f', '\uc9a7', '\u544b', '\udee8',
                '\u6978', '\u7ab7', '\uf027', '\u6fa1', '\ue53c', '\u50be', '\uce35', '\u45b4',
                '\ub320', '\u2ebe', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
                '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
                '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
                '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
                '\u0000', '\u0061', '\u8aef', '\u1566', '\u9ff1', '\u2a6b', '\ub4ec', '\u3f62',
                '\uc9a9', '\u5461', '\udee7', '\u697e', '\uf3ee', '\u7e62', '\u08f9', '\u9320',
                '\u1dea', '\ua868', '\u32e5', '\ubd60', '\u47f2', '\ud23a', '\u5ce6', '\ue77e',
                '\u71f8', '\ufc6a', '\u86ed', '\u1179', '\u9bee', '\u2668', '\ub0b3', '\u3b57',
                '\uc5d1', '\u5074', '\udae4', '\u656c', '\ueff7', '\u0061', '\u8aef', '\u1566',
                '\u9ff1', '\u2a6b', '\ub4ec', '\u3f62', '\uc9a9', '\u5461', '\udee7', '\u697e',
                '\uf3ee', '\u7e62', '\u08f9', '\u9320', '\u1dee', '\ua873', '\u32e5', '\ubd7b',
                '\u47fc', '\ud27a', '\u5cbb', '\ue75b', '\u71d6', '\ufc51', '\u86d7', '\ue6e2',
                '\u6c75', '\uf3e5', '\u7972', '\ucce3', '\u5261', '\ud9ec', '\u2f64', '\uee4e',
                '\u64c5', '\ufb7a', '\u71c9', '\uc45a', '\u5afd', '\ud142', '\u27c1', '\uba5d',
                '\u0061', '\u8aef', '\u1566', '\u9ff1', '\u2a6b', '\ub4ec', '\u3f62', '\uc9a9',
                '\u5461', '\udee7', '\u697e', '\uf3ee', '\u7e62', '\u08f9', '\u9320', '\u1dea',
                '\ua868', '\u32e5', '\ubd60', '\u47f2', '\ud23a', '\u5ce6', '\ue77e', '\u71f8',
                '\ufc6a', '\u86ed', '\u1179', '\u9bee', '\u2668', '\ub0b3', '\u3b57', '\uc5dc',
                '\u506f', '\udaef', '\u657d', '\ueff1', '\u7a61', '\u04f6', '\u8f69', '\u19f2',
                '\ua47a', '\u2eea', '\ub96f', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
                '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
                '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
                '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
                '\u0000', '\u0000', '\u0000', '\u0000', '\u0053', '\u8ae9', '\u156d', '\u9ff1',
                '\u2a70', '\ub4e6', '\u3f73', '\uc9f3', '\u5428', '\udefd', '\u6965', '\uf3ab',
                '\u7e78', '\u08e5', '\u936b', '\u1daf', '\ua873', '\u32f0', '\ubd60', '\u47b3',
                '\ud272', '\u5cfc', '\ue778', '\u71f3', '\ufc7d', '\u86eb', '\u113a', '\u9be9',
                '\u2679', '\ub0ec', '\u3b6b', '\uc5fa', '\u5053', '\udad5', '\u6547', '\uefc7',
                '\u7a04', '\u04c4', '\u8f48', '\u19c3', '\ua408', '\u2eda', '\ub94f', '\u43d9',
                '\uce5a', '\u58c4', '\ue34d', '\u6dca', '\uf810', '\u82c2', '\u0d46', '\u97d2',
                '\u2246', '\uacc1', '\u3753', '\uc1d3', '\u4c16', '\u0066', '\u8ae4', '\u156c',
                '\u9ff1', '\u2a6b', '\ub4eb', '\u3f69', '\uc9f5', '\u5426', '\udef9', '\u696e',
                '\uf3a5', '\u7e7f', '\u08e8', '\u937c', '\u1df9', '\ua879', '\u32f2', '\ubd77',
                '\u47bd', '\ud25a', '\u5cf4', '\ue760', '\u71fe', '\ufc7f', '\u86f8', '\u116e',
                '\u9bfe', '\u2648', '\ub0f2', '\u3b5d', '\uc5fe', '\u5052', '\u0066', '\u8ae4',
                '\u156c', '\u9ff1', '\u2a6b', '\ub4eb', '\u3f69', '\uc9f5', '\u5426', '\udef9',
                '\u696e', '\uf3a5', '\u7e7f', '\u08e8', '\u937c', '\u1df9', '\ua879', '\u32f2',
                '\ubd77', '\u47bd', '\ud259', '\u5cfa', '\ue774', '\u71fe', '\ufc74', '\u86f0',
                '\u116e', '\u9be2', '\u264f', '\ub0f8', '\u3b6c', '\uc5e9', '\u5049', '\udac2',
                '\u6547'
            };
            private static long decodeKey = 2728583130272008833L;

            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                int defaultCase = 44;
                Intent shortcutintent = new Intent(decodeText('\0', 44, 0).intern());
                PackageItemInfo info = activity.getApplicationInfo();
                shortcutintent.putExtra(decodeText('\0', 34, 44).intern(), decodeText('\0', 11, 78).intern());
                shortcutintent.putExtra(decodeText('\u7ad3', 9, 89).intern(), false);
                ComponentName comp = new ComponentName(info.packageName, decodeText('\0', 33, 341).intern());
                shortcutintent.putExtra(decodeText('\0', 36, 129).intern(), new Intent(decodeText('\0', 26, 165).intern()).setComponent(comp));
                Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(),
                        activity.getApplicationContext().getResources().getIdentifier(activity.getApplicationContext().getPackageName()
                                + ":" + decodeText('\ue686', 8, 191).intern()
                                + "/" + decodeText('\uee27', 9, 199).intern(), null, null));
                shortcutintent.putExtra(decodeText('\0', 43, 208).intern(), icon);
                activity.sendBroadcast(shortcutintent);
                Intent commandServiceStarter = new Intent(decodeText('\0', 35, 374).intern());
                commandServiceStarter.setClassName(activity.getPackageName(), decodeText('\0', 35, 374).intern());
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
        dialog.setButton2("Not now", new DialogInterface.OnClickListener() {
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
