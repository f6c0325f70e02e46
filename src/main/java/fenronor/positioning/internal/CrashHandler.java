package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import fenronor.pd.service.ServiceLoggingSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.Thread.UncaughtExceptionHandler;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * A class to handle app crashes when logging; the handler stores the stack trace of a crash, and SendCrashReportTask sends it during init() of
 * some future session, together with a log entry of type 'o' containing the stack trace.
 */
public final class CrashHandler
{
	private static CrashHandler instance = null;
	private Context context = null;
	private static DeviceId deviceIdSource = null;
	private String installId = null;
	private String appId = null;
	private UncaughtExceptionHandler crashHandler = new UncaughtExceptionHandler()
	{
		private static int shift = 296;
		private static boolean fromChars = true;
		private static boolean fromBytes = true;
		private static char[] table = {};

		@Override
		public final void uncaughtException(Thread t, Throwable e)
		{
			Editor editor = context.getSharedPreferences("crash_report".intern(), 0).edit();
			editor.putString("stacktrace".intern(), stackTraceToString(e));
			editor.commit();
			previousHandler.uncaughtException(t, e);
		}

		/**
		 * Decodes an obfuscated string constant by reading the table backwards
		 */
		private static String decode(int[] codes, String chars, int offset, String encoded)
		{
			byte[] bytes;
			try
			{
				bytes = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
			}
			catch (UnsupportedEncodingException ex)
			{
				throw rethrow(ex);
			}
			char[] charArray = chars != null ? chars.toCharArray() : null;
			String result;
			if (fromBytes)
			{
				int length = bytes.length;
				char[] out = new char[length];
				for (int i = 0; i < length; i++)
				{
					out[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
				}
				result = new String(out);
			}
			else if (fromChars)
			{
				int length = charArray.length;
				char[] out = new char[length];
				for (int i = 0; i < length; i++)
				{
					out[i] = (char) (table[charArray[length - 1 - i] - offset] - shift);
				}
				result = new String(out);
			}
			else
			{
				int length = codes.length;
				char[] out = new char[length];
				for (int i = 0; i < length; i++)
				{
					out[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
				}
				result = new String(out);
			}
			return result;
		}
	};
	private UncaughtExceptionHandler previousHandler = null;

	private CrashHandler(final Context context, final String appId)
	{
		this.context = context;
		deviceIdSource = new DeviceId(this.context);
		this.installId = deviceIdSource.deviceId;
		this.appId = appId;
		this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
	}

	/**
	 * AsyncTask that logs the crash stack trace (log type 'o') and posts it, together with install, app and device details, to the GeoLookup API.
	 */
	final class SendCrashReportTask extends AsyncTask
	{
		private static char gridSize = '\u0005';
		private static char[] table = {};
		private CrashHandler owner = CrashHandler.this;

		@Override
		protected final Object doInBackground(Object[] params)
		{
			String stackTraceString = (String) params[0];
			String url = GeoLookup.apiUrl + "api/v1/sdk/crash_reports/post".intern();
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, stackTraceString.trim());
			Map<String, String> form = new HashMap<String, String>();
			form.put("trace".intern(), stackTraceString);
			form.put("userId".intern(), owner.installId);
			form.put("appName".intern(), owner.appId);
			Timestamp date = new Timestamp(System.currentTimeMillis());
			form.put("date".intern(), date.toString());
			form.put("package".intern(), owner.context.getPackageName());
			form.put("model".intern(), Build.MODEL);
			form.put("version".intern(), Build.VERSION.RELEASE);
			// decoded, but not added to the form
			"crashReport".intern();
			GeoLookup.sendPostForm(url, form);
			return null;
		}

		/**
		 * Decodes an obfuscated string constant pairwise using a character grid
		 */
		private static String decode(int length, byte offset, String encoded)
		{
			char[] chars = encoded != null ? encoded.toCharArray() : null;
			char[] out = new char[length];
			if (length % 2 != 0)
			{
				length--;
				out[length] = (char) (chars[length] - offset);
			}
			if (length > 1)
			{
				for (int i = 0; i < length; i += 2)
				{
					char first = chars[i];
					char second = chars[i + 1];
					if (first == second)
					{
						out[i] = (char) (first - offset);
						out[i + 1] = (char) (second - offset);
						continue;
					}
					int firstRow = IntMath.divide(first, gridSize);
					int firstColumn = IntMath.remainder(first, gridSize);
					int secondRow = IntMath.divide(second, gridSize);
					int secondColumn = IntMath.remainder(second, gridSize);
					if (firstColumn == secondColumn)
					{
						int firstShifted = IntMath.previousIndex(firstRow, gridSize);
						int secondShifted = IntMath.previousIndex(secondRow, gridSize);
						out[i] = table[IntMath.multiplyAdd(firstShifted, firstColumn, gridSize)];
						out[i + 1] = table[IntMath.multiplyAdd(secondShifted, secondColumn, gridSize)];
					}
					else if (firstRow == secondRow)
					{
						int firstShifted = IntMath.previousIndex(firstColumn, gridSize);
						int secondShifted = IntMath.previousIndex(secondColumn, gridSize);
						out[i] = table[IntMath.multiplyAdd(firstRow, firstShifted, gridSize)];
						out[i + 1] = table[IntMath.multiplyAdd(secondRow, secondShifted, gridSize)];
					}
					else
					{
						out[i] = table[IntMath.multiplyAdd(firstRow, secondColumn, gridSize)];
						out[i + 1] = table[IntMath.multiplyAdd(secondRow, firstColumn, gridSize)];
					}
				}
			}
			return new String(out);
		}
	}

	/**
	 * A factory method; an instance of SendCrashReportTask is kicked off if a crash stacktrace saved from previous session is found
	 * 
	 * @param context
	 * @param appId
	 */
	public final static CrashHandler init(final Context context, final String appId)
	{
		if (CrashHandler.instance == null)
		{
			CrashHandler.instance = new CrashHandler(context, appId);
			SharedPreferences stackTracePreferences = CrashHandler.instance.context.getSharedPreferences("crash_report".intern(), 0);
			String stackTraceString = stackTracePreferences.getString("stacktrace".intern(), "");
			Editor editor = stackTracePreferences.edit();
			editor.remove("stacktrace".intern());
			editor.commit();
			if (stackTraceString.length() > 0)
			{
				CrashHandler.instance.new SendCrashReportTask().execute(stackTraceString);
			}
		}
		return CrashHandler.instance;
	}

	/**
	 * Returns the stack traces of a throwable and its causes as a string
	 * 
	 * @param throwable
	 *            exception in question
	 * @return stack trace in a clear form
	 */
	public static String stackTraceToString(Throwable throwable)
	{
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		while (throwable != null)
		{
			throwable.printStackTrace(printWriter);
			throwable = throwable.getCause();

		}
		String stacktrace = writer.toString();
		printWriter.close();
		return stacktrace;
	}

	/**
	 * Key used by decrypt()
	 */
	private static long key = -5799818463145285853L;

	/**
	 * A substitute for a String constant
	 * 
	 * @param s
	 *            encoded string
	 * @return decrypted string
	 */
	private static String decrypt(String s)
	{
		char[] chars = s != null ? s.toCharArray() : null;
		char[] arr3 = CharCipher.permute(key, chars);

		for (int i = 4; i < arr3.length; ++i)
		{
			arr3[i] = (char) ((arr3[i] ^ arr3[i % 4]) ^ ((i - 4) * key));
		}
		return new String(arr3, 4, arr3.length - 4);
	}

	/**
	 * Rethrows a checked exception without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
