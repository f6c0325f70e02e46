package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import android.content.Context;
import android.content.Intent;

/**
 * Looks up the given coordinates and broadcasts the resulting id.
 */
public final class LocationBroadcastTask implements Runnable {
	private static int guardA = 0;
	private static int guardB = 1;
	private static int baseOffset = 166;
	private SensorHub owner;
	private double lat;
	private double lng;
	private double alt;
	private double acc;
	private Context context;

	public LocationBroadcastTask(SensorHub hub, double lat, double lng, double alt, double acc, Context context) {
		this.owner = hub;
		this.lat = lat;
		this.lng = lng;
		this.alt = alt;
		this.acc = acc;
		this.context = context;
	}

	@Override
	public final void run() {
		int id = 0;
		int b1 = guardA + 29;
		guardB = b1 % 128;
		String s1 = Double.toString(lat);
		String s2 = Double.toString(lng);
		String s3 = Double.toString(alt);
		String s4 = Double.toString(acc);
		"request".intern();
		String xml = GeoLookup.fetchWithParams(s1, s2, s3, s4, "true");
		if (xml != null) {
			int i1 = guardA + 67;
			guardB = i1 % 128;
			if (!xml.equals("")) {
				XmlDocument parser = new XmlDocument(xml);
				if (parser.document != null && parser.document.getElementsByTagName("id").getLength() > 0) {
					try {
						id = Integer.valueOf(parser.document.getElementsByTagName("id")
								.item(0).getTextContent()).intValue();
					} catch (NumberFormatException e) {
						// not a number: no id
					}
				}
			}
		}
		Intent broadcastIntent = new Intent(BroadcastActions.LOCATION_ID_RESULT);
		broadcastIntent.putExtra("locationId", id);
		broadcastIntent.setPackage(context.getPackageName());
		context.sendBroadcast(broadcastIntent);
	}

	private static String decode(int offset, int shift, int length, boolean reverse, String source) {
		int index = 0;
		int step = guardA + 75;
		guardB = step % 128;
		char[] chars = source != null ? source.toCharArray() : null;
		char[] result = new char[length];
		int pos = 0;
		while (pos < length) {
			int inner = guardA + 5;
			guardB = inner % 128;
			if (inner % 2 == 0) {
				result[pos] = (char) (chars[pos] * offset);
				result[pos] -= baseOffset;
				pos += 102;
				continue;
			}
			result[pos] = (char) (chars[pos] + offset);
			result[pos] -= baseOffset;
			pos++;
		}
		// rotate the decoded characters by the given shift
		if (shift > 0) {
			char[] copy = new char[length];
			System.arraycopy(result, 0, copy, 0, length);
			System.arraycopy(copy, 0, result, length - shift, shift);
			System.arraycopy(copy, shift, result, 0, length - shift);
		}
		char[] output;
		if (reverse) {
			int inner = guardA + 111;
			guardB = inner % 128;
			output = new char[length];
			while (index < length) {
				output[index] = result[length - index - 1];
				index++;
				int next = guardA + 27;
				guardB = next % 128;
			}
		} else {
			output = result;
		}
		return new String(output);
	}
}
