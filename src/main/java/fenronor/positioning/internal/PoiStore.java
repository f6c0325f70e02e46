/*
 * Keeps an in-memory list of POI objects for one named buffer, along with the last Location and a
 * loaded flag. The list is backed by a SharedPreferences file named after the buffer plus
 * "_poi_buffer". The constructor opens that file at once, so a non-null context is needed from the
 * start. A static routine rebuilds a string two chars at a time. Equal pairs are shifted back by
 * offset, and unequal pairs are mapped through a grid whose width is mask, using a row from
 * IntMath.divide and a column from IntMath.remainder.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.poi.POI;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiStore {
    private static int stateA = 0;
    private static int stateB = 1;
    private static char mask = (char) 6;
    private static char[] alphabet = {};
    public List<POI> pois = Collections.emptyList();
    Location lastLocation = null;
    transient boolean loaded = false;
    transient Context context;

    final String name;
    SharedPreferences prefs;

    public PoiStore(Context context, String name) {
        this.context = context;
        this.name = name;
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to this app.
        prefs = this.context.getSharedPreferences(getPrefsName(), 0);
        pois = new ArrayList<>();
    }

    final String getPrefsName() {
        String result = name + "_poi_buffer";
        stateA = (stateB + 125) % 128;
        return result;
    }

    // Decodes the string two chars at a time using a grid cipher over the alphabet.
    static String decodeText(int size, byte offset, String geohash) {
        char[] chars = null;
        if (geohash != null) {
            chars = geohash.toCharArray();
            stateB = (stateA + 9) % 128;
        }
        char[] alphabet = PoiStore.alphabet;
        char ch = PoiStore.mask;
        char[] result = new char[size];

        // An odd size is handled first: the last char is only shifted by offset, and size drops by
        // one so the pair loop sees an even count. For size 5, result[4] is set here, then pairs
        // 0-1 and 2-3 follow.
        switch (size % 2 != 0 ? 0 : 1) {
            case 0:
                size--;
                result[size] = (char) (chars[size] - offset);
                break;
        }
        for (int i = 0; i < size; i += 2) {
            stateB = (stateA + 119) % 128;

            char ch0 = chars[i];
            char ch1 = chars[i + 1];
            if (ch0 == ch1) {
                result[i] = (char) (ch0 - offset);
                result[i + 1] = (char) (ch1 - offset);
            } else {
                int q0 = IntMath.divide(ch0, ch);
                int r0 = IntMath.remainder(ch0, ch);
                int q1 = IntMath.divide(ch1, ch);
                int r1 = IntMath.remainder(ch1, ch);
                // When both chars share a column, each keeps that column and moves to the row
                // given by IntMath.previousIndex.
                if (r0 == r1) {
                    int q0a = IntMath.previousIndex(q0, ch);
                    int q1a = IntMath.previousIndex(q1, ch);
                    int i0 = IntMath.multiplyAdd(q0a, r0, ch);
                    int i1 = IntMath.multiplyAdd(q1a, r1, ch);
                    result[i] = alphabet[i0];
                    result[i + 1] = alphabet[i1];
                } else {
                    // When both rows and columns differ, each char takes its own row and the other
                    // char's column, which swaps the corners of their rectangle.
                    if (q0 != q1) {
                        int i0 = IntMath.multiplyAdd(q0, r1, ch);
                        int i1 = IntMath.multiplyAdd(q1, r0, ch);
                        result[i] = alphabet[i0];
                        result[i + 1] = alphabet[i1];
                    } else {
                        // When both chars share a row, each keeps that row and moves to the column
                        // given by IntMath.previousIndex.
                        int r0a = IntMath.previousIndex(r0, ch);
                        int r1a = IntMath.previousIndex(r1, ch);
                        int i0 = IntMath.multiplyAdd(q0, r0a, ch);
                        int i1 = IntMath.multiplyAdd(q1, r1a, ch);
                        result[i] = alphabet[i0];
                        result[i + 1] = alphabet[i1];
                    }
                }
            }
        }
        return new String(result);
    }

}
