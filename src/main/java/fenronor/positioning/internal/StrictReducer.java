/*
 * A Reducer that allows only a single value: reduce accepts the new value only while nothing is
 * held, and reduceExcluding always throws.
 */
package fenronor.positioning.internal;

import java.util.Collection;

public final class StrictReducer implements Reducer {private static char[] table = {
    '\u004f', '\u1706', '\u2ebc', '\u4641', '\u5d80', '\u7569', '\u8c50', '\ua3ab', '\ubb29',
    '\ud2c6', '\uea77', '\u0114', '\u1885', '\u3068', '\u47c2', '\u5f7d', '\u76e7', '\u8d81',
    '\ua523', '\ubccc', '\ud452', '\uebe9', '\u0284', '\u1a31', '\u31af', '\u4946', '\u60b0',
    '\u7791', '\u8f13', '\ua6e8', '\ube51', '\ud5f4', '\ued6c', '\u0407', '\u1ba7', '\u335d',
    '\u4ac4'
};
    private static long mask = 5602825899954083688L;
    
	@Override public final Matchable reduce(Collection<Matchable> all, Matchable k) {
		// Any held value, even one equal to the new one, makes reduce throw instead of combining.
		if (all.size() > 0) throw new IllegalStateException(decode('\0', 37, 0).intern());
		return k;
	}
	/**
	 * Throws whatever the collection or the excluded value, with the same message as reduce, built
	 * from the static table.
	 */
	@Override public final Matchable reduceExcluding(Collection<Matchable> all, Matchable k) {throw new IllegalStateException(decode('\0', 37, 0).intern());}


    private static String decode(char key, int length, int encoded) {
		char[] out = new char[length];
        int pos = 0;
        while (pos  < length) {
        	out[pos] = (char) (table[encoded + pos] ^ pos * mask ^ key);pos++;}
        
         
		return new String(out);
	}


}
