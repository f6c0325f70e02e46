/*
 * Reduces one provider's readings to a single position JSON. Empty gives null, one reading passes
 * through, two use the per-axis midpoint, three take the per-axis median, and four or more use a
 * clamped trimmed mean. Latitudes and longitudes are sorted independently, so the result can pair
 * values from different readings. Each non-empty case logs its inputs and result through
 * FileLogger before LocationUtils builds the JSON.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.wifistationary.LocationsProvider;
import fenronor.pd.service.wifistationary.algorithms.Algorithm;

import android.location.Location;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Estimates a single location from a list of location readings using weighted statistics.
 *
 */
public final class LocationEstimator {

	/**
	 * Applied as a final XOR to every decoded char in decodeString.
	 */
	private static char xorKey = 62618;
	/**
	 * Above ten readings, each end loses length divided by this, so 25 readings drop 2 per side.
	 */
	private static int trimDivisor = 10;

	/**
	 * Estimates the location from primary provider readings.
	 */
	public static JSONObject estimateLocation(LocationDatabase db) {
		// The Algorithm value only tags the log and the JSON; both providers run the same
		// estimation path.
		return estimateFromReadings(db.queryLocations(LocationsProvider.PRIMARY), Algorithm.TRIMMED_MEAN_PRIMARY);
	}

	/**
	 * Estimates the location from secondary provider readings.
	 */
	public static JSONObject estimateLocationAlt(LocationDatabase db) {
		return estimateFromReadings(db.queryLocations(LocationsProvider.SECONDARY), Algorithm.TRIMMED_MEAN_SECONDARY);
	}

	/**
	 * Computes a weighted centroid estimate from a list of location readings.
	 */
	private static JSONObject estimateFromReadings(List<Location> readings, Algorithm algorithm) {
		JSONObject result = null;

		if (readings.isEmpty()) {
			result = null;
		} else if (readings.size() == 1) {
			// A single reading is logged and returned with its own coordinates.
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALGORITHM,
					"algorithm:", algorithm,
					"locations:", Integer.valueOf(readings.size()),
					Double.valueOf(readings.get(0).getLatitude()),
					Double.valueOf(readings.get(0).getLongitude()), algorithm);
			result = LocationUtils.locationToJson(readings.get(0).getLatitude(), readings.get(0).getLongitude(),
					algorithm);
		} else if (readings.size() == 2) {
			// Two readings give the midpoint of each axis.
			double avgLat = LocationUtils.midpoint(readings.get(0).getLatitude(), readings.get(1).getLatitude());
			double avgLng = LocationUtils.midpoint(readings.get(0).getLongitude(), readings.get(1).getLongitude());
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALGORITHM,
					"algorithm:", algorithm,
					"locations:", Integer.valueOf(readings.size()),
					Double.valueOf(avgLat), Double.valueOf(avgLng), algorithm);
			result = LocationUtils.locationToJson(avgLat, avgLng, algorithm);
		} else if (readings.size() == 3) {
			// With three values per axis, index 1 after sorting is the median; latitudes 3, 1, 2
			// give 2.
			double[] lats = {readings.get(0).getLatitude(), readings.get(1).getLatitude(), readings.get(2).getLatitude()};
			double[] lngs = {readings.get(0).getLongitude(), readings.get(1).getLongitude(), readings.get(2).getLongitude()};
			Arrays.sort(lats);
			Arrays.sort(lngs);
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALGORITHM,
					"algorithm:", algorithm,
					"locations:", Integer.valueOf(readings.size()),
					Double.valueOf(lats[1]),
					Double.valueOf(lngs[1]), algorithm);
			result = LocationUtils.locationToJson(lats[1], lngs[1],
					algorithm);
		} else {
			double[] lats = new double[readings.size()];
			double[] lngs = new double[readings.size()];
			for (int k = 0; k < readings.size(); k++) {
				lats[k] = readings.get(k).getLatitude();
				lngs[k] = readings.get(k).getLongitude();
			}

			Arrays.sort(lats);
			Arrays.sort(lngs);

			int low;
			int high;
			int dropCount;
			// Four to ten readings drop one value per end; six readings give low 1 and high 4.
			if (lats.length <= 10) {
				low = 1;
				high = lats.length - 2;
				dropCount = 1;
			} else {
				// Example with 25 readings: dropCount 2, low 2, high 25 - 2 - 1 = 22.
				dropCount = lats.length / trimDivisor;
				high = lats.length - lats.length / trimDivisor - 1;
				low = dropCount;
			}

			double sumLat = 0.0;
			double sumLng = 0.0;
			// Dropped values are not discarded but replaced by dropCount copies of the nearest
			// kept value, so the sum still has one term per reading: for 25, 2 + 2 + 21 terms.
			sumLat += dropCount * lats[low];
			sumLng += dropCount * lngs[low];
			sumLat += dropCount * lats[high];
			sumLng += dropCount * lngs[high];
			for (int k = low; k <= high; k++) {
				sumLat += lats[k];
				sumLng += lngs[k];
			}

			// Dividing by the full length is correct because the clamped copies restore the count
			// to lats.length.
			double avgLat = sumLat / lats.length;
			double avgLng = sumLng / lngs.length;
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALGORITHM,
					"algorithm:", algorithm,
					"locations:", Integer.valueOf(lats.length),
					Double.valueOf(avgLat), Double.valueOf(avgLng), algorithm,
					"dropped:", Integer.valueOf(dropCount),
					"low:", Integer.valueOf(low),
					"high:", Integer.valueOf(high));
			result = LocationUtils.locationToJson(avgLat, avgLng, algorithm);
		}

		return result;
	}

	/**
	 * Decodes a log message using a four-character key and state mixed per character.
	 */
	private static String decodeString(String keyText, int stateDelta, char keyMask, String stateText,
			String encodedText) {
		char[] encoded = encodedText != null ? encodedText.toCharArray() : null;
		char[] stateChars = stateText != null ? stateText.toCharArray() : null;
		char[] keyChars = keyText != null ? keyText.toCharArray() : null;
		// Key and state must hold at least four chars, since mixChars indexes slots 0 to 3.
		char[] key = keyChars.clone();
		char[] state = stateChars.clone();

		// The caller's mask and delta alter key slot 0 and state slot 2 before mixing, so the same
		// texts decode differently per call.
		key[0] ^= keyMask;
		state[2] += (char) stateDelta;

		char[] result = new char[encoded.length];
		// Mixing with seed i rewrites key[(i + 3) % 4], the very slot then XORed into char i, so
		// each output char depends on all earlier steps; output length equals input length.
		for (int i = 0; i < result.length; i++) {
			CharMixer.mixChars(key, state, i);
			result[i] = (char) (encoded[i] ^ key[(i + 3) % 4] ^ xorKey);
		}
		return new String(result);
	}
}
