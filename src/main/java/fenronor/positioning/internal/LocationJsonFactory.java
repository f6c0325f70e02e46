package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.wifistationary.LocationsProvider;
import fenronor.pd.service.wifistationary.algorithms.Algorithm;

import android.location.Location;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Builds JSON location objects for different positioning providers.
 *
 */
public final class LocationJsonFactory {

	// Parameters and data used to decode the log messages
	private static int dataOffset = 804199091;
	private static int lengthBias = 108;
	private static int charBase = 1208722115;
	private static byte[] data = {
		-87, 18, 74, -5, 84, -8, 76, 87, 4, 84, -114, -88, 72, 94, -4, 0, 73, -6, 92, -14, 46, -88,
		-27, 35, -67, 36, -77, 17, -68, -78, 33, 106, 120, -75, 109, -116, 43, 33, -77, -74, 37
	};

	/**
	 * Builds the median location JSON from the primary provider's locations.
	 *
	 * @param db the location database to query
	 * @return the primary location as JSON
	 */
	public static JSONObject buildPrimaryJson(LocationDatabase db) {
		return estimateJson(db.queryLocations(LocationsProvider.PRIMARY), Algorithm.MEDIAN_PRIMARY);
	}

	/**
	 * Builds the median location JSON from the secondary provider's locations.
	 *
	 * @param db the location database to query
	 * @return the secondary location as JSON
	 */
	public static JSONObject buildSecondaryJson(LocationDatabase db) {
		return estimateJson(db.queryLocations(LocationsProvider.SECONDARY), Algorithm.MEDIAN_SECONDARY);
	}

	/**
	 * Estimates a single representative location from a list of location readings
	 * by taking the median latitude and longitude.
	 */
	private static JSONObject estimateJson(List<Location> locations, Algorithm algorithm) {
		if (locations.isEmpty()) {
			return null;
		}

		if (locations.size() == 1) {
			return LocationUtils.locationToJson(locations.get(0).getLatitude(), locations.get(0).getLongitude(),
					algorithm);
		}

		double[] lats = new double[locations.size()];
		double[] lngs = new double[locations.size()];
		for (int k = 0; k < locations.size(); k++) {
			lats[k] = locations.get(k).getLatitude();
			lngs[k] = locations.get(k).getLongitude();
		}
		Arrays.sort(lats);
		Arrays.sort(lngs);

		JSONObject result;
		if (lats.length % 2 == 0) {
			int mid = lats.length / 2;
			result = LocationUtils.locationToJson(LocationUtils.midpoint(lats[mid - 1], lats[mid]),
					LocationUtils.midpoint(lngs[mid - 1], lngs[mid]), algorithm);
		} else {
			int mid = lats.length / 2;
			result = LocationUtils.locationToJson(lats[mid], lngs[mid], algorithm);
		}

		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALGORITHM,
				decodeString(-109, (byte) 39, (short) -40, -1208722032, -804199091).intern(), algorithm,
				decodeString(-109, (byte) 48, (short) 18, -1208722005, -804199070).intern(),
				Integer.valueOf(lats.length), result);

		return result;
	}

	/**
	 * Decodes a log message stored in {@link #data}.
	 */
	private static String decodeString(int lengthDelta, byte xorMask, short shift, int firstCharDelta, int index) {
		StringBuilder builder = new StringBuilder();
		int length = lengthBias + lengthDelta;
		boolean lengthFromData = length == -1;
		if (lengthFromData) {
			length = (byte) (data[dataOffset + index] + lengthBias);
		}
		if (length > 0) {
			int position = dataOffset + index + length - 2 + (lengthFromData ? 1 : 0);
			char c = (char) (charBase + firstCharDelta);
			builder.append(c);
			for (int n = 1; n < length; n++) {
				c = (char) (((byte) (data[position] + shift) ^ xorMask) + c);
				builder.append(c);
				position--;
			}
		}
		return builder.toString();
	}
}
