/*
 * Answers a query broadcast with a reply broadcast whose "host" extra carries the owning service's
 * package name. Both action strings come from StringPool. Each call's elapsed time is recorded
 * through MobilityService.addCycleTime, whether or not the action matched.
 */
package fenronor.pd.service;

import fenronor.positioning.internal.StringPool;
import fenronor.positioning.internal.XteaCipher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HostQueryReceiver extends BroadcastReceiver {
    private MobilityService service;
    private static int flowCounter = 0;
    private static int flowState = 1;
    private static int[] cipherKey = {};

    HostQueryReceiver(MobilityService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int step = flowCounter + 119;
        flowState = step % 128;
        long nanoTime = System.nanoTime();
        if (intent.getAction().equals(StringPool.QUERY_ACTION)) {
            Intent reply = new Intent(StringPool.REPLY_ACTION);
            reply.putExtra("host", service.getPackageName());
            service.sendBroadcast(reply);
            step = flowCounter + 17;
            flowState = step % 128;
        }
        MobilityService.addCycleTime(nanoTime);
    }

    // Decodes an obfuscated string stored as pairs of ints, four chars per block.
    private static String decodeString(int[] data, int length) {
        // Each int packs two chars, the high 16 bits first and then the low 16. Two ints therefore
        // form one 4-char block, which XteaCipher.xteaBlock processes with the flag false.
        char[] block = new char[4];
        // Two chars per int: a 4-int array gives an 8-char buffer. The final String keeps only the
        // first length chars, so any block padding is dropped.
        char[] result = new char[data.length << 1];
        // A clone of cipherKey is handed to xteaBlock, so the static array itself is never passed
        // out.
        int[] key = cipherKey.clone();
        int step = flowCounter + 117;
        flowState = step % 128;
        // pos advances by 2 and reads data[pos + 1], so data must have an even length.
        for (int pos = 0; pos < data.length; pos += 2) {
            step = flowCounter + 85;
            flowState = step % 128;
            block[0] = (char) (data[pos] >> 16);
            block[1] = (char) data[pos];
            block[2] = (char) (data[pos + 1] >> 16);
            block[3] = (char) data[pos + 1];
            XteaCipher.xteaBlock(block, key, false);
            result[pos << 1] = block[0];
            result[(pos << 1) + 1] = block[1];
            result[(pos << 1) + 2] = block[2];
            result[(pos << 1) + 3] = block[3];
        }
        String str = new String(result, 0, length);
        step = flowCounter + 21;
        flowState = step % 128;
        return str;
    }
}
