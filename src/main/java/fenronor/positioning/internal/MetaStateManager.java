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
	private Store store;
	public AlarmScheduler alarm;
	private StringDecryptor logger;
	private MetaStateManager2 stateMachine;
	private MetaStateFactory eventRouter;
	private StateHolder holder;
	private MetaStateManager2.TransitionListener listener = new StateListener();

	public MetaStateManager(Context context, DeviceState settings) {
		super();
		this.store = new Store(context);
		this.alarm = new AlarmScheduler(context);
		logger = new StringDecryptor(context);
		store = new Store(context);
		stateMachine = new MetaStateManager2(listener, store);
		eventRouter = new MetaStateFactory(stateMachine, settings, alarm);
		holder = new StateHolder();
		store.stateFactory = eventRouter;
		stateMachine.currentState = (BaseMetaState) stateMachine.store.loadState();
	}

	public void reportEvent(MetaStateEvent event, Object... values){
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, decryptString(null, null, 127, "").intern(), event);
		((StateRecord) stateMachine.currentState).report(event, values);
	}

	public MetaState getState() {
		return ((StateRecord) stateMachine.currentState).getState();
	}

	// Logs the given meta state and sends it out as a broadcast.
	private void broadcastState(MetaStateData data) {
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, decryptString(null, null, 127, "").intern(), data.getMetaState());
		Intent intent = new Intent(StringDecryptor.decode('\0', 43, 0).intern());
		intent.putExtra(StringDecryptor.decode('\ufa4c', 9, 43).intern(), data);
		logger.context.sendBroadcast(intent);
	}

	// Decodes an obfuscated string constant.
	private static String decryptString(int[] codes, String chars, int offset, String bytes) {
		try {
			byte[] byteCodes = bytes != null ? bytes.getBytes("") : null;
			char[] charCodes = chars != null ? chars.toCharArray() : null;
			char[] table = MetaStateManager.table;
			int base = MetaStateManager.base;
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

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	final class StateListener implements MetaStateManager2.TransitionListener {

		
		StateListener() {
			super();
		}


		@Override
		public void onTransition(BaseMetaState from, BaseMetaState to) {
			long duration = 0;
			if(from.lastUpdate <= 0)
				duration =  0;
			else if(from.startTime > 0)
				duration = from.lastUpdate - from.startTime;
			
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, decryptString(-42, (byte) 121, (short) 0, -1185092241, -255523052).intern(),
							decryptString(-42, (byte) 32, (short) 0, -1185092218, -255523023).intern(), duration,
							decryptString(-42, (byte) -43, (short) 0, -1185092238, -255523015).intern(), from.getState2(),
							decryptString(-42, (byte) -26, (short) 0, -1185092240, -255523001).intern(), to.getState2(),
							decryptString(-42, (byte) 66, (short) 0, -1185092215, -255522992).intern(), from.lastUpdate,
							decryptString(-42, (byte) 29, (short) 0, -1185092215, -255522976).intern(), from.startTime);
			if(!from.getState2().equals(MetaState.UNKNOWN) && !from.getState2().equals(MetaState.IDLE)){
				MetaStateData data= new MetaStateData(from.getState2(), duration,from.lastUpdate,false);
				owner.broadcastState(data);
			}
			if(!to.getState2().equals(MetaState.UNKNOWN) && !to.getState2().equals(MetaState.IDLE)){
				MetaStateData data2= new MetaStateData(to.getState2(), 0, to.startTime,true);
				owner.broadcastState(data2);
			}
		}	
		
		private MetaStateManager owner = MetaStateManager.this;
		
		private static int indexBase = 255523052;
		private static int lengthDelta = 41;
		private static int charBase = 1185092318;
		private static byte[] codes = {};

		// Decodes an obfuscated string constant.
		private static String decryptString(int lengthSeed, byte mask, short shift, int firstChar, int index) {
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
