/*
 * Connects to Google Play services activity recognition and passes each delivered result to a
 * SampleListener as nine confidence values. The order of calls is: apiClient must be set and
 * connecting; onConnected logs and calls requestUpdates with intervalMillis; that registers the
 * broadcast PendingIntent from getPendingIntent. When the receiver gets such a broadcast, it
 * stamps it with the current time and calls listener.onSample. Log messages and the intent action
 * come from decode, which unmasks slices of the static char table.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.sensors.SensorType;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;

public final class ActivityRecognitionClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {
	/** Rate for requesting activity regocnition updates. */
	public long intervalMillis;
	/** Context for requesting updates and reporting interactions. */
	public Context context;
	/** Sensor list for logging references. */
	public SensorReadingMap sensors;
	/** User callback for processing condifence values. */
	private final SampleListener listener;
	/** Google API client for processing requests. */
	public GoogleApiClient apiClient;
	/** Flags connections by the Google API client. */
	public boolean connected = false;
	/** Broadcast receiver for handling regular/periodic updates. */
	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// read and aggregate predicted confidence values
			final ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);

			// Nine slots cover activity type indexes 0 to 8, the same range getEventName maps;
			// getActivityConfidence gives 0 for a type missing from the result.
			final int[] sample = new int[9];

			for (int i = 0; i < sample.length; i++) {
				sample[i] = result.getActivityConfidence(i);
			}

			// forward samples to the observing client
			final long sysTime = System.currentTimeMillis();

			ActivityRecognitionClient.this.listener.onSample(sysTime, sample);
		}
	};

	/**
	 * Only stores references and the default rate; no connection or request happens here.
	 */
	public ActivityRecognitionClient(final Context context, final SampleListener listener, final SensorReadingMap sensors) {
		// set default rate
		this.intervalMillis = 600000;

		// store listening references
		this.context = context;
		this.listener = listener;
		this.sensors = sensors;

		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, decode('\uc792', 34, 58).intern());
	}

	/**
	 * Maps activity type indexes 0 to 8 to names decoded from the table on every call; any other
	 * value falls back to the same entry as index 4, a 7-char slice at offset 25.
	 */
	public static String getEventName(final int event) {
		String name;
		switch (event) {
			case 0:
				name = decode('\u2db5', 7, 0).intern();
				break;
			case 1:
				name = decode('\ud348', 6, 7).intern();
				break;
			case 2:
				name = decode('\u3957', 7, 13).intern();
				break;
			case 3:
				name = decode('\0', 5, 20).intern();
				break;
			case 4:
				name = decode('\0', 7, 25).intern();
				break;
			case 5:
				name = decode('\0', 7, 32).intern();
				break;
			case 6:
				name = decode('\u4070', 5, 53).intern();
				break;
			case 7:
				name = decode('\u8d64', 7, 39).intern();
				break;
			case 8:
				name = decode('\0', 7, 46).intern();
				break;
			default:
				name = decode('\0', 7, 25).intern();
				break;
		}

		return name;
	}

	/**
	 * @param rate Milliseconds between sensor samples.
	 */
	@SuppressLint("MissingPermission")
	public final void requestUpdates(final long rate) {
		// check that client is connected
		if (this.apiClient.isConnected()) {
			// Runs only while connected: it logs the rate and registers the pending intent so Play
			// services broadcasts results about every rate ms. The request's status goes to
			// onResult, which ignores it.
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, decode('\0', 53, 240).intern(), rate,
					((SensorReading) this.sensors.readings.get(SensorType.ACTIVITY_RECOGNITION)).endTime);

			// start service for regular/periodic updates
			ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(this.apiClient, rate, getPendingIntent()).setResultCallback(this);
		} else {
			// When not connected it only logs and returns; the request is made again from
			// onConnected once a connection completes.
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, decode('\0', 67, 173).intern(),
					((SensorReading) this.sensors.readings.get(SensorType.ACTIVITY_RECOGNITION)).endTime);
		}
	}

	// wrapper and consumer interface implementations
	@Override
	public final void onResult(final Result arg0) {
		// nothing to handle here
	}

	/**
	 * Each successful connection, including a reconnect after suspension, starts a new update
	 * request.
	 */
	@Override
	public final void onConnected(final Bundle arg0) {
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, decode('\0', 20, 324).intern(),
				((SensorReading) this.sensors.readings.get(SensorType.ACTIVITY_RECOGNITION)).endTime);
		// Reads the field at connect time, so a changed intervalMillis takes effect on the next
		// connection.
		requestUpdates(this.intervalMillis);
	}

	/**
	 * Reconnects at once; the resulting onConnected call requests updates again.
	 */
	@Override
	public final void onConnectionSuspended(final int arg0) {
		this.apiClient.connect();
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, decode('\0', 20, 344).intern(),
				((SensorReading) this.sensors.readings.get(SensorType.ACTIVITY_RECOGNITION)).endTime);
	}

	@Override
	public final void onConnectionFailed(final ConnectionResult result) {
		// connection failures are ignored
	}

	/**
	 * Builds the broadcast that carries results, restricted to this app's package so only its own
	 * receivers get it.
	 */
	public final PendingIntent getPendingIntent() {
		// create intent for regularly repeated updates
		Intent intent = new Intent(decode('\0', 38, 135).intern()).setPackage(this.context.getPackageName());

		// A fixed request code of 1231 with FLAG_UPDATE_CURRENT returns the same PendingIntent on
		// every call, so a repeated request replaces the earlier one. FLAG_MUTABLE lets Play
		// services fill in the result extras.
		return PendingIntent.getBroadcast(this.context, 1231, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
	}
	private static int guardCounter = 0;
	private static int guardState = 1;
	/**
	 * Masked chars; each message is a (letter, count, offset) slice of this table, read by decode.
	 */
	private static char[] encodedChars = {
		'\u2de3', '\ub2ff', '\u13e3', '\uf0d1', '\u51ca', '\u36b2', '\u97aa', '\ud30a', '\u4c0e',
		'\ued1d', '\u0e2c', '\uaf3a', '\uc844', '\u3918', '\ua616', '\u0716', '\ue43c', '\u4524',
		'\u2253', '\u8359', '\u0053', '\u9f5b', '\u3e57', '\udd61', '\u7c70', '\u0055', '\u9f41',
		'\u3e55', '\udd63', '\u7c73', '\u1b1c', '\uba14', '\u0054', '\u9f46', '\u3e52', '\udd79',
		'\u7c75', '\u1b05', '\uba1d', '\u8d33', '\u122a', '\ub336', '\u5002', '\uf111', '\u9661',
		'\u3779', '\u0052', '\u9f5a', '\u3e50', '\udd63', '\u7c75', '\u1b05', '\uba1d', '\u403f',
		'\udf2b', '\u7e26', '\u9d18', '\u3c1e', '\uc7d3', '\u58fe', '\uf9f8', '\u1ad6', '\ubbd8',
		'\udcb0', '\u7dbc', '\u9e82', '\u3fb8', '\u5070', '\uf167', '\u1258', '\ub341', '\ud43f',
		'\u7529', '\u9607', '\u370b', '\u4802', '\ue8f2', '\u09cc', '\uaad2', '\ucbc0', '\u6cbd',
		'\u8da5', '\u2e8e', '\u4fc5', '\ue077', '\u0175', '\ua253', '\uc340', '\u6424', '\u8526',
		'\u2616', '\u4753', '\u0052', '\u9f6a', '\u3e6f', '\udd58', '\u7c59', '\u1b38', '\uba2e',
		'\u5900', '\uf816', '\u97e0', '\u36b6', '\ud5c4', '\u74d7', '\u13b7', '\ub2bb', '\u5197',
		'\uf099', '\u8f8b', '\u2f77', '\uce3d', '\u6d5e', '\u0c5e', '\uab29', '\u4a36', '\ue90f',
		'\u8819', '\u27ef', '\uc6e1', '\u65cd', '\u04dc', '\ua3ac', '\u42fd', '\ue1c0', '\u8086',
		'\u1f90', '\ubf79', '\u5e79', '\ufd59', '\u9c4c', '\u3b28', '\uda34', '\u795d', '\u1856',
		'\u0066', '\u9f6a', '\u3e70', '\udd5f', '\u7c53', '\u1b25', '\uba35', '\u591b', '\uf856',
		'\u97f7', '\u36f2', '\ud58b', '\u74c7', '\u13a6', '\ub2a0', '\u5197', '\uf099', '\u8f9c',
		'\u2f6b', '\uce33', '\u6d6d', '\u0c78', '\uab1e', '\u4a10', '\ue93e', '\u883e', '\u27d2',
		'\uc6cc', '\u65fb', '\u04f7', '\ua387', '\u4285', '\ue1a5', '\u80ac', '\u1faa', '\ubf44',
		'\u5e53', '\ufd65', '\u0041', '\u9f6c', '\u3e6a', '\udd44', '\u7c4a', '\u1b22', '\uba2e',
		'\u5910', '\uf858', '\u97f2', '\u36e6', '\ud5c1', '\u74d5', '\u13b7', '\ub2b7', '\u5192',
		'\uf0d0', '\u8f91', '\u2f61', '\uce69', '\u6d0c', '\u0c49', '\uab2f', '\u4a28', '\ue91d',
		'\u8812', '\u27f5', '\uc6e1', '\u65c1', '\u04d7', '\ua3ee', '\u42f1', '\ue1a1', '\u80bf',
		'\u1fb7', '\ubf2d', '\u5e7f', '\ufd47', '\u9c53', '\u3b2c', '\uda36', '\u7913', '\u1856',
		'\ub7eb', '\u56fb', '\uf5d7', '\u9492', '\u33a2', '\ud2bf', '\u71b1', '\u1080', '\uaf98',
		'\u4f6f', '\uee6f', '\u8d4f', '\u2c5d', '\ucb64', '\u6a77', '\u090a', '\ua814', '\u47f7',
		'\ue6e7', '\u8582', '\u24d0', '\uc3b4', '\u62f5', '\u01fe', '\u0052', '\u9f6a', '\u3e6f',
		'\udd58', '\u7c59', '\u1b38', '\uba2e', '\u5900', '\uf816', '\u97e0', '\u36b6', '\ud5c4',
		'\u74d7', '\u13b7', '\ub2bb', '\u5197', '\uf099', '\u8f8b', '\u2f77', '\uce3d', '\u6d59',
		'\u0c4b', '\uab2e', '\u4a38', '\ue91c', '\u8812', '\u27f5', '\uc6b9', '\u6584', '\u04da',
		'\ua3ac', '\u42a5', '\ue185', '\u809d', '\u1f88', '\ubf6c', '\u5e70', '\ufd0b', '\u9c57',
		'\u3b3a', '\uda78', '\u7948', '\u1856', '\ub7e9', '\u56f5', '\uf5d0', '\u94c6', '\u33e1',
		'\ud2b1', '\u71ab', '\u10d4', '\uafdd', '\u4f2c', '\ubb69', '\u2444', '\u8542', '\u666c',
		'\uc762', '\ua00a', '\u0106', '\ue238', '\u4370', '\u2cdd', '\u8ddb', '\u6eee', '\ucff3',
		'\ua88c', '\u0994', '\ueaa0', '\u4bac', '\u34be', '\u9449', '\u755b', '\ud624', '\ub760',
		'\u1016', '\uf11e', '\u5230', '\u332f', '\u9ccb', '\u7dd9', '\udeb6', '\ubfbb', '\u18ca',
		'\u0041', '\u9f5f', '\u3e57', '\udd0d', '\u7c5f', '\u1b27', '\uba33', '\u590c', '\uf816',
		'\u97f3', '\u36b6', '\ud5c6', '\u74db', '\u13ad', '\ub2bc', '\u5184', '\uf093', '\u8f8b',
		'\u2f6b', '\uce79', '\u0043', '\u9f60', '\u3e70', '\udd43', '\u7c59', '\u1b28', '\uba2e',
		'\u5900', '\uf817', '\u97e9', '\u36b6', '\ud5d6', '\u74c1', '\u13b0', '\ub2a2', '\u5184',
		'\uf09e', '\u8f9b', '\u2f6b', '\uce79'
	};

	/**
	 * Multiplied by the char index in decode; only the low 16 bits of each product survive the
	 * char cast.
	 */
	private static long xorKey = -4144370232922431729L;

	/**
	 * Produces count chars from encodedChars starting at offset, each XORed with letter and with
	 * xorKey times its index. The index 0 term is 0, so the first char is only the table char XOR
	 * letter. offset plus count must not pass the table's end.
	 */
	public static String decode(char letter, int count, int offset) {
		int state = guardState + 119;
		guardCounter = state % 128;
		char[] buffer;
		switch (state % 2 != 0 ? 90 : 10) {
			case 10:
				buffer = new char[count];
				break;
			default:
				buffer = new char[count];
				break;
		}

		int index = 0;

		while (true) {
			switch (index < count ? 54 : 82) {
				case 54:
					// The expression is widened to long; the char cast keeps its low 16 bits.
					buffer[index] = (char) (encodedChars[offset + index] ^ letter ^ (xorKey * index));
					int nextState = guardCounter + 55;
					guardState = nextState % 128;
					int parity = nextState % 2;
					index++;
					if (parity == 0) {
						continue;
					}
					continue;
				default:
					return new String(buffer);
			}
		}
	}
}
