package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import fenronor.pd.service.ServiceLoggingSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class ErrorReporter {
private static int  tickA=0;
private static int  tickB=1;
	private static char [] keyTable= {
		'\u4b9e', '\udf8c', '\u63f6', '\uf7cc', '\u1b2a', '\uaf01', '\u337b', '\u46a1', '\uea83',
		'\u69d3', '\ufde1', '\u418e', '\ud5b6', '\u3950', '\u8d35', '\u1148', '\ue955', '\u7d3c',
		'\uc156', '\u5574', '\ub984', '\u0df6', '\u918b', '\u0025', '\u940b', '\u2879', '\ubc09',
		'\u3137', '\ua503', '\u196c', '\u8d69', '\u61a9', '\ud588', '\u0f96', '\u9ba0', '\u27d8',
		'\ub3fc', '\u5f1d', '\ueb36', '\u7750', '\u89e5', '\u1dd7', '\ua1a4', '\u3584', '\ud977',
		'\u96e8', '\u02c2', '\ubea7', '\u2a94', '\uc672', '\u7259', '\uee33', '\u9bdf', '\u37d4',
		'\ua3ad', '\u5f9f', '\u0069', '\u944b', '\u2839', '\ubc1b', '\u50f5', '\ue4d5', '\u78b2',
		'\u0d4a', '\ua14c', '\u0075', '\u9447', '\u283d', '\ubc07', '\u50e1', '\ue4ca', '\u788d',
		'\u0d6d', '\ua142', '\u352f', '\uad91', '\u39a9', '\u85c2', '\u11ef', '\ufd22', '\u4935',
		'\ud555', '\ua085', '\u0ca8', '\u98fb', '\u64e3', '\uf013', '\u5c2b', '\u2870', '\ub786',
		'\u03aa', '\u0074', '\u944c', '\u2827', '\ubc0a', '\u50c7', '\ue4d0', '\u78b0', '\u0d60',
		'\ua14d', '\u351e', '\uc917', '\u5de4', '\uf1cf', '\u8588', '\u1a69', '\uae45', '\u0074',
		'\u944c', '\u2827', '\ubc0a', '\u50c7', '\ue4d0', '\u78b0', '\u0d60', '\ua14d', '\u3501',
		'\uc913', '\u5de4', '\uf1c8', '\u85b2', '\u1a63', '\uae4e', '\u423e', '\u0065', '\u9457',
		'\u2838', '\ubc00', '\u50e6', '\ue4fa', '\u78b1', '\u0d67', '\ua14d', '\u0065', '\u9457',
		'\u2838', '\ubc00', '\u50e6', '\ue4f5', '\u78b7', '\u0d6d', '\ua14d', '\u0ad8', '\u9efc',
		'\u2292', '\ub6bc'
	};
	private static long key=-6711576138696780763L;
	/**
	 * Lock for instance object creation
	 */
	private static Object lock = new Object();

	/**
	 * Single instance
	 */
	private static ErrorReporter instance = null;

	static private String packageName = decodeString('\u0ab6', 4, 142).intern();

	static private String appVersion = decodeString('\u0ab6', 4, 142).intern();

	private static int versionCode = 0;

	static private String deviceId = decodeString('\u0ab6', 4, 142).intern();

	private static String installId = decodeString('\u0ab6', 4, 142).intern();

	private static long startTime = 0L;

	private static long sessionStart = 0L;

	private static long lastSeen = 0L;

	static {
		int localTicks=tickA+95;
		tickB=localTicks%128;
	}

	/**
	 * Private constructor - builds a singleton
	 */
	private ErrorReporter(String packageName, String appVersion, int versionCode, String deviceId, String installId, long startTime, long sessionStart, long lastSeen) {
		this.packageName = packageName;
		this.appVersion = appVersion;
		this.versionCode = versionCode;
		this.deviceId = deviceId;
		this.installId = installId;
		this.startTime = startTime;
		this.sessionStart = sessionStart;
		this.lastSeen = lastSeen;
	}

	/**
	 * Sets the values that are sent along with each error report.
	 */
	public static void configure(String packageName, String appVersion, int versionCode, String deviceId, String installId, long startTime, long sessionStart, long lastSeen) {
		int localTicks=tickB+55;
		tickA=localTicks%128;
		ErrorReporter.packageName = packageName;
		ErrorReporter.appVersion = appVersion;
		ErrorReporter.versionCode = versionCode;
		ErrorReporter.deviceId = deviceId;
		ErrorReporter.installId = installId;
		ErrorReporter.startTime = startTime;
		ErrorReporter.sessionStart = sessionStart;
		ErrorReporter.lastSeen = lastSeen;
		if(localTicks%2!=0)
		{
			// always throws ArithmeticException
			int trap = 91 / 0;
		}
	}

	/**
	 * Returns the single instance of Error Reports collection (constructs on demand, with currently configured parameters)
	 *
	 * @return the instance
	 */
	public static ErrorReporter getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new ErrorReporter(packageName, appVersion, versionCode, deviceId, installId, startTime, sessionStart, lastSeen);
			}
			return instance;
		}
	}

	/**
	 * Logs an error and hands a report of it to a background task
	 *
	 * @param error the error reported
	 * @param line  the line entry describing the context of the error occurrence
	 */
	public static void reportError(fenronor.pd.service.errorsreport.Error error, String line) {

		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
				decodeString('\u4bcc', 9, 0).intern(), decodeString('\u69b6', 7, 9).intern(), error, decodeString('\ue975', 7, 16).intern(), line);

		long now = System.currentTimeMillis();
		long t = now + TimeZone.getDefault().getOffset(now);
		String timestamp = String.format(Locale.US, decodeString('\0', 4, 23).intern(), (t) / 1000.0d);

		long timeFromStart = System.currentTimeMillis() - startTime;
		long timeFromSessionStart = System.currentTimeMillis() - sessionStart;
		long timeFromLastSeen = System.currentTimeMillis() - lastSeen;

		String apiKey = GeoLookup.accountId;
		String packageName = ErrorReporter.packageName;
		String appVersion = ErrorReporter.appVersion;
		int versionCode = ErrorReporter.versionCode;
		String androidId = ErrorReporter.deviceId;
		String installId = ErrorReporter.installId;

		Map<String, String> n = new HashMap<String, String>();
		n.put(decodeString('\u3156', 6, 27).intern(), packageName);
		n.put(decodeString('\u0fe0', 7, 33).intern(), appVersion);
		n.put(decodeString('\u8987', 5, 40).intern(), String.valueOf(versionCode));
		n.put(decodeString('\u9689', 11, 45).intern(), androidId);
		n.put(decodeString('\0', 9, 56).intern(), installId);
		n.put(decodeString('\u0007', 10, 65).intern(), timestamp);
		n.put(decodeString('\uade5', 16, 75).intern(), String.valueOf(timeFromStart));
		n.put(decodeString('\0', 16, 91).intern(), String.valueOf(timeFromSessionStart));
		n.put(decodeString('\0', 17, 107).intern(), String.valueOf(timeFromLastSeen));
		n.put(decodeString('\0', 9, 124).intern(), String.valueOf(error.ordinal()));
		n.put(decodeString('\0', 9, 133).intern(), line);
		final SettingsSaveTask sst = new SettingsSaveTask();
		sst.execute(n, apiKey, 60000, null);
		int localTicks=tickB+51;
		tickA=localTicks%128;
		if(localTicks%2!=0)
		{
			// always throws ArithmeticException
			int trap = 43 / 0;
		}
	}
	private static String decodeString(char firstKey, int shift, int seed)
	{
		char[] cipherText=new char [shift];
		int localTicks=tickA+89;
		tickB=localTicks%128;
		for(int j=0;j<shift;j++)
		{
			localTicks=tickA+91;
			tickB=localTicks%128;
			cipherText[j]=(char) (keyTable[seed+j]^j*key^firstKey);
		}
		return new String(cipherText);
	}


}
