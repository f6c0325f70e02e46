/*
 * Sends one request off the main thread and hands the response text to a Callback on the main
 * thread. doInBackground logs the call, then builds a URI from the base URL with timestamp, token,
 * app and user ids. It signs the encoded query, appends the signature and fetches the result. It
 * logs whether the response was null, empty or non-empty, and onPostExecute passes the response,
 * possibly null, to the callback.
 */
package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import fenronor.pd.service.ServiceLoggingSettings;

import android.net.Uri;
import android.os.AsyncTask;

/** Task that sends a signed request to the server and reports the response. */
public final class UploadTask extends AsyncTask {
    /**
     * Receives the raw response on the main thread; the result is null when the fetch returned
     * null.
     */
    public interface Callback {
        void onResult(String result);
    }

    private final SignedRequest signer;
    private String appId;
    private String userId;
    private final Callback callback;

    public UploadTask(
            String serverUrlBase, String authToken, String appId, String userId, Callback callback) {
        this.appId = appId;
        this.userId = userId;
        this.callback = callback;
        // The signer only carries the base URL and token; the actual signing is done by
        // PayloadSigner in doInBackground.
        this.signer = new SignedRequest(serverUrlBase, authToken);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // The log tag and message come from decodeString, which also updates the shared counter
        // and offset fields.
        FileLogger.getInstance()
                .log(
                        ServiceLoggingSettings.LogType.NETWORK,
                        decodeString(-24, (byte) 0, (short) 0, -14821170, 1818746942).intern(),
                        decodeString(-24, (byte) 0, (short) 0, -14821158, 1818746954).intern());
        SignedRequest p = signer;
        String appId = this.appId;
        String userId = this.userId;

        Uri uri =
                Uri.parse(p.baseUrl)
                        .buildUpon()
                        .appendQueryParameter(
                                "timestamp",
                                String.valueOf(System.currentTimeMillis()))
                        .appendQueryParameter("token", p.token)
                        .appendQueryParameter("app_id", appId)
                        .appendQueryParameter("user_id", userId)
                        .build();
        // The signature covers the encoded query exactly as built, so adding, removing or
        // reordering parameters above changes what is signed.
        String signature = PayloadSigner.sign(uri.getEncodedQuery());
        // The signature is appended last, after the signed text, and the full URI is fetched with
        // a 90000 timeout.
        String retval =
                GeoLookup.fetch(
                        uri.buildUpon()
                                .appendQueryParameter("signature", signature)
                                .build()
                                .toString(),
                        90000);
        FileLogger.getInstance()
                .log(
                        ServiceLoggingSettings.LogType.NETWORK,
                        decodeString(-24, (byte) 0, (short) 0, -14821170, 1818746942).intern(),
                        decodeString(-24, (byte) 0, (short) 0, -14821156, 1818746986).intern(),
                        retval == null
                                ? decodeString(-24, (byte) 0, (short) 0, -14821145, 1818747006).intern()
                                : (retval.length() == 0
                                        ? decodeString(-24, (byte) 0, (short) 0, -14821154, 1818747010).intern()
                                        : decodeString(-24, (byte) 0, (short) 0, -14821152, 1818747015).intern()));
        return retval;
    }

    @Override
    protected final void onPostExecute(Object object) {
        String result = (String) object;
        // The callback runs after the superclass handler and receives the same string.
        super.onPostExecute(result);
        callback.onResult(result);
    }

    /**
     * Source of the per-char steps that decodeString adds to the previous char; each entry is read
     * as a signed byte.
     */
    private static byte[] keyTable = {
        -11, -26, -49, -8, 18, 13, -16, 3, -14, 3, -4, 27, 9, 1, 14, -16, 4, 12, -13, 82, -68, -1,
        -9, 7, -2, -10, 83, -69, -3, -12, 84, -68, -10, 9, -14, 83, -79, -5, 84, -84, -1, 6, 13, 1,
        -3, 10, 73, -84, 8, -9, 2, 14, -13, 82, -12, -57, -9, -1, 11, 68, -76, 0, 11, -2, -19, 0,
        -9, 7, -18, 5, 4, 3, 8, -15, -19, 19, -3, 68, -84, 5, 8
    };

    /**
     * counter and offset are static and rewritten during every decodeString call, so their values
     * carry over between calls.
     */
    private static int counter = 0;

    private static int offset = 1;

    private static int key2 = 23;

    private static int seed = -1818746942;

    private static int key1 = 14821255;

    /** Decodes an obfuscated string stored as running deltas in the key table. */
    private static String decodeString(
            int keyIndex, byte xorKey, short delta, int dataIndex, int keyIndex2) {
        StringBuilder builder = new StringBuilder();

        int dataLength = key2 + keyIndex;
        boolean whatever = dataLength == -1 ? true : false;

        if (whatever) {
            if (keyTable != null) {
                int i = counter + 105;
                offset = i % 128;
                if (i % 2 == 0) {
                    dataLength = (byte) (keyTable[keyIndex2 << seed] << key2);
                } else {
                    dataLength = (byte) (keyTable[seed + keyIndex2] + key2);
                }
            } else {
                dataLength = (short) (((short[]) null)[seed + keyIndex2] + key2);
            }
        }

        // A length of zero or less returns an empty string.
        if (dataLength > 0) {
            int i = (seed + ((dataLength - 2 + keyIndex2)));
            if (whatever) {
                int j = counter + 51;
                offset = j % 128;
                i = j % 2 == 0 ? i + 1 : i + 1;
            }
            char nextChar = (char) (dataIndex + key1);
            builder.append(nextChar);
            int j = offset + 47;
            counter = j % 128;
            for (int k = (j % 2 == 0 ? 1 : 1); k < dataLength; k++) {
                if (keyTable != null) {
                    nextChar = (char) (((byte) (keyTable[i--] + delta) ^ xorKey) + nextChar);
                } else {
                    nextChar = (char) (((short) (((short[]) null)[i--] + delta) ^ xorKey) + nextChar);
                    int k2 = counter + 63;
                    offset = k2 % 128;
                }
                builder.append(nextChar);
                int k1 = offset + 7;
                counter = k1 % 128;
            }
        }

        return builder.toString();
    }
}
