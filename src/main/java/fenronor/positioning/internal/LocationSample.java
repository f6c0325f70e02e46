package fenronor.positioning.internal;

import android.location.Location;

/**
 * A captured location sample together with the time it was received.
 */
public final class LocationSample {
	private static int guardA = 0;
	private static int guardB = 1;
	private static int[] keyTable = {};
	public float accuracy;
	public long sequence;
	public float heading;
	public Location location;
	public long elapsedTime;
	double latitude;
	double longitude;
	double altitude;
	long time;
	long receivedAt;

	public LocationSample(double latTmp, double longTmp, double altTmp, long timeTmp) {
		latitude = latTmp;
		longitude = longTmp;
		altitude = altTmp;
		time = timeTmp;
		receivedAt = System.currentTimeMillis();
	}

	static String decodeChars(int[] encoded, int totalChars) {
		int i;
		char[] decodedSubstring, decodedChunk;
		int[] keyTableMutated;
		int i2 = guardA + 7;
		guardB = i2 % 128;
		if (i2 % 2 == 0) {
			decodedSubstring = new char[5];
			decodedChunk = new char[encoded.length % 1];
			keyTableMutated = keyTable.clone();
			i = 1;
		} else {
			decodedSubstring = new char[4];
			decodedChunk = new char[encoded.length << 1];
			keyTableMutated = keyTable.clone();
			i = 0;
		}
		while (i < encoded.length) {
			int i3 = guardA + 65;
			guardB = i3 % 128;
			decodedSubstring[0] = (char) (encoded[i] >> 16);
			decodedSubstring[1] = (char) encoded[i];
			decodedSubstring[2] = (char) (encoded[i + 1] >> 16);
			decodedSubstring[3] = (char) encoded[i + 1];
			XteaCipher.xteaBlock(decodedSubstring, keyTableMutated, false);
			decodedChunk[i << 1] = decodedSubstring[0];
			decodedChunk[(i << 1) + 1] = decodedSubstring[1];
			decodedChunk[(i << 1) + 2] = decodedSubstring[2];
			decodedChunk[(i << 1) + 3] = decodedSubstring[3];
			i += 2;
		}
		return new String(decodedChunk, 0, totalChars);
	}
}
