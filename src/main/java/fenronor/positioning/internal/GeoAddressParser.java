/*
 * Turns a reverse-geocoding JSON reply into a GeoAddress. parseAddress reads seven string fields
 * from a required primary object and the same seven keys from an optional secondary object, plus
 * an optional latitude and longitude pair, and passes all fifteen values to the GeoAddress
 * constructor. Every key name and the error message come from decodeString, which reads slices of
 * the shared lookupChars table. Null input, a missing primary object or malformed JSON each yield
 * an empty GeoAddress instead of an exception.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.reversegeocoding.GeoAddress;
import fenronor.pd.service.reversegeocoding.GeoLocation;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeoAddressParser {
	/**
	 * Both counters are kept in 0..127 by modulo 128; decodeString and parseAddress update them,
	 * and their parity picks branches.
	 */
	private static int callState = 0;
	private static int nextState = 1;

	// Decodes an obfuscated string from the shared character table.
	private static String decodeString(char key, int length, int offset) {
		// Each call builds length chars from lookupChars starting at offset, so the key, length
		// and offset together select one slice of the table; for example, the primary object key
		// is 7 chars from offset 38.
		int state = callState + 101;
		nextState = state % 128;
		char[] chars = new char[length];
		int index = state % 2 == 0 ? 1 : 0;
		while (index < length) {
			int step = nextState + 81;
			callState = step % 128;
			if (step % 2 == 0) {
				// On this branch the char at offset + index is XORed with index * lookupKey and
				// with key, and the result is narrowed to 16 bits.
				chars[index] = (char) (lookupChars[offset + index] ^ index * lookupKey ^ key);
				index++;
			} else {
				chars[index] = (char) ((lookupChars[offset % index] | index & lookupKey) ^ key);
				index += 7;
			}
		}
		return new String(chars);
	}

	/**
	 * Holds every string parseAddress needs, back to back. The offsets used run from 0 to 137
	 * without gaps, so the slices cover the whole 137-char table.
	 */
	private static char[] lookupChars = {
		'\u4640', '\u5b7a', '\u7c5a', '\u112d', '\u323f', '\ud74d', '\ue8e9', '\u8df6', '\uaec7',
		'\u43e5', '\u64af', '\u7990', '\u1b79', '\u3c6e', '\ud152', '\uf269', '\u9717', '\ua81d',
		'\u4dea', '\u6e81', '\u03dc', '\u24a8', '\u3988', '\uda9a', '\ufc7c', '\u9141', '\ub256',
		'\u573f', '\u680c', '\u0d5d', '\u2ee5', '\uc3cc', '\ue4b0', '\uf9a0', '\u9a83', '\ubc75',
		'\u5121', '\u720d', '\u0061', '\u1d72', '\u3a48', '\u5730', '\u743d', '\u911d', '\uaef7',
		'\u86b8', '\u9bad', '\ubc9b', '\ud1f7', '\uf2e0', '\ua68a', '\ubb80', '\u9cbd', '\uf1ce',
		'\ud2c9', '\u37e5', '\u081d', '\u6d0c', '\u4e28', '\ua359', '\u8450', '\u9969', '\u31bf',
		'\u2cae', '\u0b8e', '\u66e6', '\u45ea', '\ua0f7', '\u9f3c', '\u0063', '\u1d7f', '\u3a58',
		'\u573b', '\u006e', '\u1d73', '\u3a45', '\u5725', '\u7430', '\u910c', '\uaeeb', '\ucbef',
		'\ue8c2', '\u05ae', '\u22b3', '\u3f9d', '\u5d6c', '\u0072', '\u1d73', '\u3a4b', '\u572b',
		'\u7437', '\u9100', '\ua3cf', '\ubedf', '\u99f2', '\uf4bf', '\ud780', '\u32bf', '\u0d51',
		'\u6848', '\u4b4d', '\ua608', '\u8105', '\u9c2f', '\u0070', '\u1d79', '\u3a5f', '\u5736',
		'\u743b', '\u9101', '\uaee0', '\ucbff', '\u006c', '\u1d79', '\u3a4f', '\u5723', '\u742c',
		'\u9107', '\uaeeb', '\ucbf4', '\u006c', '\u1d77', '\u3a58', '\u572b', '\u742c', '\u911b',
		'\uaee0', '\ucbff', '\u841c', '\u9909', '\ube32', '\ud355', '\uf041', '\u156a', '\u2a81',
		'\u4f8e', '\u6ca5'
	};
	private static long lookupKey = -7499711318665978602L;

	public static GeoAddress parseAddress(String json) {
		int state = nextState + 15;
		callState = state % 128;
		if (state % 2 != 0) {
			int trap = 63 / 0;
		}
		// A null reply yields an empty GeoAddress rather than a parse error.
		if (json == null)
			return new GeoAddress();

		try {
			JSONObject root = new JSONObject(json);
			JSONObject primaryObject = root.optJSONObject(decodeString(
					'\0', 7, 38).intern());
			// Without the primary object there is nothing to build an address from, so an empty
			// GeoAddress is returned.
			if (primaryObject == null)
				return new GeoAddress();

			GeoLocation location = null;
			JSONObject secondaryObject = root
					.optJSONObject(decodeString('\u86d4', 5, 45)
							.intern());
			// An empty object lets the seven secondary reads below run unchanged, and optString
			// then returns an empty string for each of them.
			if (secondaryObject == null)
				secondaryObject = new JSONObject();

			String primaryPart1 = primaryObject.optString(decodeString(
					'\ua6fe', 12, 50).intern());
			String primaryPart2 = primaryObject.optString(decodeString(
					'\u31d7', 7, 62).intern());
			String primaryPart3 = primaryObject.optString(decodeString(
					'\0', 4, 69).intern());
			String primaryPart4 = primaryObject.optString(decodeString(
					'\0', 13, 73).intern());
			String primaryPart5 = primaryObject.optString(decodeString(
					'\0', 6, 86).intern());
			String primaryPart6 = primaryObject.optString(decodeString(
					'\ua3bc', 12, 92).intern());
			String primaryPart7 = primaryObject.optString(decodeString(
					'\0', 8, 104).intern());
			// The secondary reads pass the same decodeString arguments as the primary reads above,
			// so both objects are queried with the same keys.
			String secondaryPart1 = secondaryObject.optString(decodeString('\ua6fe', 12, 50)
					.intern());
			String secondaryPart2 = secondaryObject.optString(decodeString('\u31d7', 7, 62)
					.intern());
			String secondaryPart3 = secondaryObject.optString(decodeString(
					'\0', 4, 69).intern());
			String secondaryPart4 = secondaryObject.optString(decodeString(
					'\0', 13, 73).intern());
			String secondaryPart5 = secondaryObject.optString(decodeString(
					'\0', 6, 86).intern());
			String secondaryPart6 = secondaryObject.optString(decodeString(
					'\ua3bc', 12, 92).intern());
			String secondaryPart7 = secondaryObject.optString(decodeString(
					'\0', 8, 104).intern());
			JSONObject locationObject = root.optJSONObject(decodeString(
					'\0', 8, 112).intern());
			// location stays null when the reply has no location object, and optDouble returns NaN
			// for a coordinate that is missing or not numeric.
			if (locationObject != null) {
				double latitude = locationObject.optDouble(decodeString(
						'\0', 8, 120).intern());
				double longitude = locationObject.optDouble(decodeString(
						'\u8470', 9, 128).intern());
				location = new GeoLocation(latitude, longitude);
				int step = nextState + 1;
				callState = step % 128;
			}

			// The argument order matters: seven primary parts, then seven secondary parts, then
			// the location.
			return new GeoAddress(primaryPart1, primaryPart2, primaryPart3, primaryPart4,
					primaryPart5, primaryPart6, primaryPart7, secondaryPart1, secondaryPart2,
					secondaryPart3, secondaryPart4, secondaryPart5, secondaryPart6,
					secondaryPart7, location);
		} catch (JSONException e) {
			// Malformed JSON is logged at ERROR level together with the exception and turned into
			// an empty GeoAddress, so callers never see JSONException.
			FileLogger
					.getInstance()
					.log(ServiceLoggingSettings.LogType.ERROR, decodeString(
							'\u4603', 38, 0).intern(), e);
			return new GeoAddress();
		}
	}
}
