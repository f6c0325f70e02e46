/*
 * Records a GSM cell's id and location area code at construction and serialises them as a JSON
 * array of two {"key","value"} objects, "cid" then "lac", with values as decimal strings. The ints
 * are copied in the constructor, so later changes to the GsmCellLocation do not reach the record.
 */
package fenronor.positioning.internal;

import android.telephony.gsm.GsmCellLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class GsmCellRecord
  implements CellRecordSource
{
  private int cellId;
  private int lac;
  
  public GsmCellRecord(GsmCellLocation location)
  {
    // No range check is made: whatever getCid and getLac return is written as is.
    this.cellId = location.getCid();
    this.lac = location.getLac();
  }


    @Override
    public final JSONArray toJsonArray()
    {
        JSONArray jsonArray = new JSONArray();
        // If a put throws, the array keeps the entries added before the failure; for example, cid
        // alone if the lac entry fails.
        try {
        JSONObject jobject = new JSONObject();
        jobject.put("key","cid");
        jobject.put("value",String.valueOf(cellId));
        jsonArray.put(jobject);

        jobject = new JSONObject();
        jobject.put("key","lac");
        jobject.put("value",String.valueOf(lac));
        jsonArray.put(jobject);
        guard = (seed + 9) % 128;
        if (guard % 2 != 0) {
        }
    } catch (JSONException jsonException) {
    }
    return jsonArray;
  }


    private static int guard = 0;
      private static boolean useBytes = true;
      private static boolean useDirectKey = true;
      private static int keyOffset = 15;
      private static int seed = 1;
      private static char[] keyTable = new char[0];

    // Decodes an obfuscated string constant by reverse lookup in the key table
    private static String decodeString(int[] codes, String text, int shift, String encoded) {
        byte[] bytes;
        char[] chars;
        char[] result;
        // ISO-8859-1 maps each char to one byte, so bytes has the same length as encoded.
        if (encoded != null) {

            guard = (seed + 55) % 128;
            if (guard % 2 == 0) {

                bytes = encoded.getBytes(StandardCharsets.ISO_8859_1);
            } else
                bytes = encoded.getBytes(StandardCharsets.ISO_8859_1);
        } else {
            bytes = null;
        }
        if (text != null) {
            guard = (seed + 57) % 128;
            if (guard % 2 != 0) {
            }
            chars = text.toCharArray();
        } else {
            chars = null;
        }
        char[] table = keyTable;
        int scale = keyOffset;
        // useBytes selects the byte path; otherwise useDirectKey chooses between the text chars
        // and the codes ints. Every path reads its input back to front, so result[i] comes from
        // input[n - 1 - i]. With n = 3, result[0] uses input[2]. Each char is then looked up in
        // table and reduced by scale.
        if (!useBytes) {
            if (useDirectKey) {
                char[] decoded = new char[chars.length];
                int i = 0;
                int n = chars.length;
                while (i < n) {
                    decoded[i] = ((char) (table[chars[(n - 1 - i)] - shift] - scale));
                    i++;
                }

                guard = (seed + 55) % 128;
                if (guard % 2 != 0) {
                }
                return new String(decoded);
            }
            result = new char[codes.length];
            int k = 0;
            int m = codes.length;
            while (k < m) {

                guard = (seed + 15) % 128;
                if (guard % 2 == 0) {
                }
                result[k] = ((char) (table[codes[(m - 1 - k)] - shift] - scale));
                k++;
                guard = (seed + 5) % 128;
                if (guard % 2 != 0) {
                }
            }

            return new String(result);
        }
        // useBytes is true, so this byte path is taken and encoded must be non-null. Java bytes
        // are signed, so values above 127 become negative before shift is added to form the table
        // index.
        seed = (guard + 73) % 128;
        result = new char[bytes.length];
        int j = 0;
        int m = result.length;
        while (j < m) {
            result[j] = ((char) (table[(bytes[(m - 1 - j)] + shift)] - scale));
            j++;
        }

        return new String(result);
    }
}
