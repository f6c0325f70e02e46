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
	private static char [] keyTable= new char[]{};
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
