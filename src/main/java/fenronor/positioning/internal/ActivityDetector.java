/*
 * Watches activity confidence samples and calls its DetectionListener once, after enough
 * consecutive samples each hold a high-confidence value and each arrives within a time window of
 * the sample before. onSample keeps the running streak, the previous sample time and a triggered
 * flag, so instances share no state. After the callback fires, every later sample is ignored. The
 * static decodeChars helper is separate from this sample path.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.sensors.SensorType;

public final class ActivityDetector implements SampleListener {
	public SensorReadingMap sensors;
	public DetectionListener callback;
	public int minConfidence;
	public int requiredCount;
	public long windowMillis;
	/**
	 * Count of consecutive qualifying samples; any sample that fails either test sets it back to
	 * 0.
	 */
	public int streak;
	/**
	 * Starts at 0, so with wall-clock times the first sample's gap far exceeds the window and
	 * leaves the streak at 0.
	 */
	public long lastTimestamp;
	public boolean triggered;

	public ActivityDetector(final SensorReadingMap reader, final DetectionListener listener) {
		// configure decision parameters
		this.minConfidence = 75;
		this.requiredCount = 3;
		this.windowMillis = 10000; // 10sec

		// store references and defaults
		this.sensors = reader;
		this.callback = listener;
		this.lastTimestamp = 0;
		this.streak = 0;
		this.triggered = false;
	}

	@Override
	public final void onSample(final long sysTime, final int[] values) {
		// check for short-cirtuit
		if (this.triggered) {
			return;
		}

		// check for high confidence predictions
		boolean valid = false;

		for (final int value : values) {
			if (value >= this.minConfidence) {
				valid = true;

				break;
			}
		}

		// Example with window 10000 and count 3: samples at t, t+4000, t+8000 and t+12000, all
		// with a value of 75 or more, give streaks 0, 1, 2 and 3, and the fourth fires the
		// callback.
		if (valid && ((sysTime - this.lastTimestamp) <= this.windowMillis)) {
			// update streak
			this.streak++;
		} else {
			// reset streak
			this.streak = 0;
		}

		// check for user activity
		if (this.streak == this.requiredCount) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_RECOGNITION, "Confident activity streak reached, last update: ".intern(),
					((SensorReading) this.sensors.readings.get(SensorType.ACTIVITY_RECOGNITION)).endTime);

			this.triggered = true;
			this.callback.onTriggered();
		}

		// Set for every handled sample, including ones that reset the streak, so the window always
		// measures the gap to the sample just before.
		this.lastTimestamp = sysTime;
	}
	private static char keyA = '\uba4b';
	private static char keyB = '\u7738';
	private static char keyC = '\u0bd1';
	private static char keyD = '\ue634';
	private static int guardCount = 0;
	private static int guardState = 1;

	/**
	 * Deciphers the input two chars at a time through CharCipher.decipherBlock with the four
	 * static keys; the first deciphered char gives the length of the string taken from index 1
	 * onward.
	 */
	public static String decodeChars(String input) {
		int state = guardCount + 57;
		guardState = state % 128;
		char[] chars;
		switch (state % 2 == 0 ? 1 : 0) {
			case 0:
				switch (input != null ? 51 : 13) {
					case 51:
						chars = input.toCharArray();
						break;
					default:
						chars = input.toCharArray();
						break;
				}
				break;
			default:
				chars = input.toCharArray();
				break;
		}

		char[] decoded = new char[chars.length];
		char[] block = new char[2];

		int block_state = guardCount + 121;
		guardState = block_state % 128;
		switch (block_state % 2 == 0 ? 1 : 0) {
			case 0:
				break;
			default:
				break;
		}

		for (int offset = 0; offset < chars.length; offset += 2) {
			block[0] = chars[offset];
			block[1] = chars[offset + 1];

			CharCipher.decipherBlock(block, keyD, keyB, keyC, keyA);

			decoded[offset] = block[0];
			decoded[offset + 1] = block[1];
		}

		int length = decoded[0];

		return new String(decoded, 1, length);
	}
}
