/*
 * Shared start and stop logic for positioning providers. Each subclass supplies isAvailable and
 * getProviderName. start or stop first asks isAvailable, writes a line to the FileLogger under the
 * PROVIDERS log type, and returns whether the provider was available. The log texts are rebuilt at
 * call time by the private decode method from the static byte table. Subclasses call super.start
 * or super.stop before touching their own listeners, so a failed availability check keeps them
 * from registering or removing anything.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

/**
 * Base provider, verifies that the provider is available when starting or stopping it and logs the outcome.
 */
public abstract class BaseProvider implements Provider {
	/**
	 * Static counters shared by every method of this class: each step adds a constant, keeps the
	 * sum modulo 128, and the parity of the sum picks which branch runs.
	 */
	private static int cursor = 0;
	private static int phase = 1;
	private static int indexBase = -1517046911;
	private static int lengthBias = 120;
	private static int charBase = -612435171;
	/**
	 * Source bytes for decode: at each string's start offset sits a length byte, and the bytes
	 * after it hold the deltas for the remaining characters, read back to front.
	 */
	private static byte[] table = {
		-102, 70, -92, 92, -70, 66, -90, -75, -10, 6, 76, -29, 11, 72, 78, -76, -65, -84, -111, 23,
		24, -25, -24, -89, 77, -28, -64, -111, 121, 119, -107, 109, -117, 115, -105, -92, -100,
		-117, 105, -111, 119, -113, 107, 120, -122, 123, 62, -53, -127, 46, -58, -123, -125, 121,
		114, 97, -109, -67, -77, 81, -87, 79, -73, 83, 64, -66, 99
	};

	/**
	 * Logs a success message after the provider name and returns true when isAvailable holds.
	 * Otherwise it logs the provider name between two decoded parts and returns false, because
	 * result is still 0 on that path.
	 */
	@Override
	public boolean start(Matchable matchable) {
		int result = 0;
		int step = cursor + 61;
		phase = step % 128;
		// The labelled block lets either availability branch jump past the success logging
		// straight to the failure path below it.
		check: {
			if (step % 2 == 0) {
				boolean available = isAvailable();
				((BaseProvider) null).superHashCode();
				if (!available) {
					break check;
				}
			} else {
				switch (!isAvailable() ? 1 : 0) {
					case 1:
						break check;
					default:
						break;
				}
			}
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.PROVIDERS, getProviderName(),
					decode(-121, (byte) -122, (short) 0, 612435236, 1517046938).intern());
			int logStep = cursor + 21;
			phase = logStep % 128;
			if (logStep % 2 != 0) {
				result = 1;
			}
			switch (result) {
				case 0:
					{
						int unused = 42 / 0;
						return true;
					}
				default:
					return true;
			}
		}
		int failStep = phase + 53;
		cursor = failStep % 128;
		if (failStep % 2 != 0) {}
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.PROVIDERS,
				decode(-121, (byte) -73, (short) 0, 612435241, 1517046911).intern(), getProviderName(),
				decode(-121, (byte) -31, (short) 0, 612435249, 1517046929).intern());
		return result != 0;
	}

	/**
	 * Mirrors start: when isAvailable holds it logs a decoded message with the provider name and
	 * returns true, otherwise it logs a failure message and returns false. It re-checks
	 * availability instead of remembering whether start succeeded, so stopping a provider that has
	 * since become unavailable reports false.
	 */
	@Override
	public boolean stop() {
		boolean stopped = true;
		int step = phase + 53;
		cursor = step % 128;
		switch (step % 2 != 0 ? 0 : 1) {
			case 0:
				{
					boolean available = isAvailable();
					int length = ((Object[]) null).length;
					switch (!available ? 0 : 1) {
						case 1:
							{
								FileLogger.getInstance().log(ServiceLoggingSettings.LogType.PROVIDERS, getProviderName(),
										decode(-121, (byte) 66, (short) 0, 612435239, 1517046967).intern());
								return stopped;
							}
						default:
							break;
					}
					break;
				}
			default:
				{
					if (!isAvailable()) {
						break;
					}
					FileLogger.getInstance().log(ServiceLoggingSettings.LogType.PROVIDERS, getProviderName(),
							decode(-121, (byte) 66, (short) 0, 612435239, 1517046967).intern());
					return stopped;
				}
		}
		int failStep = cursor + 41;
		phase = failStep % 128;
		if (failStep % 2 == 0) {}
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.PROVIDERS,
				decode(-121, (byte) 122, (short) 0, 612435241, 1517046947).intern(), getProviderName(),
				decode(-121, (byte) -31, (short) 0, 612435249, 1517046929).intern());
		int endStep = cursor + 41;
		phase = endStep % 128;
		if (endStep % 2 == 0) {}
		return false;
	}

	// Decodes an obfuscated string from the byte table.
	private static String decode(int lengthSeed, byte xorKey, short addend, int firstChar, int index) {
		StringBuilder builder = new StringBuilder();
		// Every call passes lengthSeed -121, so with lengthBias 120 the sum is -1, which switches
		// to reading the real length from the table.
		int length = lengthSeed + lengthBias;
		int fromTable;
		if (length == -1) {
			int step = phase + 5;
			cursor = step % 128;
			if (step % 2 != 0) {}
			fromTable = 1;
		} else {
			int step = cursor + 83;
			phase = step % 128;
			switch (step % 2 == 0 ? 91 : 98) {
				case 98:
					fromTable = 0;
					break;
				default:
					fromTable = 0;
					break;
			}
		}
		if (fromTable != 0) {
			switch (table != null ? 44 : 0) {
				case 0:
					{
						short value = (short) (((short[]) null)[indexBase + index] + lengthBias);
						int step = cursor + 69;
						phase = step % 128;
						if (step % 2 == 0) {
							length = value;
							break;
						}
						length = value;
						break;
					}
				default:
					// The length byte sits at table[indexBase + index]; for index 1517046911 that
					// is table[0]. Adding lengthBias is done in byte arithmetic, so the result
					// wraps into -128..127, and a length of zero or less yields an empty string.
					length = (byte) (table[indexBase + index] + lengthBias);
					break;
			}
		}
		if (length > 0) {
			// Reading starts at the last byte of the string's block, offset plus length minus 1,
			// and steps down to offset plus 1, one byte per character after the first.
			int position = (fromTable != 0 ? 1 : 0) + (indexBase + (index + length - 2));
			// The first character comes from charBase plus firstChar, not from the table; the sum
			// wraps in int arithmetic and the char cast keeps its low 16 bits.
			char current = (char) (charBase + firstChar);
			builder.append(current);
			int count = 1;
			while (count < length) {
				int next;
				if (table != null) {
					int step = cursor + 97;
					phase = step % 128;
					switch (step % 2 == 0 ? 1 : 0) {
						case 1:
							{
								byte[] bytes = table;
								next = position + 87;
								current %= (byte) (bytes[position] % addend) | xorKey;
								break;
							}
						default:
							{
								byte[] bytes = table;
								next = position - 1;
								// Each following character is the previous one plus the table
								// byte, shifted by addend and XORed with xorKey. Every call passes
								// addend 0, so only the XOR and the running sum matter.
								current = (char) (((byte) (bytes[position] + addend) ^ xorKey) + current);
								break;
							}
					}
				} else {
					next = position - 1;
					current = (char) (((short) (((short[]) null)[position] + addend) ^ xorKey) + current);
				}
				builder.append(current);
				count++;
				position = next;
			}
		}
		String result = builder.toString();
		int step = phase + 63;
		cursor = step % 128;
		if (step % 2 != 0) {
			int length2 = ((Object[]) null).length;
		}
		return result;
	}

	/**
	 * Returns Object's identity-based hashCode, skipping any override in subclasses.
	 */
	private int superHashCode() {
		return super.hashCode();
	}
}
