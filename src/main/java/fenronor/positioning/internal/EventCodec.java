package fenronor.positioning.internal;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts how often each access point ("SSID BSSID") was seen during a Wi-Fi session; the counts are kept as
 * "urlencoded(name):count;..." (read back by SettingsLoader).
 */
public final class EventCodec {

	private static EventCodec instance;
	public HashMap<String, Integer> counts = new HashMap<>();

	public static synchronized EventCodec getInstance() {
		if (instance == null) instance = new EventCodec();
		return instance;
	}

	/** Counts the scanned names once more; returns the most seen name and the serialized counts. */
	public final Best pickBest(List<CountedName> scanned) {
		Best best = new Best();
		int max = 0;
		for (CountedName entry : scanned) {
			Integer seen = counts.get(entry.name);
			counts.put(entry.name, seen == null ? 1 : seen + 1);
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, Integer> entry : counts.entrySet()) {
			if (entry.getValue() > max) {
				max = entry.getValue();
				best.name = entry.getKey();
			}
			text.append(URLEncoder.encode(entry.getKey())).append(':').append(entry.getValue()).append(';');
		}
		best.counts = text.toString();
		return best;
	}

	public static final class Best {
		public String name;
		public String counts;
	}
}
