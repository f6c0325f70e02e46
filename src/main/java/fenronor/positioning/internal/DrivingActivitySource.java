/*
 * Turns driving-related events into DRIVING activity updates for the service context. The
 * constructor registers only EventSource.DRIVING, but dispatch also handles motion, start, end and
 * pause events. Each path builds a weight from the event value or from the bridge's accuracy, then
 * dispatches one ActivityStateModel, even when no branch matched and the weight is still zero.
 * decode is a static helper that maps input characters through a lookup table and reverses them.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.userstate.ActivityStateModel;
import fenronor.pd.service.userstate.EventSource;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class DrivingActivitySource extends AbstractEventListener {

	// lookup data for decode(...)
	private static char[] decodeTable = {};
	/**
	 * Subtracted from each table entry after the lookup in decode.
	 */
	private static int decodeOffset = 58;
	/**
	 * These two flags choose which input decode reads; bytes are checked first, so with both set
	 * the chars argument is ignored.
	 */
	private static boolean decodeFromChars = true;
	private static boolean decodeFromBytes = true;

	public DrivingActivitySource(EventDispatching eventDispatching, ServiceContext serviceContext, DeviceState deviceState) {
		super(eventDispatching, serviceContext, deviceState);
		List<EventSource> eventSources = new ArrayList<EventSource>();
		eventSources.add(EventSource.DRIVING);
		registerSources(eventSources);
	}

	@Override
	public final void dispatch(EventSource eventType, Object... eventData) {
		long timestamp = System.currentTimeMillis();
		float weight = 0f;
		if (eventType == EventSource.DRIVING_MOTION) {
			// the reported value carries no weight for this source
			weight += (Float) eventData[0] * 0f;
			// queried without affecting the weight
			bridge.isPaused();
			bridge.isRunning();
			// Adds the bridge accuracy to the zeroed event value, so a motion event with accuracy
			// 0.6 ends with weight 0.6.
			weight += computeWeight();
		} else if (eventType == EventSource.DRIVING) {
			// The event value is used unscaled, so a DRIVING event carrying 0.9 dispatches weight
			// 0.9; a null or non-Float first element fails the unboxing cast.
			weight += (Float) eventData[0];
			// queried without affecting the weight
			bridge.isConnected();
			bridge.isPaused();
			bridge.isRunning();
		} else if (eventType == EventSource.DRIVING_START || eventType == EventSource.DRIVING_END
				|| eventType == EventSource.DRIVING_PAUSE) {
			// queried without affecting the weight
			bridge.isConnected();
			weight += computeWeight();
		}

		// Reached for every event type, so an unmatched type still dispatches a zero-weight update
		// stamped with the current time.
		ActivityStateModel stateModel = new ActivityStateModel(timestamp, weight, UserStateActivityType.DRIVING);
		serviceContext.dispatchUpdate(stateModel, eventData);
	}

	private float computeWeight() {
		// The weight equals the accuracy; the bridge is read a second time for the log entry, so
		// the logged value comes from a separate call.
		float weight = 1f * bridge.getAccuracy() + 0.0f;
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY, "driving weight from accuracy:",
				Float.valueOf(bridge.getAccuracy()));
		return weight;
	}

	// Rebuilds a string from the lookup table, reading the chosen input in reverse order
	private static String decode(int[] codes, String chars, int shift, String bytes) {
		// Bytes are taken as ISO-8859-1, one byte per character; bytes must be non-null whenever
		// the byte branch is chosen, or byteData.length fails.
		byte[] byteData = bytes != null ? bytes.getBytes(Charset.forName("ISO-8859-1")) : null;
		char[] charData = chars != null ? chars.toCharArray() : null;
		char[] table = decodeTable;
		int offset = decodeOffset;
		char[] result;
		if (decodeFromBytes) {
			int length = byteData.length;
			result = new char[length];
			for (int i = 0; i < length; i++) {
				// Output position i reads the input from its end, so the result comes out
				// reversed; the input value plus shift indexes the table, and offset is then
				// subtracted.
				result[i] = (char) (table[byteData[length - 1 - i] + shift] - offset);
			}
		} else if (decodeFromChars) {
			int length = charData.length;
			result = new char[length];
			for (int i = 0; i < length; i++) {
				// The char and int-array branches subtract shift from the input value, where the
				// byte branch adds it.
				result[i] = (char) (table[charData[length - 1 - i] - shift] - offset);
			}
		} else {
			int length = codes.length;
			result = new char[length];
			for (int i = 0; i < length; i++) {
				result[i] = (char) (table[codes[length - 1 - i] - shift] - offset);
			}
		}
		return new String(result);
	}
}
