package fenronor.positioning.internal;

public final class TimestampKey implements Matchable {private static char[] table = {};
    private static long mask = -7626486610807702128L;
    
    
	public long millis;

	public TimestampKey(long millis) {
		this.millis = millis;
	}

	@Override
	public final boolean matches(Matchable that) {boolean result = true;
		if (that instanceof TimestampKey ) {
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
