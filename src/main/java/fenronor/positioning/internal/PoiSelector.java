/*
 * Holds a current POI with its weight and a queue of timestamped scored samples, and picks the
 * best POI from a map of per-POI score lists. A null POI given to the constructor becomes an
 * EmptyPoi with weight 1. selectBestPoi averages each list, discounts short lists, and keeps the
 * highest-scoring real POI, falling back to an EmptyPoi. String helpers rebuild text either from a
 * char table or through a fixed-key cipher.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.poi.EmptyPoi;
import fenronor.pd.service.api.poi.POI;

import android.util.Pair;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class PoiSelector {


   POI          poi;
   float        weight;
   /**
    * Queue of ScoredPoi samples kept in insertion order.
    */
   Queue<ScoredPoi> entries = new LinkedList<ScoredPoi>();

   public PoiSelector(POI poi, float weight) {
      if (poi == null) {
         poi = new EmptyPoi();
         weight = 1;
      }

      this.poi = poi;
      this.weight = weight;
   }


   /**
    * Picks the POI with the highest averaged score; entries with only one or two
    * samples are scaled down. With no real POI the result is an empty POI carrying
    * the empty POI's score, or 1 when that score is not positive.
    */
   static Pair<POI, Float> selectBestPoi(Map<POI, List<Float>> testMap) {
      POI poi = null;
      float bestScore = 0;
      float maxWeight = 0;
      float test;
      for (Map.Entry<POI, List<Float>> p : testMap.entrySet()) {
         test = 0;
         for (float f : p.getValue()) {
            test += f;
         }
         // An empty list gives 0/0 = NaN, which fails every comparison, so that entry can never
         // win.
         test = test / p.getValue().size();
         // Example: [0.6] averages 0.6, times 0.8 gives 0.48; [0.6, 0.8] averages 0.7, times 0.9
         // gives 0.63; three or more samples keep their plain average.
         switch (p.getValue().size()) {
            case 1:
               test = test * .8f;
               break;
            case 2:
               test = test * .9f;
               break;
         }

         // on a tie the POI with the lower id wins
         if (test == bestScore
               && !p.getKey().isEmptyPoi()
               && poi.getId() > p.getKey().getId()) {
            poi = p.getKey();
            bestScore = test;
         }

         // Strictly greater, so the first POI to reach a score keeps it unless the tie rule
         // replaces it; an empty POI never becomes the winner.
         if (test > bestScore) {
            if (!p.getKey().isEmptyPoi()) {
               poi = p.getKey();
               bestScore = test;
            }
         }
         // The empty POI's score is kept apart and used only when no real POI wins.
         if (p.getKey().isEmptyPoi()) {
            maxWeight = test;
         }
      }

      // Example: a map holding only the empty POI with final score 0 gives (EmptyPoi, 1); with
      // final score 0.4 it gives (EmptyPoi, 0.4).
      if (poi == null) {
         poi = new EmptyPoi();
         maxWeight = maxWeight > 0 ? maxWeight : 1f;
      } else {
         // When a real POI wins, the returned weight is its own score and the empty POI's score is
         // dropped.
         maxWeight = bestScore;
      }
      return new Pair<POI, Float>(poi, maxWeight);
   }

   /**
    * One POI observation with its time and score; toString renders it as id:score.
    */
   final static class ScoredPoi {
      private final static char firstKey = '\u44a3', secondKey = '\ub5b0', thirdKey = '\u318e', fourthKey = '\u5456';
      POI          poi;
      long         time;
      float score;

      public ScoredPoi(POI poi, long time, float score) {
         this.poi = poi;
         this.time = time;
         this.score = score;
      }

      @Override
      public final String toString() {
         StringBuilder sb = new StringBuilder();
         sb.append(poi.getId()).append(":");
         sb.append(score);
         return sb.toString();
      }

      // Deciphers the string two chars at a time; the first decoded char holds the length.
      private static String decodeName(String s) {
         char[] chars, out;
         chars = s == null ? null : s.toCharArray();
         out = new char[chars.length];
         char[] text = new char[2];
         for (int i = 0; i < chars.length; i += 2) {
            text[0] = chars[i];
            text[1] = chars[i + 1];
            // Same block scheme as LastPoiStore.decodeKey, but with this class's own four key
            // chars.
            CharCipher.decipherBlock(text, firstKey, secondKey, thirdKey, fourthKey);
            out[i] = text[0];
            out[i + 1] = text[1];
         }
         int len = out[0];
         return new String(out, 1, len);
      }

   }

    private static char [] charTable={  };

    // Rebuilds a string from the char table as described by the directives.
    static String decodeString(String string, boolean mask, int[] directives) {
        // ISO-8859-1 maps each char to one byte; a given string must supply at least length bytes.
        byte[] bytes = string == null ? null : string.getBytes(Charset.forName("ISO-8859-1"));
        int start = directives[0];
        int length = directives[1];
        int modulo = directives[2];
        int rotateBy = directives[3];
        char[] salted = new char[length];
        // directives hold start, length, modulo and rotateBy; charTable must contain the slice
        // from start to start + length.
        System.arraycopy(charTable, start, salted, 0, length);
        char[] temp = salted;
        if (bytes != null) {
            temp = new char[length];
            char value = 0;
            for (int i = 0; i < length; i++) {
                // Each char is twice the table char, plus one where the byte is 1, minus the
                // previous output char; example: table chars 5 and 7 with bytes 0 and 1 give 10,
                // then 14 + 1 - 10 = 5.
                temp[i] = (char) ((bytes[i] != 1) ? (salted[i] << 1) - value : (salted[i] << 1) + 1 - value);
                value = temp[i];
            }
        }
        if (rotateBy > 0) {
            char[] copy = new char[length];
            System.arraycopy(temp, 0, copy, 0, length);
            // Rotates left by rotateBy, which must not exceed length; example: length 5 and
            // rotateBy 2 turn abcde into cdeab.
            System.arraycopy(copy, 0, temp, length - rotateBy, rotateBy);
            System.arraycopy(copy, rotateBy, temp, 0, length - rotateBy);
        }
        // mask reverses the char order after rotation.
        if (mask) {
            char[] copy = new char[length];
            for (int i = 0; i < length; i++) {
                copy[i] = temp[length - i - 1];
            }
            temp = copy;
        }
        if (modulo > 0) {
            for (int i = 0; i < length; i++) {
                // Subtracts directives[2], the same value as modulo, from every char.
                temp[i] = (char) (temp[i] - directives[2]);
            }
        }
        return new String(temp);
    }
}
