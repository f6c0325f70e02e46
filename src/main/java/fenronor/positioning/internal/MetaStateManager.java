/*
 * Keeps the device's current meta state and turns its changes into broadcasts. The constructor
 * wires a store, an alarm scheduler, a state machine and an event router together, attaches the
 * router to the store and then loads the saved state as the machine's current state. Reported
 * events go to that current state. When the machine moves between states, the inner listener logs
 * the change and broadcasts the end of the old state and the start of the new one, skipping
 * UNKNOWN and IDLE.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.api.metastate.MetaStateData;
import fenronor.pd.service.metastate.MetaStateEvent;

import android.content.Context;
import android.content.Intent;

public final class MetaStateManager {
	private static char[] table = {};
	private static int base = 180;
	private static boolean decodeBytes = true;
	private static boolean decodeChars = true;
	private MetaStateStore store;
	public AlarmScheduler alarm;
	private StringDecryptor logger;
	private MetaStateMachine stateMachine;
	private MetaStateFactory eventRouter;
	private StateHolder holder;
	/**
	 * Initialised with the fields, before the constructor body runs, so it already exists when the
	 * state machine receives it.
	 */
	private MetaStateMachine.TransitionListener listener = new StateListener();

	public MetaStateManager(Context context, DeviceState settings) {
		super();
		this.store = new MetaStateStore(context);
		this.alarm = new AlarmScheduler(context);
		logger = new StringDecryptor(context);
		store = new MetaStateStore(context);
		stateMachine = new MetaStateMachine(listener, store);
		eventRouter = new MetaStateFactory(stateMachine, settings, alarm);
		holder = new StateHolder();
		// Set before loadState, so the router is already attached to the store when the saved
		// state is read.
		store.stateFactory = eventRouter;
		stateMachine.currentState = (BaseMetaState) stateMachine.store.loadState();
	}

	/**
	 * Every event is logged first. The current state is then cast to StateRecord and given the
	 * event with its values, so a current state of any other type fails with ClassCastException.
	 */
	public void reportEvent(MetaStateEvent event, Object... values){
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, "Meta state event", event);
		// the tick of the state's timer: one that comes when no timer runs leaves the ongoing state as it is
		if (event == MetaStateEvent.REFRESH && stateMachine.currentState.getExpiry() <= 0) return;
		((StateRecord) stateMachine.currentState).report(event, values);
	}

	/**
	 * Reads from the machine's current state record, so the result reflects the last transition.
	 */
	public MetaState getState() {
		return ((StateRecord) stateMachine.currentState).getState();
	}

	// Logs the given meta state and sends it out as a broadcast.
	private void broadcastState(MetaStateData data) {
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, "Broadcasting meta state", data.getMetaState());
		// The action and the extra key are decoded constants. The whole MetaStateData goes in one
		// extra and is sent through the context held by logger.
		Intent intent = new Intent(StringDecryptor.decodeText('\0', 43, 0).intern());
		intent.putExtra(StringDecryptor.decodeText('\ufa4c', 9, 43).intern(), data);
		logger.context.sendBroadcast(intent);
	}

	// Decodes an obfuscated string constant.
	private static String decryptString(int[] codes, String chars, int offset, String bytes) {
		try {
			byte[] byteCodes = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
			char[] charCodes = chars != null ? chars.toCharArray() : null;
			char[] table = MetaStateManager.table;
			int base = MetaStateManager.base;
			// decodeBytes is set, so only this path runs: bytes is walked from its end, and each
			// byte plus offset picks an entry of table, which is then lowered by base.
			if (decodeBytes) {
				int length = byteCodes.length;
				char[] result = new char[length];
				for (int index = 0; index < length; index++) {
					result[index] = (char) (table[byteCodes[length - 1 - index] + offset] - base);
				}
				return new String(result);
			}
			if (!decodeChars) {
				int length = codes.length;
				char[] result = new char[length];
				for (int index = 0; index < length; index++) {
					result[index] = (char) (table[codes[length - 1 - index] - offset] - base);
				}
				return new String(result);
			}
			int length = charCodes.length;
			char[] result = new char[length];
			for (int index = 0; index < length; index++) {
				result[index] = (char) (table[charCodes[length - 1 - index] - offset] - base);
			}
			return new String(result);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The unchecked cast to T lets a checked Throwable leave without a throws clause. The
	 * RuntimeException return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	final class StateListener implements MetaStateMachine.TransitionListener {

		
		StateListener() {
			super();
		}


		@Override
		public void onTransition(BaseMetaState from, BaseMetaState to) {
			// Duration stays zero unless the left state has both a last update and a start time;
			// for example, startTime 1000 and lastUpdate 4500 give 3500.
			long duration = 0;
			if(from.lastUpdate <= 0)
				duration =  0;
			else if(from.startTime > 0)
				duration = from.lastUpdate - from.startTime;
			
			// Logs the duration, both initial states, and the left state's last update and start
			// time, each after a decoded label.
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, decryptString(-42, (byte) 121, (short) 0, -1185092241, -255523052).intern(),
							decryptString(-42, (byte) 32, (short) 0, -1185092218, -255523023).intern(), duration,
							decryptString(-42, (byte) -43, (short) 0, -1185092238, -255523015).intern(), from.getInitialState(),
							decryptString(-42, (byte) -26, (short) 0, -1185092240, -255523001).intern(), to.getInitialState(),
							decryptString(-42, (byte) 66, (short) 0, -1185092215, -255522992).intern(), from.lastUpdate,
							decryptString(-42, (byte) 29, (short) 0, -1185092215, -255522976).intern(), from.startTime);
			// A state being left is announced as ended, with its duration and its last update
			// time; the last argument is false here and true for the entered state, which starts
			// with zero duration.
			if(!from.getInitialState().equals(MetaState.UNKNOWN) && !from.getInitialState().equals(MetaState.IDLE)){
				MetaStateData data= new MetaStateData(from.getInitialState(), duration,from.lastUpdate,false);
				owner.broadcastState(data);
			}
			if(!to.getInitialState().equals(MetaState.UNKNOWN) && !to.getInitialState().equals(MetaState.IDLE)){
				MetaStateData data2= new MetaStateData(to.getInitialState(), 0, to.startTime,true);
				owner.broadcastState(data2);
			}
		}	
		
		private MetaStateManager owner = MetaStateManager.this;
		
		private static int indexBase = 255523052;
		private static int lengthDelta = 41;
		private static int charBase = 1185092318;
		private static byte[] codes = {
			-12, -122, 127, -116, 114, -113, 124, 116, -106, 103, -97, -122, 56, -59, 116, -121,
			127, -118, 116, 109, -111, -120, 106, -108, 88, -117, -108, 118, 97, -33, -33, 38, -43,
			51, -49, -35, 49, -27, 36, -58, 56, -44, -122, 120, 43, -45, -45, 38, -60, 38, -9, -32,
			23, -11, 11, -25, -75, 79, -12, -15, -25, 83, 67, -127, -77, 81, -65, -74, 89, -93, 67,
			80, 87, -102, 77, -68, -26, 12, 28, -34, -27, 25, 8, -3, 31, 12, -16, 60, -62, 18, -29
		};

		// Decodes an obfuscated string constant.
		private static String decryptString(int lengthSeed, byte mask, short shift, int firstChar, int index) {
			// Each call here passes -42, so length starts at -1, and the real length is read from
			// codes at indexBase + index, plus lengthDelta.
			StringBuilder decrypted = new StringBuilder();
			int length = lengthSeed + lengthDelta;
			boolean fromTable = length == -1;
			if (fromTable) {
				if (codes != null) {
					length = (byte) (codes[indexBase + index] + lengthDelta);
				} else {
					length = (short) (((short[]) null)[indexBase + index] + lengthDelta);
				}
			}
			if (length > 0) {
				int position = (fromTable ? 1 : 0) + (indexBase + (index + length - 2));
				// The first character is charBase + firstChar. Each next character adds
				// (codes[position] + shift) ^ mask to the previous one, with position walking
				// backward.
				char current = (char) (charBase + firstChar);
				decrypted.append(current);
				for (int count = 1; count < length; count++) {
					if (codes != null) {
						current = (char) (((byte) (codes[position] + shift) ^ mask) + current);
					} else {
						current = (char) (((short) (((short[]) null)[position] + shift) ^ mask) + current);
					}
					position--;
					decrypted.append(current);
				}
			}
			return decrypted.toString();
		}
		
	}
}
