/*
 * Holds a LocationDatabase and a list of Algorithm values parsed from a JSON response, where each
 * loadAlgorithms call replaces the list's contents. A static helper rebuilds a string from the
 * class's character table through steps chosen by an int array.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.wifistationary.algorithms.Algorithm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlgorithmLoader {
/* List to hold algorithms that will be sent to location engine */
	public List<Algorithm> algorithms;

	/* Database to get all locations */
	public LocationDatabase database;
	private static char[] keyChars = {};

	/** Create a new AlgorithmLoader instance */
	public AlgorithmLoader(final Context context) {
		database = new LocationDatabase(context);
		algorithms = new ArrayList<Algorithm>();
	}

	/** Load algorithms list from JSON response */
	public void loadAlgorithms(final String responseBody) {
		// Clearing first makes each call replace rather than append; if parsing fails midway,
		// entries read before the failure stay, so [3, 1, "x"] leaves two algorithms.
		algorithms.clear();

		/* Take all algorithms from location response and load them */
		try {
			final JSONObject jsonObject = new JSONObject(responseBody);
			final JSONArray algorithmsArray = jsonObject
					.getJSONArray("algorithms".intern());

			for (int i = 0; i < algorithmsArray.length();) {
				final int algorithmNumber = algorithmsArray.getInt(i);
				algorithms.add(Algorithm.fromValue(algorithmNumber));
				i++;
			}
		} catch (final JSONException exception) {
			/* Stop loading on malformed JSON */
		}
	}

	/**
	 * o holds start offset, length, subtraction amount and rotation count, in that order; steps
	 * run copy, mix with input bytes, rotate, reverse, subtract, and checked exceptions leave
	 * unchecked through sneakyThrow.
	 */
	public static String unscramble(String input, boolean reverse, int[] o) {
		try {
			byte[] t = input == null ? 
				null :  input.getBytes("ISO-8859-1");

			int old_pos = o[0], size = o[1], scr = o[2], rot = o[3];
			char [] s = new char[size];
			System.arraycopy(keyChars, old_pos, s, 0, size);
			if (t != null){
				char[] r = new char[size];
				// Each char doubles the table char, adds 1 where the input byte equals 1 and
				// subtracts the previous result char, which starts at 0, so input needs at least
				// size bytes.
				for (int i = 0, temp = 0; i < size; temp = r[i++])
					r[i] = (char) (((s[i] << 1) + 
							(t[i] == 1 ? 1 : 0) - temp));
				s = r;
			}
			// Rotates left: size 5, rot 2 turns abcde into cdeab.
			if (rot > 0) {
				char[] r = new char[size];
				System.arraycopy(s, 0, r, 0, size);
				System.arraycopy(r, 0, s, size - rot, rot);
				System.arraycopy(r, rot, s, 0, size - rot); 
			}
			if (reverse) {
				char[] r = new char[size];
				for (int i = 0; i < r.length; i++)
					r[i] = s[size - i - 1];
				s = r;
			}
			if (scr>0) {
				for (int i = 0; i < size; i++)
					s[i] = (char)((int)s[i] - o[2]);
			}
			return new String(s);
		} catch (Throwable e) {throw sneakyThrow(e);}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow
		(Throwable t) throws T {throw (T) t;}
}
