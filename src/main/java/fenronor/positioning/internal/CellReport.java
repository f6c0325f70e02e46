/*
 * Wraps an optional CellRecordSource together with a validity flag and a signal count, and
 * serialises them as one JSON array. The array holds the source's own entries followed by a
 * "signalStrength" entry whose value is count written as a decimal string. With no source, the
 * result is an empty array, so the signal value is dropped as well.
 */
package fenronor.positioning.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellReport
{
  CellRecordSource source;
  boolean valid;
  int count;
  
  public final JSONArray toJsonArray()
  {
      JSONArray jsonArray;
      seedIndex = (nextSeed + 29) % 128;
      if (source == null) {
          return new JSONArray();
      }
      // The signal entry is appended to the array the source returned rather than to a new one.
      jsonArray = source.toJsonArray();
      try {
          JSONObject valueJson = new JSONObject();
          valueJson.put("key".intern(), "signalStrength"
                  .intern());
          valueJson.put("value".intern(), String.valueOf(count));
          jsonArray.put(valueJson);
      } catch (JSONException jsonException) {
          return jsonArray;
      }
      seedIndex = (nextSeed + 97) % 128;
      return jsonArray;
  }

    private static char keyChar = '\004';
    private static int nextSeed = 1;
    private static int seedIndex = 0;
    private static char[] keyTable = new char[0];

    // Decodes an obfuscated string constant pair by pair through the key grid
    private static String decodeString(int len, byte enc_key, String inputStr) {
        char[] chars;
        if (inputStr != null) {
            nextSeed = (seedIndex + 43) % 128;
            if (nextSeed % 2 == 0)
                chars = inputStr.toCharArray();

            else
                chars = inputStr.toCharArray();
        } else {
            chars = null;
        }
        char[] key = keyTable;
        char rows = keyChar;
        char[] result = new char[len];
        // An odd length decodes the final char on its own by subtracting enc_key, and len is
        // reduced so the pair loop sees only full pairs. For example, length 5 decodes index 4
        // alone, then the pairs (0,1) and (2,3).
        if (len % 2 != 0) {
            len--;
            result[len] = ((char) (chars[len] - enc_key));
        }
        if (len > 1) {
            for (int i = 0; i< len; i += 2) {
                char c1 = chars[i];
                char c2 = chars[(i+ 1)];
                int r1;
                int r2;
                int r3;
                int r4;
                // Identical chars in a pair are each just shifted down by enc_key.
                if (c1 == c2) {
                    result[i] = ((char) (c1 - enc_key));
                    result[(i+ 1)] = ((char) (c2 - enc_key));
                } else {
                    // Otherwise each char is split by IntMath into two components against rows.
                    // When the second components match, both first components pass through
                    // previousIndex. When the first components match, both second components do.
                    // Otherwise the components are crossed.
                    r1 = IntMath.divide(c1, rows);
                    r2 = IntMath.remainder(c1, rows);
                    r3 = IntMath.divide(c2, rows);
                    r4 = IntMath.remainder(c2, rows);
                    if (r2 == r4) {
                        r1 = IntMath.previousIndex(r1, rows);
                        r3 = IntMath.previousIndex(r3, rows);
                        int r1_value = IntMath.multiplyAdd(r1, r2, rows);
                        int r2_value = IntMath.multiplyAdd(r3, r4, rows);
                        result[i] = key[r1_value];
                        result[i + 1] = key[r2_value];
                        nextSeed = (seedIndex + 73) % 128;
                    } else if(r1 == r3) {
                        nextSeed = (seedIndex + 9) % 128;
                        r2 = IntMath.previousIndex(r2, rows);
                        r4 = IntMath.previousIndex(r4, rows);
                        result[i] = key[IntMath.multiplyAdd(r1, r2, rows)];
                        result[(i+1)] = key[IntMath.multiplyAdd(r3, r4, rows)];
                    } else {
                        result[i] = key[IntMath.multiplyAdd(r1, r4, rows)];
                        result[(i+ 1)] = key[IntMath.multiplyAdd(r3, r2, rows)];
                    }
                }
            }
        }
        return new String(result);
    }
}
