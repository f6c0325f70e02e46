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
    private static char[] cipherData = {};
    private static long cipherKey = 6986967876004003909L;

    public static void sendFixBroadcast(Context context, int limit, boolean fake, LocationStore locationStore) {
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
                if (!list.isEmpty()) {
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
        Intent intent = new Intent(decode('\0', 56, 195).intern());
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
