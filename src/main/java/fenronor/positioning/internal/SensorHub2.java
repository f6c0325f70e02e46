/*
 * Holds shared sensor, location and broadcast-receiver state as public mutable fields that other
 * components read and write directly, with no locking in the class. Listener and receiver
 * references start null, and latitudeS and longitudeR start at -1000, outside the valid latitude
 * range of -90 to 90 and longitude range of -180 to 180. A private static helper turns a keyed
 * character string into text.
 */
package fenronor.positioning.internal;

import android.content.BroadcastReceiver;
import android.hardware.SensorEventListener;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;

public final class SensorHub2 {

	private static int seqA = 0;
	private static int seqB = 1;
	/**
	 * Only the low 16 bits of this key affect decoding, because each XOR result is cast back to
	 * char.
	 */
	private static long longKey = -7137838001463910521L;

	public int countA;
	public float biasB;
	public int countD;
	public int countE;
	public long timeG;
	public boolean flagJ;
	public boolean flagL;
	public boolean flagM;
	public boolean flagN;
	public boolean flagAn;
	public long timeB;
	public SensorEventListener sensorListener = null;
	public float valueA = 0;
	public float valueC = 0;
	public float valueD = 0;
	public long timeI = 0;
	public int countG = 0;
	public long timeF = 0;
	public int countJ = 0;
	public int periodH = 1;

	public LocationListener gpsListener = null;
	public LocationListener networkListener = null;
	public LocationListener passiveListener = null;
	public LocationListener fusedListener = null;
	public GpsStatus.Listener gpsStatusListener = null;

	public double latitudeS = -1000, longitudeR = -1000;
	public Location lastLocation = null;
	public double valueQ = 0;
	public float valueP = 0;
	public double valueX = 0;
	public float valueU = 0;
	public long timeW = 0, timeV = 0, timeY = 0;
	public String textZ = "";
	public int countC = 0;
	public int countH = 0;
	public boolean flagI = false;
	public Location lastFix = null;
	public long timeK = 0;
	public boolean flagO = false;
	public BroadcastReceiver batteryReceiver   = null,
			screenReceiver    = null,
			wifiReceiver      = null,
			idleReceiver      = null,
			chargingReceiver  = null,
			phoneReceiver     = null,
			motionReceiver    = null,
			airplaneReceiver  = null,
			timeReceiver      = null;
	public boolean flagY = false;
	public boolean flagAa = false;
	/**
	 * timeAc, timeZ, indexAi and indexAj start at -1 rather than 0, unlike the neighbouring
	 * counters and times.
	 */
	public long timeAb = 0, timeAc = -1, timeZ = -1;
	public int countAe = 0, countAf = 0, countAh = 0, countAd = 0, countAg = 0;
	public boolean flagAm = false;
	public int indexAi = -1, indexAj = -1;
	public String keyAk = "none";
	public int countN = 0;
	public float signalLevel = 0;
	public boolean flagAl = false;
	public String textAr = "";
	public boolean flagAo = false;
	public long timeAp = 0, timeAq = 0;
	// GPS status (GpsStatusListener), Wi-Fi connection (WifiConnectionReceiver), last GPS fix (GpsLocationListener)
	public long lastGpsStatusTime = 0;
	public int gpsStatusCount = 0;
	public boolean satelliteSignalSeen = false, wifiConnected = false, wifiInfoValid = false, supported = false;
	public String satelliteLog = "", wifiName = "";
	public long wifiConnectedTime = 0;
	public float speed = 0, bearing = 0, accuracy = 0;
	// accelerometer sampling (AccelerometerListener); the decimation factor is periodH
	public long lastClassificationTimestamp = 0, currentSampleTime = 0, previousSampleTime = -1, intervalSum = 0, averageInterval = 0, sampleTimestamp = 0;
	public int intervalCount = 0, decimationCounter = 0;
	public float sampleX = 0, sampleY = 0, sampleZ = 0;

	// Decodes an obfuscated string constant; the first char is the key for the rest.
	private static String decode(final String in_str) {
		final char[] chars;
		if (in_str != null) {
			int step = seqB + 83;
			seqA = step % 128;
			chars = in_str.toCharArray();
			if (step % 2 != 0) {
				((SensorHub2) null).superHashCode();
			}
		} else {
			chars = null;
		}
		// The first char is the key and is not copied into the output, so a string of n chars
		// decodes to n - 1 chars; an empty string fails at this index.
		final char key = chars[0];
		final char[] decoded = new char[chars.length - 1];
		for (int i = 1; i < chars.length; ++i) {
			int step = seqA + 87;
			seqB = step % 128;
			// Multiplication binds tighter than XOR, so position i uses i times the key, e.g. key
			// k gives k at i = 1 and 2k at i = 2; all operands widen to long before the char cast.
			decoded[i - 1] = (char) (chars[i] ^ i * key ^ longKey);
		}
		return new String(decoded);
	}

	/**
	 * Returns Object's hashCode, bypassing any override.
	 */
	private int superHashCode() {
		return super.hashCode();
	}
}
