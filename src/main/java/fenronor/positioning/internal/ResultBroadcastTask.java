package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ResultBroadcastTask extends AsyncTask<Object, Integer, Object[]> {
    // Control-flow state that selects between branches
    private static int flowSelector = 0;
    private static int flowCounter = 1;
    private static char[] cipherTable = {};
    private static long cipherKey = -5209919190214105754L;
    private Context context;
    private String action;

    @Override
    protected final Object[] doInBackground(Object... objects) {
        int state = flowCounter + 13;
        flowSelector = state % 128;
        Object[] result = buildSignedUrl(objects);
        state = flowCounter + 35;
        flowSelector = state % 128;
        return result;
    }

    @Override
    protected final void onPostExecute(Object[] parts) {
        int state = flowCounter + 95;
        flowSelector = state % 128;
        super.onPostExecute(parts);
        String result = (String) parts[0];
        Intent intent = (Intent) parts[1];

        String resultAction = (String) parts[2];
        switch (resultAction.equalsIgnoreCase(decode('\uaa33', 8, 106).intern()) ? 0 : 1) {
            case 0:
                state = flowCounter + 101;
                flowSelector = state % 128;
                if (state % 2 != 0) {
                    intent.putExtra(decode('\u960f', 79, 19).intern(), result);
                } else {
                    intent.putExtra(decode('\u960f', 9, 114).intern(), result);
                }
                break;
            default:
                intent.putExtra(decode('\0', 12, 123).intern(), result);
                break;
        }
        context.sendBroadcast(intent);
        state = flowCounter + 113;
        flowSelector = state % 128;
    }

    public ResultBroadcastTask(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    private Object[] buildSignedUrl(Object... params) {
        int state = flowCounter + 53;
        flowSelector = state % 128;
        Object[] result;
        try {
            String firstValue = (String) params[0];
            String secondValue = (String) params[1];
            String suffix = (String) params[2];
            Intent intent = (Intent) params[3];
            String pathSegment = decode('\0', 17, 0).intern();
            switch (action.equalsIgnoreCase(decode('\uce3a', 4, 17).intern()) ? 8 : 57) {
                case 8:
                    pathSegment = decode('\uc676', 21, 21).intern();
                    break;
                default:
                    break;
            }
            String query = new StringBuilder().append(decode('\u582f', 10, 42).intern()).append(pathSegment)
                    .append(decode('\0', 9, 52).intern()).append(URLEncoder.encode(firstValue, decode('\u71a4', 4, 61).intern()))
                    .append(decode('\0', 14, 65).intern()).append(URLEncoder.encode(secondValue, decode('\u71a4', 4, 61).intern()))
                    .append(decode('\0', 10, 79).intern()).append(action).append(decode('\uae58', 9, 89).intern()).append(suffix)
                    .toString().replace(' ', '_');
            String key = GeoLookup.keyName;
            decode('\0', 8, 98).intern();
            result = new Object[]{GeoLookup.fetchConcat(key, query, 80000), intent, action};
        } catch (UnsupportedEncodingException unused) {
            return new Object[]{null, params[2], action};
        }
        state = flowSelector + 99;
        flowCounter = state % 128;
        return result;
    }

    // Decodes an obfuscated string constant from the cipher table
    private static String decode(char mask, int length, int offset) {
        int state = flowCounter + 23;
        flowSelector = state % 128;
        char[] data = new char[length];
        int index = 0;
        while (true) {
            switch (index < length ? 0 : 1) {
                case 1:
                    return new String(data);
                default:
                    data[index] = (char) (cipherTable[offset + index] ^ index * cipherKey ^ mask);
                    index++;
                    state = flowSelector + 83;
                    flowCounter = state % 128;
                    continue;
            }
        }
    }
}
