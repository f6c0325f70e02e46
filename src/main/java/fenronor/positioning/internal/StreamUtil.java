/*
 * Gathers static helpers: rendering a Bundle as text, turning Serializable objects into Base64
 * text via Java object streams and back, running a Runnable on the main thread, reading a file
 * stream into a string, and checking a permission. Failures inside the serialize and deserialize
 * streams are logged through FileLogger and give null rather than an exception. unscrambleString
 * maps pairs of characters through charTable on a grid whose width is gridWidth.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class StreamUtil {

	private static char[] charTable = new char[] {};
	private static char gridWidth = 6;

	/**
	 * A null bundle gives null. Otherwise, keys a=1 and b=x give {a => 1, b => x}, in whatever
	 * order keySet iterates.
	 */
	public static String bundleToString(Bundle extras) {
		if (extras == null) {
			return null;
		}

		List<String> array = new ArrayList<>(extras.keySet().size());

		for (String key : extras.keySet()) {
			array.add(key + " => " + extras.get(key));
		}

		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(TextUtils.join(", ", array));
		sb.append("}");

		return sb.toString();
	}

	public static String serialize(Serializable obj) {
		if (obj == null) {
			return null;
		}

		String encoded = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		ObjectOutputStream objectOutputStream = null;

		try {

			byteArrayOutputStream = new ByteArrayOutputStream();

			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

			objectOutputStream.writeObject(obj);

			// Base64.DEFAULT wraps lines, and deserialize decodes with the same flag, so the two
			// round-trip.
			encoded = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

		} catch (Throwable ex) {
			// Any Throwable is logged and leaves encoded null, for example a
			// NotSerializableException from a nested field.
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "Failed to serialize the given object", ex.getMessage());
		} finally {
			try {
				if (objectOutputStream != null) {
					// Closing the object stream first flushes it into the byte stream, which is
					// already fully read by this point.
					objectOutputStream.close();
				}
				if (byteArrayOutputStream != null) {
					byteArrayOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return encoded;
	}

	public static Serializable deserialize(String serialized) {
		Serializable serializable = null;

		if (serialized != null) {
			ByteArrayInputStream byteArrayInputStream = null;
			ObjectInputStream objectInputStream = null;

			// This call sits outside the try, so an IllegalArgumentException from malformed Base64
			// reaches the caller instead of being logged.
			byte[] decoded = Base64.decode(serialized, Base64.DEFAULT);

			try {

				byteArrayInputStream = new ByteArrayInputStream(decoded);

				objectInputStream = new ObjectInputStream(byteArrayInputStream);

				// A class missing at runtime or corrupt data is logged and leaves serializable
				// null.
				serializable = (Serializable) objectInputStream.readObject();

			} catch (Exception ex) {
				FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "Failed to deserialize the given text", ex.getMessage());
			} finally {
				try {
					if (byteArrayInputStream != null) {
						byteArrayInputStream.close();
					}
					if (objectInputStream != null) {
						objectInputStream.close();
					}
				} catch (Exception ex) {
					FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "Failed to deserialize the given text", ex.getMessage());
				}
			}
		}

		return serializable;
	}

	public static void runOnMainThread(Runnable runnable) {
		// Comparing loopers detects the main thread. From any other thread the runnable is posted
		// and runs later, not before this method returns.
		boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
		if (isMainThread) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/**
	 * Decodes with the platform default charset in 1024-char chunks and never closes fis, so the
	 * caller still owns the stream.
	 */
	public static String readStream(FileInputStream fis) {

		StringBuilder sb = new StringBuilder();

		Reader reader = new InputStreamReader(fis);
		char[] buffer = new char[1024];

		try {
			int length;
			// read returns -1 at end of stream; the > 0 test also stops on a zero-length read.
			while ((length = reader.read(buffer)) > 0) {
				sb.append(String.copyValueOf(buffer, 0, length));
			}

			return sb.toString();

		} catch (IOException e) {
		}

		// Reached only after an IOException, so any partly read text is dropped in favour of an
		// empty string.
		return "";
	}

	public static boolean hasPermission(Context context, String permission) {
		try {
			// Catching Throwable turns a null context, or any other failure of the check, into
			// false.
			return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		} catch (Throwable th) {
			return false;
		}
	}

	/**
	 * Each char is placed on a grid by its remainder and quotient by width. An equal pair is just
	 * shifted down by key. A pair sharing a quotient steps each remainder through previousIndex,
	 * and a pair sharing a remainder steps each quotient. Any other pair exchanges quotients.
	 * Every new index is built by IntMath and read from charTable.
	 */
	private static String unscrambleString(int length, byte key, String s) {
		char[] chars = s != null ? s.toCharArray() : null;
		char[] table = charTable;
		char width = gridWidth;
		char[] result = new char[length];

		// an odd trailing character is only shifted by the key
		if (length % 2 != 0) {
			length--;
			result[length] = (char) (chars[length] - key);
		}

		// With a length of 0 or 1 no pairs exist, and the result holds only what the odd-length
		// step wrote.
		if (length > 1) {
			for (int i = 0; i < length; i += 2) {
				char first = chars[i];
				char second = chars[i + 1];

				if (first == second) {
					result[i] = (char) (first - key);
					result[i + 1] = (char) (second - key);
					continue;
				}

				int remainder = IntMath.remainder(first, width);
				int divide = IntMath.divide(first, width);
				int remainder2 = IntMath.remainder(second, width);
				int divide2 = IntMath.divide(second, width);

				if (divide == divide2) {
					int index = IntMath.multiplyAdd(IntMath.previousIndex(remainder, width), divide, width);
					int index2 = IntMath.multiplyAdd(IntMath.previousIndex(remainder2, width), divide2, width);
					result[i] = table[index];
					result[i + 1] = table[index2];
				} else if (remainder == remainder2) {
					int index = IntMath.multiplyAdd(remainder, IntMath.previousIndex(divide, width), width);
					int index2 = IntMath.multiplyAdd(remainder2, IntMath.previousIndex(divide2, width), width);
					result[i] = table[index];
					result[i + 1] = table[index2];
				} else {
					int index = IntMath.multiplyAdd(remainder, divide2, width);
					int index2 = IntMath.multiplyAdd(remainder2, divide, width);
					result[i] = table[index];
					result[i + 1] = table[index2];
				}
			}
		}

		return new String(result);
	}
}
