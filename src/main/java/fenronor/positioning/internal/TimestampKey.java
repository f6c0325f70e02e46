/*
 * Wraps a millisecond value; matches returns true when the other key's millis differs and false
 * when they are equal, and it throws for any other Matchable type. MinTimeReducer creates and
 * reads these keys.
 */
package fenronor.positioning.internal;

public final class TimestampKey implements Matchable {private static char[] table = {
    '\u9382', '\u2e2a', '\ue89c', '\uab0b', '\u65af', '\u2072', '\ue2ce', '\ubd4b', '\u7f2c',
    '\u39b7', '\uf44f', '\ub69e', '\u712f', '\u33cb', '\uce46', '\u88d2', '\u4aaa', '\u052c',
    '\uc79b', '\u821e', '\u5ce2', '\u1f6f', '\ud9e4', '\u945a', '\u5636', '\u10f1'
};
    private static long mask = -7626486610807702128L;
    
    
	public long millis;

	public TimestampKey(long millis) {
		this.millis = millis;
	}

	@Override
	public final boolean matches(Matchable that) {boolean result = true;
		if (that instanceof TimestampKey ) {
			 // The comparison is exact on the long value, with no tolerance of the kind TimedValue
			 // applies to accuracy.
			 result = !(millis == ((TimestampKey) that).millis)  ;
		} else {throw new IllegalStateException(decode('\u93cf', 26, 0).intern());} return result;	}

	
    private static String decode(char key, int length, int encoded) {
		char[] out = new char[length];
        int pos = 0;
        while (pos  < length) {
        	out[pos] = (char) (table[encoded + pos] ^ pos * mask ^ key); pos++;
        }
        
		return new String(out);
	}

}
