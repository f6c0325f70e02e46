/*
 * Holds the tracking service's state as one large set of mutable fields that settings loaders,
 * diagnostics and the service read and write directly. Fields declared without initializers take
 * Java defaults (0, false, null), while others carry explicit starting values such as empty
 * strings, -1 or -1000 markers, and interval or count settings. pendingFixes gives a first-in
 * first-out buffer of locations. A private static helper maps codes through a character table to
 * build strings, and a generic helper lets it rethrow any exception unchecked.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.usersleepdetection.UserSleepDetection;

import android.location.Location;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class TrackingState {

	/**
	 * seqA and seqB are shared static counters that decode updates modulo 128, keeping them in
	 * 0..127.
	 */
	private static int seqA = 0;
	private static int seqB = 1;
	/**
	 * Subtracted from every table entry decode reads, after indexing.
	 */
	private static int shift = 80;
	/**
	 * These flags pick decode's input: useBytes is tested first, so useChars only matters when
	 * useBytes is false, and the int array is used only when both are false.
	 */
	private static boolean useChars = true;
	private static boolean useBytes = true;
	/**
	 * Lookup table indexed by each adjusted code in decode; every code plus or minus the offset
	 * must fall within its bounds.
	 */
	private static char[] alphabet = {  };

	/**
	 * From here to countZ no field has an initializer, so numbers start at 0, booleans at false,
	 * and the String, Location, List and sleepInfo fields at null; code that reads textBP or
	 * history before assignment must handle null.
	 */
	public int countC2;
	public int countH;
	public int countI;
	public boolean flagO;
	public boolean flagQ;
	public double valueU;
	public double valueZ;
	public float levelAC;
	public long timeAF;
	public float levelAI;
	public float levelAJ;
	public float levelAK;
	public float levelAL;
	public Location locationAb;
	public Location locationAc;
	int countAi;
	public long timeAj;
	public boolean flagAk;
	public long timeAl;
	public long timeAm;
	public int countAn;
	public int countAo;
	public long timeAp;
	public int countAq;
	public int countAr;
	public int countAs;
	public int countAu;
	public String textBP;
	public String textBQ;
	public String textBR;
	public String textBS;
	public String textBW;
	public String textBX;
	public String textBY;
	public long timeDC;
	public Location locationDD;
	public Location locationDE;
	public long timeDF;
	public long timeDG;
	public String textDH;
	public String textDI;
	public long timeDJ;
	public long timeDK;
	public String textDL;
	public String textDM;
	public String textDN;
	public String textDO;
	public String textDP;
	public long timeDQ;
	public long timeDR;
	public long timeDS;
	public String textDT;
	public long timeDU;
	String textDX;
	public List<BoundingBox> history;
	public String textDc;
	public boolean flagDe;
	public String textDf;
	public boolean flagDg;
	public boolean flagDh;
	public boolean flagDi;
	public boolean flagDj;
	public boolean flagDk;
	public boolean flagDl;
	public float levelDm;
	public boolean flagDn;
	public boolean flagDo;
	public boolean flagDp;
	public boolean flagDq;
	public boolean flagDr;
	public boolean flagDs;
	public boolean flagDu;
	public boolean flagDv;
	public long timeEA;
	public long timeEB;
	public int countEC;
	public boolean flagED;
	public float levelEE;
	public int countEF;
	public int countEG;
	public String textEH;
	public String textEI;
	public String textEJ;
	public boolean flagEK;
	public boolean flagEL;
	public boolean flagEM;
	public boolean flagEN;
	public String textEO;
	public int countEP;
	public boolean flagEQ;
	public int countER;
	public int countES;
	public int countEU;
	public boolean flagEa;
	public UserSleepDetection.UserSleepStateInfo sleepInfo;
	public long timeEd;
	public int countEe;
	public long timeEf;
	public int countEg;
	public int countEh;
	public int countEi;
	public int countEj;
	public int countEk;
	public int countEl;
	public long timeEm;
	public int countEn;
	public int countEo;
	public long timeEp;
	public boolean flagEq;
	public long timeEr;
	public String textEs;
	public String textEt;
	public int countEu;
	public long timeEv;
	public int countEw;
	public long timeEx;
	public long timeEy;
	public int countEz;
	public int countF;
	public int countZ;

	public boolean flagB = false;
	public boolean flagD = false;
	/**
	 * enabled starts true; flagB2, flagAH and flagAQ below also start true, while the other flags
	 * in this block start false.
	 */
	public boolean enabled = true;
	public int countC = 0;
	public int countE = 0;
	public long timeI = 0;
	/**
	 * periodH starts at 1, and intervalS below at 3, so neither begins at zero.
	 */
	public long periodH = 1;
	public int countG = 0;
	public long timeJ = 0;
	public long timeN = 0;
	public long timeM = 0;
	public long timeL = 0;
	public long timeO = 0;
	public long timeK = 0;
	public long timeT = 0;
	public long timeR = 0;
	public long timeQ = 0;
	public long timeS = 0;
	private long timeW = 0;
	public boolean flagP = false;
	public boolean flagW = false;
	public long timeV = 0;
	public long timeY = 0;
	public long timeU = 0;
	public int countX = 0;
	public boolean flagA = false;
	public boolean flagB2 = true;
	public boolean flagD2 = false;
	public int countE2 = 0;
	public long timeG = 0;
	public long timeF = 0;
	public long timeM2 = 0;
	public long timeN2 = 0;
	public long timeL2 = 0;
	public long timeJ2 = 0;
	public long timeK2 = 0;
	public long timeR2 = 0;
	public long intervalS = 3;
	/**
	 * timeP, valueW, valueX, countT and valueV start at -1, distinct from the 0 defaults around
	 * them, as do valueAg and valueAf.
	 */
	public long timeP = -1;
	public double valueW = -1;
	public double valueX = -1;
	public int countT = -1;
	public double valueV = -1;
	public Location lastLocation = null;
	public Location prevLocation = null;
	public double valueAg = -1;
	public double valueAf = -1;
	boolean flagAe = false;
	public int countAd = 0;
	public String textAh = "";
	public boolean flagAv = false;
	public float levelAt = 0;
	public long timeAw = 0;
	public long timeAB = 0;
	public long timeAz = 0;
	public String textAx = "";
	public double valueAA = 0.0;
	public double valueAy = 0.0;
	public String textAE = "";
	/**
	 * Starts at -9999.0 rather than the -1 or -1000 used by other numeric fields.
	 */
	public double valueAD = -9999.0;
	public long timeAG = 0;
	public boolean flagAH = true;
	private int countEV = 0;
	public boolean flagAM = false;
	public boolean flagAP = false;
	public boolean flagAO = false;
	boolean flagAN = false;
	public boolean flagAQ = true;
	/**
	 * Each instance computes these two strings through decode with offset 127 and interns them, so
	 * equal results share one String object; with useBytes set, the last argument is what decode
	 * reads.
	 */
	String internS = decode(null, null, 127, "").intern();
	String internV = decode(null, null, 127, "").intern();
	public boolean flagAU = false;
	public boolean flagAT = false;
	public boolean flagAR = false;
	public boolean flagBa = false;
	public boolean flagAW = false;
	public boolean flagAX = false;
	public int countAY = 0;
	public int countAZ = 0;
	public boolean flagBd = false;
	public long timeBc = 0;
	public boolean flagBe = false;
	public boolean flagBf = false;
	public String textBb = "";
	public String textBg = "";
	public String textBj = "";
	public String textBh = "";
	public String textBi = "";
	boolean flagBk = false;
	boolean flagBm = false;
	boolean flagBl = false;
	boolean flagBo = false;
	public boolean flagBn = false;
	boolean flagBp = false;
	/**
	 * From intervalBs to timeBJ the fields start with fixed non-zero settings (15, 100, 24, 60,
	 * 30, 120, 50, 5, 10, 3600); timeBr and timeBE are the only ones in that range starting at 0.
	 */
	public long intervalBs = 15;
	public long timeBq = 100;
	public long timeBt = 100;
	public long timeBr = 0;
	public long hoursBu = 24;
	public long intervalBw = 15;
	public long intervalBy = 15;
	public long intervalBx = 15;
	public long intervalBv = 60;
	public long intervalBz = 30;
	public long intervalBC = 120;
	public long intervalBA = 50;
	public long timeBE = 0;
	public int countBB = 5;
	public long timeBD = 10;
	public long timeBJ = 3600;
	public long timeBG = 0;
	public long timeBF = 0;
	public long timeBI = 0;
	public long timeBH = 0;
	public long timeBM = 0;
	public long timeBO = 0;
	public String textBL = "";
	private boolean flagET = false;
	public int countBN = 0;
	public boolean flagBK = false;
	public long timeBT = 0;
	public String textBU = "";
	public int countBV = 0;
	public String textCa = "";
	public String textCb = "";
	public String textCc = "";
	public String textBZ = "";
	public String textCd = "";
	public String textCi = "";
	public String textCh = "";
	public String textCe = "";
	public double valueCg = 0.0;
	public double valueCf = 0.0;
	public double valueCk = 0.0;
	public int countCj = 0;
	public long timeCl = 0;
	public long timeCn = 0;
	public String textCm = "";
	public String textCq = "";
	public int countCr = 0;
	public String textCp = "";
	public String textCo = "";
	public String textCs = "";
	/**
	 * Like latitudeS and longitudeR in SensorHub2, valueCv and valueCx start at -1000.0.
	 */
	public double valueCv = -1000.0;
	public double valueCx = -1000.0;
	public boolean flagCw = false;
	/**
	 * countCt, countCC, countCy, countCB and, further down, countCZ, countDa and countDd start at
	 * -1 instead of 0.
	 */
	public int countCt = -1;
	public String textCu = "";
	public String textCz = "";
	public int countCC = -1;
	public int countCy = -1;
	public int countCB = -1;
	public String textCA = "";
	public int countCF = 4;
	public long timeCE = 0;
	/**
	 * textCG is the only String in this block initialized to null rather than "", so it needs a
	 * null check where the others do not.
	 */
	public String textCG = null;
	public String textCD = "";
	public boolean flagCH = false;
	public long timeCM = 0;
	public long timeCJ = 0;
	public long timeCK = 0;
	public long timeCL = 0;
	public String textCI = "";
	public boolean flagCQ = false;
	public Location lastFixCO = null;
	public Location lastFixCN = null;
	long timeCP = 0;
	public long timeCR = 0;
	public long timeCV = 0;
	public long timeCS = 0;
	public Location lastFixCW = null;
	public Location lastFixCU = null;
	public Location lastFixCT = null;
	public int countDb = 0;
	public String textCY = "";
	public double valueCX = 0.0;
	public int countCZ = -1;
	public int countDa = -1;
	public int countDd = -1;
	public boolean flagDt = false;
	public boolean flagDz = false;
	public long timeDA = 0;
	public long timeDw = 0;
	public boolean flagDy = false;
	/**
	 * LinkedList used through Queue: offer or add appends at the tail and poll takes from the
	 * head, returning null when empty; LinkedList is not synchronized, so access from several
	 * threads needs outside locking.
	 */
	public Queue<Location> pendingFixes = new LinkedList<>();
	public long timeDB = 0;
	public String textDW = "";
	public String textDZ = "";
	public String textDV = "";
	public String textEc = "";
	// fields read and written by the settings loaders/savers, the diagnostics and the service
	public long batchLatency, batchStart, dwellTime, eventCount, fixAge, fixInfo, gpsOffTime, gpsOnTime, homeSince, lastFixDuration,
			lastFixElapsedNanos, lastFixInterval, lastScanMillis, lastTimestamp, lastUpdate, lastUploadTime, lastVisitTime, sampleCount,
			sleepDuration, sleepEnd, sleepStart, startTime, stepCount, timeA, timeB, timeD, timeP2, timeSinceFix, timeV2, timeX, timeY2,
			tripDuration, tripEndTime, tripIdleTime, tripStartTime, uploadBytes, visitEnd, visitStart, workSince, durationR;
	public int interval, sampleRate, sampleLimit, extraCount, fieldZ, maxRetries, retryCount, countD, countE3, countG2, countG3, countJ,
			countK, countL, countN, countO, countP, countR, countS, countU, countU2, countW, hitCount, newCount, totalCount, pendingFlag,
			stateId, syncState, tripUploadState, lastFixSatellites, batchSize, speedSampleCount;
	public int activityUpdateCount, airplaneModeCount, alarmCount, batchFlushCount, batteryLowCount, bicycleCount, bluetoothConnectCount,
			bluetoothDeviceCount, bluetoothDisconnectCount, callCount, cancelledTripCount, cellCount, cellTowerCount, chargingCount,
			driveEndCount, driveStartCount, fixFailureCount, fixRequestCount, fixSuccessCount, fixTimeoutCount, footCount,
			fusedLocationCount, geofenceEnterCount, geofenceExitCount, headsetPlugCount, headsetUnplugCount, knownDeviceCount,
			knownWifiCount, locationRequestCount, locationResultCount, longTripCount, mergedTripCount, motionCount, nearbyPoiCount,
			networkLocationCount, parkCount, passiveLocationCount, pendingTripCount, pendingUploadCount, powerConnectCount,
			powerDisconnectCount, rebootCount, runningCount, scanResultCount, screenOffCount, screenOnCount, sensorBatchCount,
			sensorErrorCount, sensorEventCount, shortTripCount, stillCount, storedRecordCount, tiltingCount, timezoneChangeCount,
			tripCount, tripStopCount, unparkCount, uploadCount, uploadFailureCount, vehicleCount, wakeupCount, walkEndCount,
			walkStartCount, walkingCount, wifiConnectCount, wifiDisconnectCount, wifiNetworkCount, wifiScanCount;
	public float accuracy, gpsBearing, gpsAltitude, gpsAccuracy, levelE, lastSpeed, maxSpeed, averageSpeed, lowSpeed, peakSpeed, speedSum,
			lastFixAccuracy, tripDistance, tripAverageSpeed, tripMaxSpeed, vehicleConfidence, bicycleConfidence, footConfidence,
			stillConfidence, walkingConfidence;
	public double tripStartLatitude, tripStartLongitude, tripEndLatitude, tripEndLongitude;
	public boolean active, flagAE, flagK, flagL, flagM, flagN, flagQ2, moving, wifiEnabled, fixPending, debugEnabled, dozeMode;
	/**
	 * These Strings all start as "", so they are non-null before first assignment, unlike the
	 * Location fields on the next line, which start null.
	 */
	public String appVersion = "", carrier = "", cookieName = "", deviceId = "", homeName = "", networkType = "", phase = "",
			phaseName = "", placeAddress = "", placeId = "", placeLabel = "", placeNote = "", placeType = "", provider = "",
			sdkVersion = "", sleepSource = "", tag = "", textH = "", textI = "", textJ = "", textO = "", textS = "", textT = "",
			timeZone = "", userAgent = "", workName = "", configVersion = "", lastActivity = "", state = "", knownNames = "",
			cachedKeys = "", cachedCounts = "", lastKey = "", pendingKey = "", pendingKeysText = "", previousKey = "",
			firstSeenTime = "", lastKeyTime = "", previousTime = "";
	public Location homeLocation, workLocation, anchorLocation;

	// Decodes an obfuscated string constant through the lookup table, reading the codes in reverse order.
	private static String decode(int[] codes, String chars, int offset, String bytesText) {
		// Any Throwable from the body, including the checked UnsupportedEncodingException from
		// getBytes, is passed to rethrow instead of being wrapped.
		try {
			int step = seqA + 19;
			seqB = step % 128;
			byte[] bytes;
			if (bytesText != null) {
				step = seqA + 81;
				seqB = step % 128;
				// ISO-8859-1 maps each char from 0 to 255 to one byte, but Java bytes are signed,
				// so chars above 127 become negative values before the offset is added; e.g. char
				// 200 gives byte -56.
				bytes = bytesText.getBytes("ISO-8859-1");
			} else {
				bytes = null;
			}
			char[] charCodes = chars != null ? chars.toCharArray() : null;
			char[] table = alphabet;
			int base = shift;
			String result;
			if (useBytes) {
				int length = bytes.length;
				char[] decoded = new char[length];
				for (int index = 0; index < length; index++) {
					// Codes are read from the end, so output position 0 takes the last byte; with
					// offset 127, byte 0 indexes table[127], and the output char is that entry
					// minus shift (80).
					decoded[index] = (char) (table[bytes[length - 1 - index] + offset] - base);
				}
				result = new String(decoded);
			} else if (useChars) {
				int length = charCodes.length;
				char[] decoded = new char[length];
				for (int index = 0; index < length; index++) {
					// The char and int branches subtract the offset instead of adding it, so
					// offset 127 maps code 130 to table[3].
					decoded[index] = (char) (table[charCodes[length - 1 - index] - offset] - base);
				}
				result = new String(decoded);
				step = seqA + 29;
				seqB = step % 128;
				if (step % 2 == 0) {
					int unused = 61 / 0;
				}
			} else {
				int length = codes.length;
				char[] decoded = new char[length];
				for (int index = 0; index < length; index++) {
					step = seqA + 9;
					seqB = step % 128;
					decoded[index] = (char) (table[codes[length - 1 - index] - offset] - base);
				}
				result = new String(decoded);
			}
			return result;
		} catch (Throwable e) {
			// Writing throw before the call marks the end of the method for the language's
			// reachability rules; rethrow itself always throws.
			throw rethrow(e);
		}
	}

	// Rethrows any throwable without declaring it.
	static private <T extends Throwable> RuntimeException rethrow(Throwable in_exc) throws T {
		// The unchecked cast is erased at runtime, so the original Throwable is thrown unchanged;
		// T is inferred as RuntimeException at the call site, which lets checked exceptions escape
		// without a throws clause.
		throw (T) in_exc;
	}
}
