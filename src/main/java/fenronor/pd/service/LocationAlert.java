package fenronor.pd.service;

import fenronor.positioning.internal.CharCipher;
import fenronor.positioning.internal.MobilityTracker;
import fenronor.pd.service.api.common.Point;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public final class LocationAlert {
	public LocationAlert(Context context) {
		appContext = context;
		saveData = SaveData.load(this);
		if (saveData == null) {
			saveData = SaveData.getInstance();
		}
	}

	// A circular alert (ADD_LOCATION_ALERT to the service); one with the same id is replaced.
	final void addAlert(long id, double lat, double lon, long radius, boolean enter, boolean exit) {
		final Alert a = new Alert();
		a.id = id;
		a.centerLat = lat;
		a.centerLon = lon;
		a.radius = radius;
		a.insideAlertEnabled = enter;
		a.outsideAlertEnabled = exit;
		SaveData.alerts.put(id, a);
		SaveData.save();
	}
	private boolean alertPending = false;

	static Context appContext;
	private boolean updated = false;
	private Location lastLocation = null;
	private SaveData saveData;
	public static boolean hasNoAlerts() {
		boolean ret = true;
		if (SaveData.alerts.size() != 0) {
			
			ret = false;
			
		}
		return ret;
	}

	class Alert implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private LocationAlert owner = LocationAlert.this;
		double centerLat;
		double centerLon;
		long radius;
		double anchorLat;
		double anchorLon;
		float anchorAccuracy;
		boolean insideAlertEnabled;
		boolean outsideAlertEnabled;
		boolean storedFlag;
		long payload;
		long id;
		boolean inside = false;
		private long spareA = 0;
		boolean outside = false;
		private long spareB = 0;
		// Cleared after every check
		boolean forceCheck = false;
		
	}
	
	public final void checkAlerts(int accuracy, boolean playServices, boolean movingBecauseCurrentlyWalking,
			Location l){
		boolean needWriteBack = false;
		alertPending = false;
		if (lastLocation == null) {
			lastLocation = l;
		}
		if (l != null) {
			
			for (final Alert a :SaveData.alerts.values()) {
				final Point center = new Point(a.centerLat, a.centerLon);
				final Point home = new Point(a.anchorLat, a.anchorLon);
				final double distFromCenter = MobilityTracker.distanceFromPoint(l, center);
				final double distFromHomeEdge = distFromCenter - l.getAccuracy() - a.radius;
				final double distFromExitEdge = MobilityTracker.distanceFromPoint(l, home) - l.getAccuracy() - a.anchorAccuracy;
				if (a.outsideAlertEnabled && (a.inside && distFromExitEdge >= 0 || a.forceCheck)
						&& distFromHomeEdge >= 0) {
					final Intent intent = new Intent(decodeString('\uEDAA', 41, 0).intern());
					intent.putExtra(decodeString('\0', 8, 243).intern(), l.getLatitude());
					intent.putExtra(decodeString('\0', 9, 251).intern(), l.getLongitude());
					intent.putExtra(decodeString('\u0809', 8, 260).intern(), l.getAccuracy());
					
					intent.putExtra(decodeString('\0', 13, 268).intern(), a.centerLat);
					intent.putExtra(decodeString('\0', 14, 281).intern(), a.centerLon);
					intent.putExtra(decodeString('\uE683', 11, 295).intern(), a.radius);
					intent.putExtra(decodeString('\uBAEC', 2, 306).intern(), a.id);
					intent.putExtra(decodeString('\0', 4, 308).intern(), true);
					intent.putExtra(decodeString('\uD26B', 5, 312).intern(), false);
					
					appContext.sendBroadcast(intent);
					decodeString('\0', 21, 317).intern();
					decodeString('\u4847', 5, 338).intern();
					decodeString('\u1DBC', 5, 80).intern();
					MobilityService.onAlertSent();
				} else if (a.insideAlertEnabled && (a.outside || a.forceCheck) && distFromHomeEdge < 0) {
					final Intent intent = new Intent(decodeString('\uEDAA', 41, 0).intern());
					intent.putExtra(decodeString('\0', 8, 243).intern(), l.getLatitude());
					intent.putExtra(decodeString('\0', 9, 251).intern(), l.getLongitude());
					intent.putExtra(decodeString('\u0809', 8, 260).intern(), l.getAccuracy());
					
					intent.putExtra(decodeString('\0', 13, 268).intern(), a.centerLat);
					intent.putExtra(decodeString('\0', 14, 281).intern(), a.centerLon);
					intent.putExtra(decodeString('\uE683', 11, 295).intern(), a.radius);
					intent.putExtra(decodeString('\uBAEC', 2, 306).intern(), a.id);
					intent.putExtra(decodeString('\0', 4, 308).intern(), false);
					intent.putExtra(decodeString('\uD26B', 5, 312).intern(), true);
					
					appContext.sendBroadcast(intent);
					decodeString('\u2D96', 22, 343).intern();
					decodeString('\u4847', 5, 338).intern();
					decodeString('\u1DBC', 5, 80).intern();
					MobilityService.onAlertSent();
				}				    
				if (distFromHomeEdge >= 0) {
					if (!a.inside || distFromExitEdge >= 0 || a.forceCheck) {
						if (!a.inside) {
							if (!a.outside) {
								needWriteBack = true;
							}
						} else {
							needWriteBack = true;
						}
						a.inside = false;
						a.outside = true;
						if (a.insideAlertEnabled) {
							if (accuracy == 1) {
								if (distFromHomeEdge / 50 * 1000 - 30000 + l.getTime() < System
										.currentTimeMillis()) {
									alertPending = true;
								}
							} else if (playServices) {
								if (distFromHomeEdge / 2 * 1000 - 60000 + l.getTime() < System.currentTimeMillis()) {
									alertPending = true;
								}
							}
						}
					}
				} else {
					if (a.inside) {
						if (a.outside) {
							needWriteBack = true;
						}
					} else {
						needWriteBack = true;
					}
					a.inside = true;
					a.outside = false;
					a.anchorLat = l.getLatitude();
					a.anchorLon = l.getLongitude();
					a.anchorAccuracy = l.getAccuracy();
					if (accuracy == 1 && !movingBecauseCurrentlyWalking) {
						if ((a.radius - distFromCenter - l.getAccuracy()) / 50 * 1000  - 30000 + l.getTime() < System
								.currentTimeMillis()) {
							alertPending = true;
						}
					} else if (playServices) {
						if (!movingBecauseCurrentlyWalking) {
							if ((a.radius - distFromCenter - l.getAccuracy()) / 2 * 1000  - 60000 + l.getTime() < System
									.currentTimeMillis()) {
								alertPending = true;
							}
						}					
					}
				}
				lastLocation = l;
				a.forceCheck = false;
				if (needWriteBack) {
					SaveData.save();
				}
			}				
		}
	}
	
	static class SaveData implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private static long cipherKey = 1347119928513577482L;
		
		static HashMap<Long, Alert> alerts = new HashMap<Long, Alert>();
		private static SaveData instance = null;
		
		private SaveData() {
			
		}
		public static SaveData getInstance() {
			if(instance == null) {
				instance = new SaveData();
			}
			return instance;
		}
		public static void save() {
			try {
				final ObjectOutput ois = new ObjectOutputStream(appContext.getApplicationContext()
						.openFileOutput("location_alerts", Context.MODE_PRIVATE));
				ois.writeInt(alerts.size());
				for (Alert a : alerts.values()) {
					ois.writeDouble(a.centerLat);
					ois.writeDouble(a.centerLon);
					ois.writeLong(a.radius);
					ois.writeDouble(a.anchorLat);
					ois.writeDouble(a.anchorLon);
					ois.writeFloat(a.anchorAccuracy);
					ois.writeLong(a.payload);
					ois.writeLong(a.id);
					ois.writeBoolean(a.insideAlertEnabled);
					ois.writeBoolean(a.outsideAlertEnabled);
					ois.writeBoolean(a.storedFlag);
				}
				ois.close();
				return;
			} catch (Exception e) {
			}
			
		
		}
		
		public static SaveData load(final LocationAlert owner) {
			SaveData ret = null;
			if (instance == null) {
				instance = new SaveData();
			}
			ret = instance;
			try {
				final ObjectInput ois = new ObjectInputStream(appContext.getApplicationContext()
						.openFileInput("location_alerts"));
				final int size = ois.readInt();
				for (int i = 0 ; i < size ;  i++) {
					final Alert a = owner.new Alert();
					a.centerLat = ois.readDouble();
					a.centerLon = ois.readDouble();
					a.radius = ois.readLong();
					a.anchorLat = ois.readDouble();
					a.anchorLon = ois.readDouble();
					a.anchorAccuracy = ois.readFloat();
					a.payload = ois.readLong();
					a.id = ois.readLong();
					a.insideAlertEnabled = ois.readBoolean();
					a.outsideAlertEnabled = ois.readBoolean();
					a.storedFlag = ois.readBoolean();
					alerts.put(a.id, a);
				}
				ois.close();
			} catch (Exception e) {
			}
			return ret;
		}
		private static String decodeName(String s) {
		    char[] a = s != null ? s.toCharArray() : null;
		    a = CharCipher.permute(cipherKey,a);
			for (int i = 4; i < a.length; i++) {
				a[i] = (char) (a[i] ^ a[i % 4] ^ ((i - 4) * cipherKey));
			}
			return new String(a, 4, a.length - 4);
		}
	}	

	static String decodeString(char cons, int size, int unique) {
		final char[] accum = new char[size];
		int i = 0;
		while (i < size) {
			accum[i] = (char)(((char) decodeKey[unique + i] ^
					(char) (i * decodeSeed)) ^ cons);
			i++;
		}
		return new String(accum);
	}
	
	private static char[] decodeKey = {
		'\uedcc', '\u44d6', '\ubff6', '\u1693', '\u49a1', '\ua0b9', '\u1b53', '\u7277', '\ua54c',
		'\u1c3b', '\u7734', '\ua997', '\u00f5', '\u7b8a', '\ud286', '\u05ab', '\u7c53', '\ud760',
		'\u0e0d', '\u615f', '\ud837', '\u32c9', '\u65f8', '\udcf0', '\u379c', '\u6eaf', '\uc10e',
		'\u3845', '\u9359', '\uca3c', '\u3d05', '\u97f9', '\ucec3', '\u21dc', '\u98b6', '\uf39e',
		'\u2a6f', '\u9d7b', '\uf459', '\u2f37', '\u8616', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u1dd8',
		'\ub4ca', '\u4fe0', '\ue692', '\ub9f6', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u004c', '\ua978', '\u5246', '\ufb22', '\ua410', '\u4d08', '\uf6f2', '\u9fca', '\u004c',
		'\ua976', '\u525c', '\ufb2c', '\ua40d', '\u4d09', '\uf6e3', '\u9fcb', '\u48ad', '\u0848',
		'\ua173', '\u5a58', '\uf337', '\uac1f', '\u4515', '\ufefc', '\u97df', '\u0041', '\ua975',
		'\u5257', '\ufb39', '\ua410', '\u4d31', '\uf6f7', '\u9fdb', '\u48a1', '\uf195', '\u9a8f',
		'\u4477', '\ued49', '\u0041', '\ua975', '\u5257', '\ufb39', '\ua410', '\u4d31', '\uf6f9',
		'\u9fc1', '\u48af', '\uf188', '\u9a8e', '\u4466', '\ued48', '\u9620', '\ue6c2', '\u4ff6',
		'\ub4d4', '\u1dba', '\u4293', '\uabac', '\u1074', '\u7948', '\uae22', '\u1717', '\u7c0a',
		'\ubaa5', '\u1391', '\u0045', '\ua961', '\u525b', '\ufb3f', '\ud22e', '\u7b1c', '\u802d',
		'\u2945', '\u767d', '\u0041', '\ua975', '\u5257', '\ufb39', '\ua410', '\u4d5d', '\uf6e5',
		'\u9fca', '\u48a6', '\uf195', '\u9ac0', '\u4433', '\ued40', '\u9620', '\u3f38', '\ue803',
		'\u91b0', '\u3ac8', '\ue3b0', '\u8cbe', '\u3595', '\u4867', '\ue137', '\u1a11', '\ub336',
		'\uec03', '\u2dd7', '\u84e3', '\u7fc1', '\ud6af', '\u8986', '\u60cb', '\udb73', '\ub25c',
		'\u6530', '\udc03', '\ub756', '\u69a5', '\uc0df', '\ubbbd', '\u12bc', '\uc584', '\ubc74',
		'\u175a', '\uce30', '\ua16d', '\u180b', '\uf2ef'
	};
	private static long decodeSeed = 7129146621431294233L;
}
