/*
 * Loads the most recently saved POI and its weight from app-private shared preferences when
 * constructed, and deciphers strings with this class's four fixed key chars.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.poi.POI;

import android.content.Context;
import android.content.SharedPreferences;

public final class LastPoiStore {

   private static final char firstKey = '\ub609', secondKey = '\ue580', thirdKey = '\ua196', fourthKey = '\u2e11';

   SharedPreferences prefs;
   POI lastPoi = null;
   float lastWeight=0;

   public LastPoiStore(Context context) {
      this.prefs = context.getSharedPreferences("last_poi_store", Context.MODE_PRIVATE);
      // A missing entry is passed to StreamUtil.deserialize as null.
      lastPoi = (POI) StreamUtil.deserialize(prefs.getString("last_poi", null));
      // Defaults to 0 when no weight has been saved.
      lastWeight = prefs.getFloat("last_poi_weight", 0f);

   }

   // Deciphers the string two chars at a time; the first decoded char holds the length.
   static String decodeKey(String s) {
      char[] chars, out;
      chars = s.toCharArray();
      out = new char[chars.length];
      char[] text = new char[2];
      // Input length must be even, or chars[i + 1] indexes past the end.
      for (int i = 0; i < chars.length; i += 2) {
         text[0] = chars[i];
         text[1] = chars[i + 1];
         CharCipher.decipherBlock(text, firstKey, secondKey, thirdKey, fourthKey);
         out[i] = text[0];
         out[i + 1] = text[1];
      }
      int len = out[0];
      // The length char must not exceed the array length minus one, or the String constructor
      // throws.
      return new String(out, 1, len);
   }

}
