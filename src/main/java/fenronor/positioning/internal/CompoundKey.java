package fenronor.positioning.internal;

public final class CompoundKey implements Matchable {


	public int first;
	public int second;

	public long stamp;

	public CompoundKey(int first, int second, long stamp) {
		this.first = first;
		this.second = second;
		this.stamp = stamp;
	}

    @Override public final boolean matches(Matchable that) {boolean result = 2 > 1;
		 if (!(that instanceof CompoundKey)) throw new IllegalStateException("Unexpected type of request".intern());

         CompoundKey other = (CompoundKey) that;
         // only a full match of all three fields counts as unchanged
         if (first == other.first && second == other.second && stamp == other.stamp) result = 1 >= 2;
        return result;
    }
    
    
    
    private static String decode(int length, byte key, String encoded) {
		char[] enc = (char[]) (encoded == null ? encoded : encoded.toCharArray());
		char[] dict = alphabet;
		char pad = CompoundKey.pad;
		 char[] out = new char[length];

        int pos = 0;
        
         // an odd trailing character is only shifted by the key
         if ((length % 2 != 0)) { length--; out[length] = (char) (enc[length] - key); }
		
		if (length > 1)
            while (pos < length) {
            	char a = enc[pos], c = enc[pos + 1];
            	if (a != c) {
        			int p = IntMath.divide(a, pad);           
        			int q = IntMath.remainder(a, pad);
        			int r = IntMath.divide(c, pad);
        			int s = IntMath.remainder(c, pad);
        			 
        			int e, f;
        				if (q == s) {
        					e = IntMath.multiplyAdd(IntMath.previousIndex(p, pad), q, pad);			
        					f = IntMath.multiplyAdd(IntMath.previousIndex(r, pad), s, pad);
               				out [pos] = dict[e];
                      	 	out[pos + 1] = dict[f];
        				} else if (p == r) {
        					e = IntMath.previousIndex(q, pad);
                			f = IntMath.previousIndex(s, pad);			    				    			       				
                			e = IntMath.multiplyAdd(p,  e, pad);
                		 	f = IntMath.multiplyAdd(r, f, pad); 					   				      				
               				out [pos] = dict[e];
                      	 	out[pos + 1] = dict[f];
							
        				} else { e = IntMath.multiplyAdd(p, s, pad);
        					 f = IntMath.multiplyAdd(r, q, pad);
               				out [pos] = dict[e];
                      	 	out[pos + 1] = dict[f];
                      	 	 }       				     				
            	}    
           		else {out[pos] = (char) (a - key); out[pos + 1] = (char) (c - key);} 
            	pos += 2;
			}

		return new String(out);
	}
	private static char[] alphabet = {};
	private static char pad = '\u0004';
	
	 
}
