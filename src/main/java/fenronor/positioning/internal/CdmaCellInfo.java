/*
 * Copies the base station, network and system ids of a CDMA cell location at construction and
 * serializes them through toJsonArray as a JSON array of key/value objects. decryptKey is a
 * standalone string decoder, and the static counter and seed are stepped modulo 128 by both
 * methods without feeding into either result.
 */
package fenronor.positioning.internal;

import android.telephony.cdma.CdmaCellLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CdmaCellInfo implements CellRecordSource {
   private static long keyMask = -640373761407041200L;
   private static int counter = 0;
   private static int seed = 1;
   private int baseStationId;
   private int networkId;
   private int systemId;

   public CdmaCellInfo(CdmaCellLocation location) {
      this.baseStationId = location.getBaseStationId();
      this.networkId = location.getNetworkId();
      this.systemId = location.getSystemId();
   }

   // Decodes an obfuscated key; the first character is the per-string key.
   private static String decryptKey(String encoded) {
      int value = counter + 79;
      seed = value % 128;
      Object source;
      if (encoded != null) {
         int next = counter + 15;
         seed = next % 128;
         source = encoded.toCharArray();
      } else {
         source = encoded;
      }

      // Output char i-1 is input char i XORed with i*key and keyMask, so a five-character input
      // yields four characters; chars[0] is always read, so the input needs at least one
      // character.
      char[] chars = (char[]) source;
      char key = chars[0];
      char[] result = new char[chars.length - 1];
      for (int i = 1; i < chars.length; i++) {
         result[i - 1] = (char) (int) (chars[i] ^ i * key ^ keyMask);
         int next = seed + 45;
         counter = next % 128;
      }

      return new String(result);
   }

   @Override
   public final JSONArray toJsonArray() {
      // Entries come in the fixed order baseStationId, systemId, networkId, each value a decimal
      // string, e.g. baseStationId 42 becomes {"key":"baseStationId","value":"42"}.
      JSONArray array = new JSONArray();
      try {
         JSONObject first = new JSONObject();
         first.put("key".intern(), "baseStationId".intern());
         first.put("value".intern(), String.valueOf(this.baseStationId));
         array.put(first);
         JSONObject second = new JSONObject();
         second.put("key".intern(), "systemId".intern());
         second.put("value".intern(), String.valueOf(this.systemId));
         array.put(second);
         JSONObject third = new JSONObject();
         third.put("key".intern(), "networkId".intern());
         third.put("value".intern(), String.valueOf(this.networkId));
         array.put(third);
      } catch (JSONException ex) {
         // On a JSON failure the objects already appended are kept and the partial array is
         // returned.
         return array;
      }

      int value = counter + 93;
      seed = value % 128;
      return array;
   }
}
