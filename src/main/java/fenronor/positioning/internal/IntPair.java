/*
 * A pair of ints whose matches, following the Matchable contract, returns true when either field
 * differs from the other pair's, and throws if given another type.
 */
package fenronor.positioning.internal;

public final class IntPair implements Matchable {private static long mask = -5245907048425185187L;
	public int first;
	public int second;

	public IntPair(int first, int second) {this.first = first; this.second = second;}



	@Override public final boolean matches(Matchable that) {

		boolean

		k = 1 >= 2;

		if (!(that instanceof IntPair)) throw new IllegalStateException("Not an IntPair");

		// A differing first sets true and skips the second check; equal firsts go to the inner
		// switch, where a differing second sets true and falls through to the empty cases without
		// effect.
		switch (((IntPair) that).first != first ? '.' : 79) 

			{
			case '.': k = 2 > 1;
				break;
	        case 79:
	            	switch (((IntPair) that).second != second ? 'W' : 62) {
	            		case 'W': k = 2 > 1;
						case 62:
						default:
				}
		}

		return k;
	}


	private static String decode(String input) {
		int i = 1;

		char[] enc = (char[]) (input == null ? input : input.toCharArray());
        char c = enc[0];
        char[] out = new char[enc.length - 1];
        while (i < enc.length) {
			out[i - 1] = (char) (enc[i] ^ i * c ^ mask);
			i++;
		}
		return new String(out);
	}

	}
