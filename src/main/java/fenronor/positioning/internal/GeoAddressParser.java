package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.reversegeocoding.GeoAddress;
import fenronor.pd.service.reversegeocoding.GeoLocation;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeoAddressParser {
	private static int callState = 0;
	private static int nextState = 1;

	// Decodes an obfuscated string from the shared character table.
	private static String decodeString(char key, int length, int offset) {
		int state = callState + 101;
		nextState = state % 128;
		char[] chars = new char[length];
		int index = state % 2 == 0 ? 1 : 0;
		while (index < length) {
			int step = nextState + 81;
			callState = step % 128;
			if (step % 2 == 0) {
				chars[index] = (char) (lookupChars[offset + index] ^ index * lookupKey ^ key);
				index++;
			} else {
				chars[index] = (char) ((lookupChars[offset % index] | index & lookupKey) ^ key);
				index += 7;
			}
		}
		return new String(chars);
	}

	private static char[] lookupChars = {};
	private static long lookupKey = -7499711318665978602L;

	public static GeoAddress parseAddress(String json) {
		int state = nextState + 15;
		callState = state % 128;
		if (state % 2 != 0) {
			int trap = 63 / 0;
		}
		if (json == null)
			return new GeoAddress();

		try {
			JSONObject root = new JSONObject(json);
			JSONObject primaryObject = root.optJSONObject(decodeString(
					'\0', 7, 38).intern());
			if (primaryObject == null)
				return new GeoAddress();

			GeoLocation location = null;
			JSONObject secondaryObject = root
					.optJSONObject(decodeString('\u86d4', 5, 45)
							.intern());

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
			if (locationObject != null) {
				double latitude = locationObject.optDouble(decodeString(
						'\0', 8, 120).intern());
				double longitude = locationObject.optDouble(decodeString(
						'\u8470', 9, 128).intern());
				location = new GeoLocation(latitude, longitude);
				int step = nextState + 1;
				callState = step % 128;
			}

			return new GeoAddress(primaryPart1, primaryPart2, primaryPart3, primaryPart4,
					primaryPart5, primaryPart6, primaryPart7, secondaryPart1, secondaryPart2,
					secondaryPart3, secondaryPart4, secondaryPart5, secondaryPart6,
					secondaryPart7, location);
		} catch (JSONException e) {
			FileLogger
					.getInstance()
					.log(ServiceLoggingSettings.LogType.ERROR, decodeString(
							'\u4603', 38, 0).intern(), e);
			return new GeoAddress();
		}
	}
}
