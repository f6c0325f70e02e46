/*
 * Static helpers that build an "_id IN (?…)" selection clause, turn strings into hash codes, and
 * turn hash codes back into decimal strings usable as selection arguments. A private decoder
 * rebuilds chars from a table through a mask, a running difference, a rotation, a reversal and a
 * shift. State only passes between the helpers through the shared static counters.
 */
package fenronor.positioning.internal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class StringCodec {
	/**
	 * Always starts with one placeholder, so a count below 2 gives "_id IN (?)"; each loop pass
	 * appends ",?".
	 */
	static String buildLabel(final int count) {
		final StringBuilder sb = new StringBuilder();

		sb.append("_id").append(" IN ")
				.append("(").append("?");
		int state = guardCount + 17;
		guardState = state % 128;
		int i = 1;
		while (i < count) {
			int loopState = guardCount + 83;
			guardState = loopState % 128;
			if (loopState % 2 != 0) {
				sb.append(",").append("?");
				i++;
			} else {
				sb.append(",").append("?");
				i += 48;
			}
		}
		sb.append(")");

		return sb.toString();
	}

	/**
	 * Uses String.hashCode of each element in iteration order; an empty collection gives an empty
	 * list, duplicates give duplicate codes, and different strings may share a code.
	 */
	public static ArrayList<Integer> toHashCodes(final Collection<String> strings) {
		final ArrayList<Integer> hashCodes = new ArrayList<Integer>(strings.size());
		Iterator<String> it = strings.iterator();
		while (it.hasNext()) {
			int state = guardState + 5;
			guardCount = state % 128;
			hashCodes.add(it.next().hashCode());
		}
		int state = guardState + 51;
		guardCount = state % 128;
		return hashCodes;
	}

	/**
	 * Keeps the list order and writes each code in decimal, for example -42 becomes "-42"; a null
	 * element becomes "null" through String.valueOf.
	 */
	static String[] toStrings(final ArrayList<Integer> hashCodes) {
		final String[] strings = new String[hashCodes.size()];

		int limit = hashCodes.size();
		int state = guardState + 15;
		guardCount = state % 128;

		int i = 0;
		while (i < limit) {
			int loopState = guardCount + 53;
			guardState = loopState % 128;
			strings[i] = String.valueOf(hashCodes.get(i));
			i++;
		}
		return strings;
	}

	private static int guardCount = 0;
	private static int guardState = 1;
	private static char[] encodedChars = { };

	/**
	 * freqs supplies begin, size, delta and offset; text, when given, needs at least size
	 * ISO-8859-1 bytes, since a byte of 1 adds one to the doubled table char before the previous
	 * output char is subtracted.
	 */
	private static String decode(String text, boolean swap, final int[] freqs) {
		final byte[] bytes;
		try {
			bytes = text != null ? text.getBytes("ISO-8859-1") : null;
		} catch (final UnsupportedEncodingException e) {
			throw StringCodec.<RuntimeException>rethrowUnchecked(e);
		}
		final int begin = freqs[0], size = freqs[1], delta = freqs[2], offset = freqs[3];

		// prepare decoding buffer
		char[] buffer = new char[size];
		System.arraycopy(encodedChars, begin, buffer, 0, size);

		// combine each character with its mask bit and the previous result
		if (bytes != null) {
			final char[] tmp = new char[size];

			char prev = 0, step;
			int index;

			for (index = 0; index < size; index++) {
				int state = guardState + 97;
				guardCount = state % 128;
				if (bytes[index] != 1) {
					step = (char) ((buffer[index] << 1) - prev);
				} else {
					step = (char) ((buffer[index] << 1) + 1 - prev);
				}
				tmp[index] = prev = step;
			}

			buffer = tmp;
		}

		// rotate left by the offset
		if (offset > 0) {
			final char[] tmp = new char[size];

			System.arraycopy(buffer, 0, tmp, 0, size);

			// Rotation example: size 5, offset 2, "abcde" becomes "cdeab".
			System.arraycopy(tmp, 0, buffer, size - offset, offset);
			System.arraycopy(tmp, offset, buffer, 0, size - offset);
		}

		// reverse the characters
		if (swap) {
			final char[] tmp = new char[size];

			int index;

			for (index = 0; index < size; index++) {
				tmp[index] = buffer[size - index - 1];
			}

			buffer = tmp;
		}

		// subtract the delta from every character
		if (delta > 0) {
			for (int index = 0; index < size; index++) {
				int state = guardState + 95;
				guardCount = state % 128;
				// freqs[2] is the same value as delta.
				buffer[index] -= freqs[2];
			}
		}

		return new String(buffer);
	}

	/**
	 * The unchecked cast to T is erased, so the original checked exception is thrown as-is without
	 * being declared; the RuntimeException return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
