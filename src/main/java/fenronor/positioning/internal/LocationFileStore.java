package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.accelerometerlabeling.AccelerometerLabelingImpl;
import fenronor.pd.service.accelerometerlabeling.Label;

import android.content.Context;
import android.location.Location;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class which serializes location samples and reads the stored samples file back as JSON.
 */
public final class LocationFileStore {
	private static int guardA = 0;
	private static int guardB = 1;
	private static char[] cipherTable = {
		'\u0023', '\u4289', '\u85ab', '\uc8cd', '\u0bf1', '\u4e15', '\u913b', '\ud427', '\u1777',
		'\u5a6c', '\u9c91', '\udfb4', '\n', '\ub871', '\u0aba', '\u485d', '\u8f72', '\uc211',
		'\u0123', '\u44fd', '\u9be9', '\udef9', '\u1d91', '\u50b3', '\u9645', '\ud57f', '\u2849',
		'\u6f0e', '\ua225', '\ue1c4', '\u0072', '\u4280', '\u85a9', '\uc8c0', '\u0be6', '\u4e1d',
		'\u910a', '\ud42a', '\u1745', '\u5a68', '\u9c81', '\udfa3', '\u22dd', '\u65cc', '\ua8f6',
		'\u0025', '\u42cb', '\u85f9', '\uc8c9', '\u6973', '\u2b9b', '\uecb7', '\ua1d5', '\u62e7',
		'\u006d', '\u428a', '\u85ae', '\uc8ca', '\ucb84', '\u8973', '\u4e50', '\u0328', '\uc00f',
		'\u85eb', '\u5ada', '\uad4b', '\uefb9', '\u2890', '\u65f9', '\ua6df', '\ue324', '\u3c14',
		'\u0043', '\u428a', '\u85bf', '\uc8c3', '\u0bf0', '\u4e59', '\u9130', '\ud42c', '\u175c',
		'\u5a2d', '\u9c82', '\udfb6', '\u22ce', '\u65d2', '\ua8e3', '\ueb4b', '\u2e24', '\u715d',
		'\ub47f', '\uf6df', '\u3988', '\u7ca8', '\ubfcc', '\u02f6', '\u4514', '\u8838', '\ucb26',
		'\u0e07', '\u517f', '\u9390', '\ud6bb', '\u19cb', '\u5ccc', '\u9fe0', '\ue219', '\u2575',
		'\u6814', '\uab39', '\ud498', '\u0906', '\u007a', '\u0073', '\u4280', '\u85a4', '\uc8dc',
		'\u0bfb', '\u4e0b', '\u910a', '\ud42a', '\u1745', '\u5a68', '\u9ca0', '\udfb6', '\u22cb',
		'\u0068', '\u4280', '\u85ab', '\uc8cb', '\u0bfd', '\u4e17', '\u9139', '\ud407', '\u174d',
		'\u5a6a', '\u9c81', '\u9bc6', '\ud921', '\u1e0e', '\u537d', '\u9041', '\ud5bf', '\u0a9a',
		'\u4f9d', '\u8cdd', '\uc1cb', '\u0722', '\ue842', '\uaaae', '\u6d8c', '\u20f8', '\ue3c0',
		'\ua63b', '\u791d', '\u3c37', '\uff6a', '\ub249', '\u74ba', '\u379e', '\ucaff', '\u006c',
		'\u4284', '\u85be', '\ubee4', '\ufc02', '\u3b2c', '\u7640', '\u9294', '\ud073', '\u175c',
		'\u006c', '\u428a', '\u85a9', '\uc8ce', '\u0be0', '\u4e10', '\u9131', '\ud42d', '\u177c',
		'\u5a64', '\u9c9f', '\udfb2', '\u0061', '\u4289', '\u85be', '\uc8c6', '\u0be0', '\u4e0c',
		'\u913a', '\ud426', '\u0073', '\u4295', '\u85af', '\uc8ca', '\u0bf0', '\u0062', '\u4280',
		'\u85ab', '\uc8dd', '\u0bfd', '\u4e17', '\u9139', '\u006c', '\u428a', '\u85a9', '\uc8ce',
		'\u0be0', '\u4e10', '\u9131', '\ud42d', '\u177a', '\u5a68', '\u9c93', '\udfb3', '\u22d5',
		'\u65cf', '\ua8e1', '\ueb3f', '\u2e39', '\u7158', '\ub47f', '\u8591', '\uc758', '\u006d',
		'\u4d11', '\u8e22', '\ucb8b', '\u14e2', '\u51fe', '\u928e', '\udfff', '\u1957', '\u5a77',
		'\ua707', '\ue007', '\u2d31', '\u6e99', '\uabf6', '\uf48f', '\u31ad', '\u730d', '\ubc5a',
		'\uf97a', '\u3a1e', '\u8724', '\uc0c6', '\u0dea', '\u4ef4', '\u8bd5', '\ud4ad', '\u1642',
		'\u5369', '\u9c19', '\ud91e', '\u1a32', '\u67cb', '\ua0a7', '\uedc6', '\u2eeb', '\u8425',
		'\uc6ec', '\u01d9', '\u4ca5', '\u8f96', '\uca3f', '\u1556', '\u504a', '\u933a', '\ude4b',
		'\u18f0', '\u5bd4', '\ua6b6', '\ue1a2', '\u2c94', '\u6f68', '\uaa16', '\uf527', '\u3014',
		'\u72fc', '\ubda2', '\uf8c3', '\u3ba9', '\u8697', '\uc17b', '\u0c57', '\u4f41', '\u8a25',
		'\ud54a', '\u17e4', '\u52d1', '\u9db0', '\ud8b6', '\u1b8f', '\u6669', '\ua15a', '\uec72',
		'\u2f19', '\u69f1', '\ub4e9', '\uf7cb', '\u32f1', '\u7dd4', '\ub831'
	};
	private static long cipherKey = 2639544784129311461L;

	Context context;

	public LocationFileStore(Context context) {
		this.context = context;
	}

	static String serialize(List<LocationSample> samples, Label label, AccelerometerLabelingImpl.ActivationMode mode) {
		StringBuilder output = new StringBuilder();
		output.append(decodeString('\0', 12, 0).intern()).append(decodeString('\0', 1, 12).intern());
		output.append(samples.get(0).receivedAt).append(decodeString('\ub85d', 1, 13).intern()).append(label.name())
				.append(decodeString('\ub85d', 1, 13).intern()).append(mode.name()).append(decodeString('\0', 1, 12).intern());

		for (LocationSample dS : samples) {
			String nName = ",";
			StringBuilder a2 = new StringBuilder();
			Location aL = dS.location;
			if (aL == null) {
				aL = new Location("nolocation");
				int step = guardA + 107;
				guardB = step % 128;
			}
			a2.append(dS.latitude);
			a2.append(nName);
			a2.append(dS.longitude);
			a2.append(nName);
			a2.append(dS.altitude);
			a2.append(nName);
			a2.append(dS.time);
			a2.append(nName);
			a2.append(dS.receivedAt);
			a2.append(nName);
			a2.append(dS.heading);
			a2.append(nName);
			a2.append(dS.accuracy);
			a2.append(nName);
			a2.append(dS.elapsedTime);
			a2.append(nName);
			a2.append(aL.getLatitude());
			a2.append(nName);
			a2.append(aL.getLongitude());
			a2.append(nName);
			a2.append(aL.getAccuracy());
			a2.append(nName);
			a2.append(aL.getTime());
			a2.append(nName);
			a2.append(aL.hasAltitude() ? aL.getAltitude() : -9999.0D);
			a2.append(nName);
			float speed;
			if (aL.hasSpeed()) {
				speed = aL.getSpeed();
				int step = guardB + 25;
				guardA = step % 128;
			} else {
				speed = -1.0f;
			}
			a2.append(speed);
			a2.append(nName);
			float bearing;
			if (aL.hasBearing()) {
				bearing = aL.getBearing();
				int step = guardA + 73;
				guardB = step % 128;
			} else {
				bearing = -1.0f;
			}
			a2.append(bearing);
			a2.append(nName);
			a2.append(dS.sequence);

			output.append(a2.toString()).append(decodeString('\0', 1, 12).intern());
		}

		return output.toString().substring(0, output.toString().length());
	}

	/**
	 * @return parsed JSON or null in case of IO/Parse exceptions.
	 */
	public final JSONObject loadFromFile() {
		int step = guardB + 33;
		guardA = step % 128;
		int branch = step % 2 != 0 ? 99 : 12;
		JSONObject json = null;
		try {
			FileInputStream fis;
			switch (branch) {
				case 12:
					fis = context.openFileInput(decodeString('\u0adb', 16, 14).intern());
					String jsonString = StreamUtil.readStream(fis);
					fis.close();
					json = parseJson(jsonString);
					break;

				default:
					fis = context.openFileInput(decodeString('\u0adb', 61, 127).intern());
					String jsonStr = StreamUtil.readStream(fis);
					fis.close();
					json = parseJson(jsonStr);
					break;
			}
		} catch (FileNotFoundException e) {
			return json;
		} catch (IOException e2) {
			return json;
		}
		int a2 = guardB + 93;
		guardA = a2 % 128;
		switch (a2 % 2 != 0 ? 85 : 51) {
			case 85:
				((LocationFileStore) null).superHashCode();
				break;
			default:
				break;
		}
		return json;
	}

	/**
	 * @return parsed JSON object or null on JSON errors
	 */
	private static JSONObject parseJson(String jsonString) {
		JSONObject json = new JSONObject();
		JSONArray feedbackArr = new JSONArray();
		try {
			Iterator<String> iterator = Arrays.asList(jsonString.split(decodeString('\0', 1, 12).intern())).iterator();
			String line = iterator.next();
			if (line == null) {
				return null;
			}
			while (iterator.hasNext()) {
				int b2 = guardB + 113;
				guardA = b2 % 128;
				if (b2 % 2 != 0) {
					if (decodeString('\0', 38, 0).intern().equals(line)) {
						line = iterator.next();
						continue;
					}
				} else if (decodeString('\0', 12, 0).intern().equals(line)) {
					line = iterator.next();
					continue;
				}
				JSONObject record = new JSONObject();
				String[] recordParts = line.split(decodeString('\ub85d', 1, 13).intern());
				String probData = recordParts[0];
				String labelName = recordParts[1];
				String actModeName = recordParts[2];
				record.put(decodeString('\0', 15, 30).intern(), String.format(Locale.US, decodeString('\0', 4, 45).intern(), Double.valueOf(Long.parseLong(probData) / 1000.0)));
				record.put(decodeString('\u691f', 5, 49).intern(), labelName);
				record.put(decodeString('\0', 4, 54).intern(), actModeName);
				JSONArray recordArr = new JSONArray();
				String chunk = iterator.next();
				while (true) {
					JSONObject chunkObj;
					String[] chunkParts = chunk.split(decodeString('\ub85d', 1, 13).intern());
					if (chunkParts.length == 16) {
						chunkObj = new JSONObject();
						chunkObj.put(decodeString('\ud4e0', 1, 110).intern(), Float.parseFloat(chunkParts[0]));
						chunkObj.put(decodeString('\u097f', 1, 111).intern(), Float.parseFloat(chunkParts[1]));
						chunkObj.put(decodeString('\0', 1, 112).intern(), Float.parseFloat(chunkParts[2]));
						chunkObj.put(decodeString('\0', 13, 113).intern(), Long.parseLong(chunkParts[3]));
						chunkObj.put(decodeString('\0', 11, 126).intern(), Float.parseFloat(chunkParts[5]));
						chunkObj.put(decodeString('\u9ba7', 11, 137).intern(), Float.parseFloat(chunkParts[6]));
						chunkObj.put(decodeString('\ue827', 13, 148).intern(), String.format(Locale.US, decodeString('\0', 4, 45).intern(), Double.valueOf(Long.parseLong(chunkParts[7]) / 1000.0)));
						chunkObj.put(decodeString('\0', 3, 161).intern(), Float.parseFloat(chunkParts[8]));
						chunkObj.put(decodeString('\ube88', 4, 164).intern(), Float.parseFloat(chunkParts[9]));
						chunkObj.put(decodeString('\u92f5', 3, 168).intern(), Float.parseFloat(chunkParts[10]));
						chunkObj.put(decodeString('\0', 12, 171).intern(), String.format(Locale.US, decodeString('\0', 4, 45).intern(), Double.valueOf(Long.parseLong(chunkParts[11]) / 1000.0)));
						chunkObj.put(decodeString('\0', 8, 183).intern(), Float.parseFloat(chunkParts[12]));
						chunkObj.put(decodeString('\0', 5, 191).intern(), Float.parseFloat(chunkParts[13]));
						chunkObj.put(decodeString('\0', 7, 196).intern(), Float.parseFloat(chunkParts[14]));
						chunkObj.put(decodeString('\0', 19, 203).intern(), String.format(Locale.US, decodeString('\0', 4, 45).intern(), Double.valueOf(Long.parseLong(chunkParts[15]) / 1000.0)));
						int b4 = guardA + 89;
						guardB = b4 % 128;
					} else {
						int b3 = guardB + 87;
						guardA = b3 % 128;
						chunkObj = null;
						if (b3 % 2 != 0) {
							int length = ((Object[]) null).length;
						}
					}
					if (chunkObj != null) {
						recordArr.put(chunkObj);
					}
					String nextChunk;
					if (iterator.hasNext()) {
						nextChunk = iterator.next();
						if (!decodeString('\0', 12, 0).intern().equals(nextChunk)) {
							chunk = nextChunk;
							continue;
						}
					} else {
						nextChunk = chunk;
					}
					record.put(decodeString('\ucbf7', 7, 58).intern(), recordArr);
					feedbackArr.put(record);
					line = nextChunk;
					break;
				}
			}
			json.put(decodeString('\uad39', 7, 65).intern(), feedbackArr);
			return json;
		} catch (JSONException e2) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, decodeString('\0', 38, 72).intern(), e2);
			return null;
		}
	}

	/**
	 * Attempts to remove the file. If file doesn't exist no exception is
	 * thrown.
	 */
	public final void deleteStoredFile() {
		int a1 = guardB + 65;
		guardA = a1 % 128;
		try {
			switch (a1 % 2 != 0 ? 1 : 0) {
				case 1:
					context.deleteFile(decodeString('\u0adb', 66, 89).intern());
					break;
				default:
					context.deleteFile(decodeString('\u0adb', 16, 14).intern());
					break;
			}
		} catch (Exception e) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, decodeString('\u8466', 44, 260).intern());
			return;
		}
		int b1 = guardB + 27;
		guardA = b1 % 128;
		if (b1 % 2 != 0) {
			int length = ((Object[]) null).length;
		}
	}

	static String decodeString(char key, int length, int offset) {
		char[] out = new char[length];
		for (int i = 0; i < length; i++) {
			int step = guardA + 5;
			guardB = step % 128;
			out[i] = (char) (int) (cipherTable[offset + i] ^ i * cipherKey ^ key);
			step = guardA + 5;
			guardB = step % 128;
		}
		return new String(out);
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
