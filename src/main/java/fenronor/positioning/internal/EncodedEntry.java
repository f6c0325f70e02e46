package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A key/value entry with an order number; the key is stored URL-encoded.
 */
public final class EncodedEntry implements Comparable {

	private static int countG = 0;
	private static int countH = 1;
	private static char keyI = 16756;
	private static char keyE = 13713;
	private static char keyJ = 8455;
	private static char keyA = 62727;

	// Decodes an obfuscated string constant two chars at a time; the first decoded char holds the length.
	private static String decode(final String in_str) {
		int step = countH + 103;
		countG = step % 128;
		if (step % 2 != 0) {
			int unused = 97 / 0;
		}
		final char[] arg1;
		if (in_str != null) {
			step = countG + 123;
			countH = step % 128;
			arg1 = in_str.toCharArray();
			if (step % 2 == 0) {
				int length = ((Object[]) null).length;
			}
		} else {
			arg1 = null;
		}
		final char[] v2 = new char[arg1.length];
		final char[] temp = new char[2];
		for (int i = 0; i < arg1.length; i += 2) {
			temp[0] = arg1[i]; temp[1] = arg1[i + 1];
			CharCipher.decipherBlock(temp, keyA, keyE, keyJ, keyI);
			v2[i] = temp[0]; v2[i + 1] = temp[1];
		}
		final char origLen = v2[0];
		return new String(v2, 1, origLen);
	}

	String encodedKey;
	private String value;
	private int order;

	/**
	 * Constructs an object
	 *
	 * @param key       the key
	 * @param value     the value
	 * @param seqNum    the order number (the field used for sorting)
	 */
	public EncodedEntry(String key, String value, int seqNum) {
		try {
			this.encodedKey = URLEncoder.encode(key, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, "Could not URL-encode the key");
		}
		this.value = value;
		this.order = seqNum;
	}

	/**
	 * Compares this entry with another entry by the order given to them during creation.
	 *
	 * @param otherObject the other object of the comparison
	 */
	@Override
	public final int compareTo(Object otherObject) {
		int retVal = -1;
		int step = countG + 63;
		countH = step % 128;
		EncodedEntry otherEntry = (EncodedEntry)otherObject;
		if (otherEntry.order == order) {
			step = countG + 113;
			countH = step % 128;
			retVal = 0;
		} else if (otherEntry.order < order) {
			step = countH + 47;
			countG = step % 128;
			retVal = 1;
		}
		return retVal;
	}

	/**
	 * @return String representation of this object.
	 */
	@Override
	public final String toString() {
		String text = encodedKey + "," + value + "," + order;
		int step = countH + 7;
		countG = step % 128;
		return text;
	}

	/**
	 * Returns a JSON representation of this object.
	 *
	 * @return a JSON representation of this object.
	 */
	public final JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("ssid", encodedKey);
			jsonObject.put("bssid", value);
			jsonObject.put("level", order);
		} catch (JSONException e) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, "Could not build the JSON of an entry");
		}
		int step = countH + 41;
		countG = step % 128;
		if (step % 2 != 0) {
			int length = ((Object[]) null).length;
		}
		return jsonObject;
	}
}
