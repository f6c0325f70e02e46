/*
 * A time and accuracy pair whose matches returns true, meaning changed, when the times differ or
 * the accuracies differ by 0.0001 or more, and throws for any other type. MinMaxReducer reads and
 * builds these values.
 */
package fenronor.positioning.internal;

public final class TimedValue implements Matchable {private static long mask = 7928590879780388287L;
	
	
	public long time;
	public float accuracy;

	public TimedValue(long time, float accuracy) {
		this.time = time;
		this.accuracy = accuracy;
	}
    @Override public final boolean matches(Matchable that) {
                boolean result = false;
        if (!(that instanceof TimedValue)) throw new IllegalStateException("Must match a TimedValue.");
               TimedValue other = (TimedValue) that;
		   // Equal times go to the inner switch, where an accuracy gap under 0.0001 leaves result
		   // false; for example, 5.00005 against 5.0 counts as unchanged, and 5.001 against 5.0 as
		   // changed.
		   switch (time == other.time ? 32 : 79) {
	       	case 32: switch (Math.abs(other.accuracy - this.accuracy)  < 0.0001  ? 11 : 4)  
	       		{ default: result = true; break;case 11: break; }break;
	       	default: result = true; break;}
	       	
	       	return result;}
	       	
	@Override
	public final String toString()  {
		return new StringBuilder().append("TimedValue[time=").append(time).append(", accuracy=").append(accuracy).append("]").toString();}


	private static String decode(String encoded) {
		int

		i = 1;
		char[] enc = (char[]) (encoded == null ? encoded : encoded.toCharArray());

        char c = enc[0];
		char[] out = new char[enc.length - 1];
        while (i < enc.length) {
        	out[i - 1] = (char) (enc[i] ^ i * c ^ mask); i++;
        }
        
		return new String(out);
	}

}
