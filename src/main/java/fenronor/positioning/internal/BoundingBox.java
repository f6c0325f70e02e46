/*
 * Represents an axis-aligned latitude/longitude box given by two corner points, tests whether a
 * point lies within it and formats the corners as text. Both corners are public and start null, so
 * callers must assign corner1 (minima) and corner2 (maxima) before calling contains or toString. A
 * private static helper transforms strings by shifting, rotating and optionally reversing
 * characters.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.common.Point;

public final class BoundingBox {
    private static int countB = 0;
    private static int countE = 1;
    private static int shift = 89;

    public Point corner1 = null; // minimum latitude/longitude corner
    public Point corner2 = null; // maximum latitude/longitude corner

    private BoundingBox(byte unused) {
    }

    public BoundingBox() {
        this((byte) 0);
    }

    @Override
    public final String toString() {
	    	String text = null;
		    // Produces "lat,lon;lat,lon" with corner1 first; corners (1.5, 2.0) and (3.0, 4.5)
		    // give "1.5,2.0;3.0,4.5".
		    text = (corner1.getLat()) + (",".intern()) + (corner1.getLon()) + (";".intern());
		    text += ((corner2.getLat()) + (",".intern()) + (corner2.getLon()));
		    int step = countE + 59;
		    countB = step % 128;
		    if (step % 2 != 0) {
		    	int unused = 32 / 0;
		    }
		    return text;
    }

    /**
     * Checks whether the point lies inside the box, borders included.
     */
    public final boolean contains(Point in_p) {
	    int step = countB + 75;
	    countE = step % 128;
	    // Negated comparisons make every edge inclusive, and a NaN coordinate passes each check
	    // because any comparison with NaN is false. If corner1's latitude exceeds corner2's, no
	    // point can pass.
	    if (!((in_p).getLat() < (corner1.getLat()))) {
		    if (!((in_p).getLat() > (corner2.getLat()))) {
		    	if (!((in_p).getLon() < (corner1.getLon())) && !((in_p).getLon() > (corner2.getLon()))) {
		    		step = countE + 21;
		    		countB = step % 128;
		    		return true;
		    	}
		    }
	    }
	    return false;
    }

    // Decodes an obfuscated string constant: shifts each char, rotates left and optionally reverses.
    private static String decode(int code_off, int code_prnds, int code_base, boolean code_sw, String in_str) {
    	char[] data;
    	if (in_str != null) {
    		data = in_str.toCharArray();
    		int step = countE + 1;
    		countB = step % 128;
    	} else {
    		data = null;
    	}
    	char[] shifted = new char[code_base];
    	for (int i = 0; i < code_base; ++i) {
    		shifted[i] = (char) (data[i] + code_off);
    		shifted[i] -= shift;
    	}
    	if (code_prnds > 0) {
    		char[] buf = new char[code_base];
    		System.arraycopy(shifted, 0, buf, 0, code_base);
    		// Rotates left by code_prnds within the first code_base chars: with code_base 5 and
    		// code_prnds 2, "abcde" becomes "cdeab".
    		System.arraycopy(buf, 0, shifted, code_base - code_prnds, code_prnds);
    		System.arraycopy(buf, code_prnds, shifted, 0, code_base - code_prnds);
    	}
    	char[] result;
    	if (code_sw) {
    		int step = countB + 71;
    		countE = step % 128;
    		result = new char[code_base];
    		for (int i = 0; i < code_base; ++i) {
    			result[i] = shifted[code_base - i - 1];
    		}
    		step = countE + 89;
    		countB = step % 128;
    	} else {
    		result = shifted;
    	}
    	return new String(result);
    }
}
