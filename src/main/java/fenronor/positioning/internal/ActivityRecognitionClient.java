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

			final int[] sample = new int[9];

			for (int i = 0; i < sample.length; i++) {
				sample[i] = result.getActivityConfidence(i);
			}

			// forward samples to the observing client
			final long sysTime = System.currentTimeMillis();

			ActivityRecognitionClient.this.listener.onSample(sysTime, sample);
		}
	};

	public ActivityRecognitionClient(final Context context, final SampleListener listener, final SensorReadingMap sensors) {
		// set default rate
		this.intervalMillis = 600000;

		// store listening references
		this.context = context;
		this.listener = listener;
		this.sensors = sensors;

		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, decode('\uc792', 34, 58).intern());
	}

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
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, decode('\0', 53, 240).intern(), rate,
					((SensorReading) this.sensors.readings.get(SensorType.ACTIVITY_RECOGNITION)).endTime);

			// start service for regular/periodic updates
			ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(this.apiClient, rate, getPendingIntent()).setResultCallback(this);
		} else {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, decode('\0', 67, 173).intern(),
					((SensorReading) this.sensors.readings.get(SensorType.ACTIVITY_RECOGNITION)).endTime);
		}
	}

	// wrapper and consumer interface implementations
	@Override
	public final void onResult(final Result arg0) {
		// nothing to handle here
	}

	@Override
	public final void onConnected(final Bundle arg0) {
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, decode('\0', 20, 324).intern(),
				((SensorReading) this.sensors.readings.get(SensorType.ACTIVITY_RECOGNITION)).endTime);
		requestUpdates(this.intervalMillis);
	}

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

	public final PendingIntent getPendingIntent() {
		// create intent for regularly repeated updates
		Intent intent = new Intent(decode('\0', 38, 135).intern());

		return PendingIntent.getBroadcast(this.context, 1231, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	private static int guardCounter = 0;
	private static int guardState = 1;
	private static char[] encodedChars = { };

	private static long xorKey = -4144370232922431729L;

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
