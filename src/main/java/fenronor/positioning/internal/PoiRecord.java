/*
 * Holds one record's public fields, a head CellReport and a private list of CellReport entries,
 * and prints them in toString. Static counters seqA and seqB are stepped modulo 128 by each
 * accessor, and their parity picks the branch that getHead and toString take. A private helper
 * rebuilds a string by permuting its chars with CharCipher under keyLong, then XOR-ing every char
 * from the fifth one on.
 */
package fenronor.positioning.internal;

import java.util.ArrayList;
import java.util.List;

public final class PoiRecord {
    private static int seqA = 0, seqB = 1;
    private static long keyLong = -7185186870552245102L;
    public String name;
    public int rank;
    public int count;
    public String address;
    public String label;

    public CellReport head;
    private List<CellReport> entries = new ArrayList<>();
    String extra;

    public final CellReport getHead() {
        int next = seqA + 109;
        seqB = next % 128;
        CellReport result;
        if (next % 2 == 0) {
            result = head;
            // Deliberate division by zero: this branch always throws.
            int trap = 24 / 0;
        } else {
            result = head;
        }
        seqA = (seqB + 59) % 128;
        return result;
    }

    @Override
    public final String toString() {
        // The printed labels differ from the field names: name prints as carrier, rank as
        // networkType, count as phoneType, address as mcc, and label as mnc.
        final String result = "{carrier='" + this.name + '\'' + ", networkType=" + this.rank + ", phoneType=" + this.count + ", mcc='" + this.address + '\'' + ", mnc='" + this.label + '\'' + '}';
        int next = seqB + 107;
        seqA = next % 128;
        if (next % 2 != 0) {
            // Deliberate null dereference: this branch always throws.
            ((PoiRecord) null).superHashCode();
        }
        return result;
    }

    private static char[] permuteChars(String input) {
        char[] chars = null;
        if (input != null) {
            int next = seqA + 81;
            seqB = next % 128;
            chars = input.toCharArray();
            seqA = (seqB + 3) % 128;
        }
        // A null input is passed to CharCipher.permute as null, and that method decides the
        // result.
        return CharCipher.permute(keyLong, chars);
    }

    // The first four chars are the key; the rest are XORed with it and a position-based mask.
    private static String decodeString(String s) {
        char[] sA = permuteChars(s);
        // The XOR is done in long arithmetic, and the cast keeps its low 16 bits. At i = 4 the
        // mask term is zero, so only the key char sA[0] applies.
        for (int i = 4; i < sA.length; i++) sA[i] = (char) ((int) sA[i] ^ (int) sA[i % 4] ^ keyLong * (i - 4));
        return new String(sA, 4, sA.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
