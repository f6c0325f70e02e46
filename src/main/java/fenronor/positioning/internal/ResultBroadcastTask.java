/*
 * Runs one lookup off the main thread and broadcasts its answer. doInBackground hands the
 * parameters to buildSignedUrl, which builds a query string from two URL-encoded values, the
 * constructor's action and a suffix, then calls GeoLookup.fetchConcat with it. The returned array
 * carries the response, the caller's Intent and the action to onPostExecute. That method stores
 * the response as an extra on the Intent, under a name chosen from the action, and sends it with
 * the stored Context. The private decode helper rebuilds every literal used for those names and
 * query pieces from cipherTable.
 */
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
    /**
     * Holds 135 chars. Each decode call reads length entries starting at offset, and the widest
     * span used, offset 123 with length 12, ends exactly at the last entry.
     */
    private static char[] cipherTable = {
        '\u0072', '\u2503', '\u4aba', '\u7057', '\u95ea', '\uba8d', '\ue001', '\u0595', '\u2b57',
        '\u50f3', '\u7593', '\u9b01', '\uc0a7', '\ue64a', '\u0bfd', '\u3094', '\u5607', '\uce59',
        '\ueb35', '\u8482', '\ube71', '\uc604', '\ue375', '\u8ccc', '\ub621', '\u539c', '\u7cfb',
        '\u2677', '\uc3db', '\ued23', '\u968f', '\ub3e9', '\u5d7b', '\u06da', '\u2031', '\ucd8c',
        '\uf6eb', '\u9049', '\ubdd3', '\u6733', '\u0090', '\u2df7', '\u5810', '\u7d2f', '\u1296',
        '\u2873', '\ucdd4', '\ue2a5', '\ub822', '\u5d8a', '\u7371', '\u0884', '\u0026', '\u250a',
        '\u4aad', '\u7046', '\u95c7', '\uba9a', '\ue001', '\u05ad', '\u2b0d', '\u71f1', '\u5496',
        '\u3b2e', '\u01ae', '\u0026', '\u250a', '\u4aa3', '\u705c', '\u95ff', '\uba97', '\ue010',
        '\u05bf', '\u2b54', '\u50f3', '\u75a3', '\u9b06', '\uc0ac', '\ue613', '\u0026', '\u2514',
        '\u4aa9', '\u7043', '\u95c7', '\uba8a', '\ue01d', '\u05ba', '\u2b55', '\u50ab', '\uae7e',
        '\u8b48', '\ue4f5', '\ude18', '\u3ba9', '\u14c7', '\u4e52', '\uabe6', '\u8555', '\u0072',
        '\u2503', '\u4abf', '\u7057', '\u95ea', '\uba88', '\ue001', '\u05ae', '\uaa5f', '\u8f3a',
        '\ue09c', '\uda60', '\u3fdf', '\u10a4', '\u4a38', '\uaf97', '\u9663', '\ub306', '\udca0',
        '\ue66f', '\u03f2', '\u2c82', '\u761e', '\u93a9', '\ubd4b', '\u0073', '\u2503', '\u4aad',
        '\u7040', '\u95fb', '\uba96', '\ue036', '\u05af', '\u2b43', '\u50e3', '\u7590', '\u9b16'
    };
    /**
     * Multiplied by the character index in decode, so the pad applied to each char changes with
     * its position.
     */
    private static long cipherKey = -5209919190214105754L;
    /**
     * Kept for the sendBroadcast call in onPostExecute, which runs after the background work
     * finishes.
     */
    private Context context;
    /**
     * Goes into the query string and is passed back to onPostExecute, where it picks the name of
     * the extra.
     */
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
        // Indexes follow the array built in buildSignedUrl: response, Intent, action. On an
        // encoding failure slot 0 is null, and the Intent is still broadcast carrying a null
        // extra.
        String result = (String) parts[0];
        Intent intent = (Intent) parts[1];

        String resultAction = (String) parts[2];
        // The comparison ignores case; the two paths in case 0 differ only in the decode arguments
        // used to form the extra name.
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
            // Expected layout is three Strings and then an Intent at index 3. Other types fail
            // with ClassCastException, which this method does not catch.
            String firstValue = (String) params[0];
            String secondValue = (String) params[1];
            String suffix = (String) params[2];
            Intent intent = (Intent) params[3];
            // Default path segment, replaced only when the action matches the decoded constant,
            // ignoring case.
            String pathSegment = decode('\0', 17, 0).intern();
            switch (action.equalsIgnoreCase(decode('\uce3a', 4, 17).intern()) ? 8 : 57) {
                case 8:
                    pathSegment = decode('\uc676', 21, 21).intern();
                    break;
                default:
                    break;
            }
            // The replace affects spaces that are still present after encoding, such as those in
            // the action or suffix. URLEncoder has already turned spaces in the two encoded values
            // into plus signs.
            String query = new StringBuilder().append(decode('\u582f', 10, 42).intern()).append(pathSegment)
                    .append(decode('\0', 9, 52).intern()).append(URLEncoder.encode(firstValue, decode('\u71a4', 4, 61).intern()))
                    .append(decode('\0', 14, 65).intern()).append(URLEncoder.encode(secondValue, decode('\u71a4', 4, 61).intern()))
                    .append(decode('\0', 10, 79).intern()).append(action).append(decode('\uae58', 9, 89).intern()).append(suffix)
                    .toString().replace(' ', '_');
            String key = GeoLookup.keyName;
            decode('\0', 8, 98).intern();
            result = new Object[]{GeoLookup.fetchConcat(key, query, 80000), intent, action};
        } catch (UnsupportedEncodingException unused) {
            return new Object[]{null, params[3], action};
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
                    // Each char is the table entry XORed with index times cipherKey and with mask,
                    // then cut to its low 16 bits by the char cast; at index 0 only the mask is
                    // applied.
                    data[index] = (char) (cipherTable[offset + index] ^ index * cipherKey ^ mask);
                    index++;
                    state = flowSelector + 83;
                    flowCounter = state % 128;
                    continue;
            }
        }
    }
}
