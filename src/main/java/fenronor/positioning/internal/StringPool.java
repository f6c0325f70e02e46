package fenronor.positioning.internal;

/**
 * Strings shared by the service parts: Wi-Fi session states, the SDK discovery broadcast and Location extras keys.
 */
public final class StringPool {

	public static final String activeState = "active";
	public static final String pausedState = "paused";
	public static final String QUERY_ACTION = "fenronor.pd.service.intent.QUERY_HOST";
	public static final String REPLY_ACTION = "fenronor.pd.service.intent.HOST_REPLY";
	/** Location extras: satellites used in the fix (int) and their mean SNR (float). */
	public static final String text68 = "satellites";
	public static final String text69 = "avgSnr";

	private StringPool() {
	}
}
