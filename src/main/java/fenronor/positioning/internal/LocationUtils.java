/*
 * Builds a three-field JSON object from an algorithm name and two coordinates, with keys rebuilt
 * from an XOR-coded character table, and averages two doubles.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.wifistationary.algorithms.Algorithm;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationUtils {
	private static char[] keyChars = {
		'\ued04', '\u9052', '\u17b3', '\u9afe', '\u184d', '\u9fb4', '\u02e9', '\u804a', '\u006c',
		'\u7d35', '\ufadc', '\u77a3', '\uf531', '\u72d2', '\uef9f', '\u006c', '\u7d3b', '\ufac6',
		'\u779b', '\uf50f', '\u72c5', '\uef8e', '\u6d2b'
	};
	private static long keySeed = 5152200012638420308L;

	/** Create json with location */
	public static JSONObject locationToJson(final double y, final double x,
			final Algorithm algorithm) {
		final JSONObject jsonLocation = new JSONObject();
		try {
			// Key slices at offsets 0, 8 and 15 with lengths 8, 7 and 8 use all 23 table entries;
			// if a put throws, fields already set are kept.
			jsonLocation.put(decodeString('\ued74', 8, 0).intern(),
					algorithm.name());
			jsonLocation.put(decodeString('\0', 7, 8).intern(), y);
			jsonLocation.put(decodeString('\0', 8, 15).intern(), x);
		} catch (final JSONException exception) {
			/* Return what was built so far */
		}

		/* Return json object */
		return jsonLocation;
	}

	/** Return the midpoint between two doubles */
	public static double midpoint(final double a, final double b) {
		return (a + b) / 2;
	}

	/** Decode a string from the key table */
	private static String decodeString(char key, int length, int offset) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++)
			chars[i] = (char) (keyChars[offset + i] ^ keySeed * i ^ key);
		return new String(chars);
	}
}
