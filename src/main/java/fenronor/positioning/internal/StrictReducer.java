package fenronor.positioning.internal;

import java.util.Collection;

public final class StrictReducer implements Reducer {private static char[] table = {};
    private static long mask = 5602825899954083688L;
    
	@Override public final Matchable reduce(Collection<Matchable> all, Matchable k) {
		if (all.size() > 0) throw new IllegalStateException(decode('\0', 37, 0).intern());
		return k;
	}
	@Override public final Matchable reduceExcluding(Collection<Matchable> all, Matchable k) {throw new IllegalStateException(decode('\0', 37, 0).intern());}


    private static String decode(char key, int length, int encoded) {
		char[] out = new char[length];
        int pos = 0;
        while (pos  < length) {
        	out[pos] = (char) (table[encoded + pos] ^ pos * mask ^ key);pos++;}
        
         
		return new String(out);
	}


}
