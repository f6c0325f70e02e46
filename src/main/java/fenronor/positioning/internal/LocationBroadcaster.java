package fenronor.positioning.internal;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationBroadcaster {
    private static int branchCounter = 0;
    private static int branchState = 1;
    private static char[] cipherData = {
        '\u0031', '\uc070', '\u80ba', '\u40ff', '\u0124', '\uc169', '\u81ae', '\u41d3', '\u0218',
        '\uc25d', '\u8282', '\u42c7', '\u030c', '\u0034', '\uc075', '\u80a4', '\u40f8', '\u0125',
        '\uc16b', '\u81a9', '\u41d4', '\u021e', '\u6b99', '\uabc6', '\ueb0a', '\u2b55', '\u6a90',
        '\uaadd', '\uea1f', '\u2a6e', '\u69ab', '\ua9ed', '\u0035', '\u0030', '\uc06b', '\u80ba',
        '\u4513', '\u854a', '\uc59a', '\u05c1', '\ub718', '\u774a', '\u3786', '\u002c', '\uc074',
        '\u80bf', '\u40ff', '\u0124', '\uc169', '\u81ae', '\u41d3', '\u0218', '\uc25b', '\u8282',
        '\u42c7', '\u030c', '\uc3b1', '\u002c', '\uc071', '\u80ba', '\u40e1', '\u0123', '\uc168',
        '\u81ac', '\u41db', '\u021f', '\uc25b', '\u002c', '\uc068', '\u80bd', '\u40fb', '\u013a',
        '\uc169', '\u81ae', '\u41d5', '\u0218', '\uc25a', '\u8286', '\u002c', '\uc070', '\u002c',
        '\uc075', '\u80a4', '\u40ff', '\u002c', '\uc068', '\u80bb', '\u40e1', '\u0124', '\u6f45',
        '\uaf4b', '\uef93', '\u2fd5', '\u002c', '\uc074', '\u80bf', '\u40ff', '\u0124', '\uc169',
        '\u81ae', '\u41d3', '\u0219', '\uc25f', '\u8282', '\u42c7', '\u030c', '\uc3b1', '\u002c',
        '\uc071', '\u80ba', '\u40e1', '\u0123', '\uc168', '\u81ac', '\u41da', '\u021f', '\uc25b',
        '\ue70d', '\u2749', '\u679c', '\ua7da', '\ue61b', '\u2648', '\u668f', '\ua6f4', '\ue538',
        '\u257b', '\u65a7', '\u2ad1', '\uea88', '\uaa59', '\u6a02', '\u002c', '\uc068', '\u80bb',
        '\u40e1', '\u0124', '\u0063', '\uc029', '\u80e3', '\u40aa', '\u017a', '\uc12d', '\u81ca',
        '\u418a', '\u0245', '\uc208', '\u08ee', '\uc8a6', '\u887c', '\u006c', '\uc02a', '\u80e4',
        '\u40a8', '\ud924', '\u1963', '\u59ac', '\u99ff', '\ud823', '\u187d', '\u58b8', '\u98df',
        '\u006c', '\uc02a', '\u80e9', '\u40ae', '\u0160', '\uc130', '\u81f1', '\u418d', '\u027c',
        '\uc204', '\u82df', '\u4292', '\u320c', '\uf24a', '\ub290', '\u72d5', '\u330f', '\u0062',
        '\uc020', '\u80eb', '\u40bd', '\u017d', '\uc137', '\u81f9', '\u0070', '\uc037', '\u80e5',
        '\u40b9', '\u017d', '\uc13d', '\u81fb', '\u4191', '\uf03b', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\uda4d',
        '\u1a15', '\u5ade', '\u9a93', '\udb5e', '\u1b14', '\u5bc6', '\u9bb7', '\ud861', '\u1827',
        '\u56c3', '\u968b', '\ud651', '\u1609', '\u57cf', '\u9783', '\ud755', '\u1729', '\u006c',
        '\uc02a', '\u80e4', '\u40a8', '\u017d', '\uc12d', '\u81eb', '\u4187', '\u024d', '\u0061',
        '\uc026', '\u80e9', '\u40ba', '\u0166', '\uc138', '\u81fd', '\u419a', '\u006c', '\uc02a',
        '\u80e9', '\u40ae', '\u0160', '\uc130', '\u81f1', '\u418d', '\u027c', '\uc204', '\u82df',
        '\u4292', '\uc92e', '\u0968', '\u49b2', '\u89f7', '\uc82d', '\u0062', '\uc020', '\u80eb',
        '\u40bd', '\u017d', '\uc137', '\u81f9', '\u794c', '\ub90b', '\uf9d9', '\u3985', '\u7841',
        '\ub801', '\uf8c7', '\u38ad', '\u0066', '\uc020', '\u80e4', '\u40bd', '\u017b', '\uc137',
        '\u81f1', '\u4191', '\u0206', '\uc21d', '\u82d6', '\u42d9', '\u034f', '\uc3e4', '\u83b4',
        '\u447d', '\u0439', '\uc4f6', '\u84bf', '\u4531', '\u050d', '\uc5c7', '\u859a', '\u4656',
        '\u0616', '\uc6c9', '\u872c', '\u470b', '\u07c3', '\uc792', '\u8857', '\u480f', '\u08e9',
        '\uc8aa', '\u8964', '\u4930', '\u09f2', '\uc9b0', '\u8a66', '\u4ac6', '\u0a9b'
    };
    private static long cipherKey = 6986967876004003909L;

    public static void sendFixBroadcast(Context context, int limit, boolean fake, SignalCoordinator locationStore) {
        String separator = decode('\uf017', 1, 194).intern();
        String firstMillis = "";
        String firstScaled = "";
        String secondScaled = "";
        String floatValues = "";
        String secondMillis = "";
        String thirdRaw = "";
        String firstRaw = "";
        String secondRaw = "";
        if (fake) {
            // Fixed sample values, each built from three encoded parts
            String firstMillisHead = new StringBuilder().append("").append(decode('\0', 13, 0).intern()).toString();
            String firstScaledHead = new StringBuilder().append("").append(decode('\0', 9, 13).intern()).toString();
            String secondScaledHead = new StringBuilder().append("").append(decode('\u6bb4', 10, 22).intern()).toString();
            String floatValuesHead = new StringBuilder().append("").append(decode('\0', 1, 32).intern()).toString();
            String secondMillisHead = new StringBuilder().append("").append(decode('\0', 13, 0).intern()).toString();
            String firstRawHead = new StringBuilder().append("").append(decode('\0', 3, 33).intern()).toString();
            String secondRawHead = new StringBuilder().append("").append(decode('\u453e', 4, 36).intern()).toString();
            String thirdRawHead = new StringBuilder().append("").append(decode('\ub77f', 3, 40).intern()).toString();
            String firstMillisBody = new StringBuilder().append(firstMillisHead).append(decode('\0', 14, 43).intern()).toString();
            String firstScaledBody = new StringBuilder().append(firstScaledHead).append(decode('\0', 10, 57).intern()).toString();
            String secondScaledBody = new StringBuilder().append(secondScaledHead).append(decode('\0', 11, 67).intern()).toString();
            String floatValuesBody = new StringBuilder().append(floatValuesHead).append(decode('\0', 2, 78).intern()).toString();
            String secondMillisBody = new StringBuilder().append(secondMillisHead).append(decode('\0', 14, 43).intern()).toString();
            String firstRawBody = new StringBuilder().append(firstRawHead).append(decode('\0', 4, 80).intern()).toString();
            String secondRawBody = new StringBuilder().append(secondRawHead).append(decode('\0', 5, 84).intern()).toString();
            String thirdRawBody = new StringBuilder().append(thirdRawHead).append(decode('\u6f69', 4, 89).intern()).toString();
            firstMillis = new StringBuilder().append(firstMillisBody).append(decode('\0', 14, 93).intern()).toString();
            firstScaled = new StringBuilder().append(firstScaledBody).append(decode('\0', 10, 107).intern()).toString();
            secondScaled = new StringBuilder().append(secondScaledBody).append(decode('\ue721', 11, 117).intern()).toString();
            floatValues = new StringBuilder().append(floatValuesBody).append(decode('\0', 2, 78).intern()).toString();
            secondMillis = new StringBuilder().append(secondMillisBody).append(decode('\0', 14, 93).intern()).toString();
            firstRaw = new StringBuilder().append(firstRawBody).append(decode('\u2afd', 4, 128).intern()).toString();
            secondRaw = new StringBuilder().append(secondRawBody).append(decode('\0', 5, 132).intern()).toString();
            thirdRaw = new StringBuilder().append(thirdRawBody).append(decode('\u6f69', 4, 89).intern()).toString();
        } else {
            if (locationStore == null) {
                return;
            }
            FixQuery select = locationStore.firstSource;
            SQLiteDatabase readableDatabase = locationStore.dispatcher.getReadableDatabase();
            List<String> list;
            if (readableDatabase != null) {
                list = select.fetchPending(limit, readableDatabase);
            } else {
                int step = branchCounter + 93;
                branchState = step % 128;
                list = null;
            }
            try {
                if (list != null && !list.isEmpty()) {
                    JSONObject object = new JSONObject(list.get(0));
                    firstMillis = new StringBuilder().append("")
                            .append((long) (object.getDouble(decode('\0', 10, 137).intern()) * 1000.0)).toString();
                    firstScaled = new StringBuilder().append("")
                            .append(object.getInt(decode('\u0882', 3, 147).intern()) / 1E06).toString();
                    secondScaled = new StringBuilder().append("")
                            .append(object.getInt(decode('\0', 4, 150).intern()) / 1E06).toString();
                    floatValues = new StringBuilder().append("")
                            .append((float) object.getDouble(decode('\ud945', 8, 154).intern())).toString();
                    secondMillis = new StringBuilder().append("")
                            .append((long) (object.getDouble(decode('\0', 12, 162).intern()) * 1000.0)).toString();
                    firstRaw = new StringBuilder().append("").append(object.get(decode('\u327f', 5, 174).intern())).toString();
                    secondRaw = new StringBuilder().append("").append(object.get(decode('\0', 7, 179).intern())).toString();
                    thirdRaw = new StringBuilder().append("").append(object.get(decode('\0', 8, 186).intern())).toString();
                    for (int index = 1; index < list.size(); index++) {
                        object = new JSONObject(list.get(index));
                        firstMillis = new StringBuilder().append(firstMillis).append(separator)
                                .append((long) (object.getDouble(decode('\0', 10, 137).intern()) * 1000.0)).toString();
                        firstScaled = new StringBuilder().append(firstScaled).append(separator)
                                .append(object.getInt(decode('\u0882', 3, 147).intern()) / 1E06).toString();
                        secondScaled = new StringBuilder().append(secondScaled).append(separator)
                                .append(object.getInt(decode('\0', 4, 150).intern()) / 1E06).toString();
                        floatValues = new StringBuilder().append(floatValues).append(separator)
                                .append((float) object.getDouble(decode('\ud945', 8, 154).intern())).toString();
                        secondMillis = new StringBuilder().append(secondMillis).append(separator)
                                .append((long) (object.getDouble(decode('\0', 12, 162).intern()) * 1000.0)).toString();
                        firstRaw = new StringBuilder().append(firstRaw).append(separator)
                                .append(object.get(decode('\u327f', 5, 174).intern())).toString();
                        secondRaw = new StringBuilder().append(secondRaw).append(separator)
                                .append(object.get(decode('\0', 7, 179).intern())).toString();
                        thirdRaw = new StringBuilder().append(thirdRaw).append(separator)
                                .append(object.get(decode('\0', 8, 186).intern())).toString();
                        int step = branchCounter + 31;
                        branchState = step % 128;
                    }
                }
            } catch (JSONException e) {
                // A malformed entry stops parsing; the values collected so far are still sent
            }
        }
        Intent intent = new Intent(decode('\0', 41, 318).intern());
        intent.putExtra(decode('\uda39', 10, 251).intern(), firstMillis);
        intent.putExtra(decode('\u56af', 8, 261).intern(), firstScaled);
        intent.putExtra(decode('\0', 9, 269).intern(), secondScaled);
        intent.putExtra(decode('\0', 8, 278).intern(), floatValues);
        intent.putExtra(decode('\0', 12, 286).intern(), secondMillis);
        intent.putExtra(decode('\uc95d', 5, 298).intern(), firstRaw);
        intent.putExtra(decode('\0', 7, 303).intern(), secondRaw);
        intent.putExtra(decode('\u793c', 8, 310).intern(), thirdRaw);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    // XORs a slice of the cipher data with the position-scaled key and the given char
    private static String decode(char key, int length, int offset) {
        int step = branchState + 53;
        branchCounter = step % 128;
        char[] chars = new char[length];
        int next = branchState + 31;
        branchCounter = next % 128;
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (cipherData[offset + index] ^ index * cipherKey ^ key);
        }
        return new String(chars);
    }
}
