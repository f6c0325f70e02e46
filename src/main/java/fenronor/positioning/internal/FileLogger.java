/*
 * Keeps one lazily created singleton under a shared lock. Its log method joins message parts with
 * spaces and sends them to LogCat alone, or through appendLog while logging is enabled or forced.
 * appendLog writes the text to LogCat at verbose level and, when that succeeds, appends a
 * timestamped, tab-separated line to a file in external storage. Public flags such as forceLog and
 * noStackTrace change how messages are formatted and routed.
 */
package fenronor.positioning.internal;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import fenronor.pd.service.ServiceLoggingSettings;

/**
 * A class for logging information to sdcard.
 */
public final class FileLogger {

  private static int state = 0;
  private static int sequence = 1;
  private static final long key = -327989712307296074L;

  private static File s_logFile = null;

  static {
    // The formatter is created at class load but not kept
    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    // Sets sequence to 107 at class load, which decides the branch decodeString takes.
    sequence = (state + 107) % 128;
  }

  /** Guards the settings below, which SettingsLoader sets. */
  public static final Object lock = new Object();
  private static FileLogger instance;
  public ArrayList<ServiceLoggingSettings> settings = new ArrayList<ServiceLoggingSettings>();
  public boolean typeAEnabled, typeEEnabled, typeFEnabled, typeGEnabled, typeHEnabled, typeIEnabled, typeJEnabled,
      typeLEnabled, typeMEnabled, typeNEnabled, typeREnabled, forceLog, debugEnabled, noStackTrace;
  public float verbosity;
  private boolean loggingEnabled;

  public static FileLogger getInstance() {
    synchronized (lock) {
      if (instance == null) {
        instance = new FileLogger();
      }
      return instance;
    }
  }

  public void setLoggingEnabled(boolean enabled) {
    synchronized (lock) {
      loggingEnabled = enabled;
    }
  }

  /** Logs the parts, separated by spaces, to LogCat and, while logging is on, to the log file. */
  public void log(ServiceLoggingSettings.LogType type, Object... parts) {
    StringBuilder text = new StringBuilder();
    for (Object part : parts) {
      // A Throwable becomes its full stack trace unless noStackTrace is set, and every part,
      // including the last, is followed by a space.
      text.append(part instanceof Throwable && !noStackTrace ? Log.getStackTraceString((Throwable) part) : String.valueOf(part)).append(' ');
    }
    if (loggingEnabled || forceLog) {
      appendLog(type.name(), text.toString());
    } else {
      // ERROR goes to LogCat at error priority, and every other type goes at debug priority.
      Log.println(type == ServiceLoggingSettings.LogType.ERROR ? Log.ERROR : Log.DEBUG, type.name(), text.toString());
    }
  }

  public static void appendLog(String tag, String text) {
    // Append to the file only when the message was written to LogCat
    if (Log.v(tag, text) > 0) {
      try {
        if (s_logFile == null) {
          s_logFile = new File(Environment.getExternalStorageDirectory(), "fenronor_sdk_log.txt");
        }

        if (!s_logFile.exists()) {
          s_logFile.createNewFile();
        }

        // Example: time 1000, tag GENERAL and text x give 1000, GENERAL and x separated by tabs,
        // then a newline.
        final String logLine = String.format("%d\t%s\t%s\n", System.currentTimeMillis(), tag, text);
        
        // The file is opened in append mode for each message, so earlier lines are kept.
        final BufferedWriter buf = new BufferedWriter(new FileWriter(s_logFile, true));
        buf.write(logLine);
        buf.close();
      } catch (IOException e) {
        Log.e("FileLogger", "Could not write the log file");
      }
    }
  }

  private static String decodeString(String s) {
    int n = 4;
    char[] chars;
    if (s != null) {
      state = (sequence + 93) % 128;
      chars = s.toCharArray();
    } else {
      chars = (char[]) null;
    }
    char[] decoded = CharCipher.permute(key, chars);
    state = (sequence + 69) % 128;
    for (int i = n; i < decoded.length;) {
      state = (sequence + 51) % 128;
      // With sequence at 107, (107 + 51) % 2 is 0, so each step takes this first branch and
      // advances i by one; the first four chars are left unchanged and dropped from the result.
      if ((sequence + 51) % 2 == 0) {
        decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - n) * key);
        i++;
      } else {
        decoded[i] = (char) ((decoded[i] | decoded[i << 4]) + (i * 2 | key));
        i += 61;
      }
    }
    return new String(decoded, n, decoded.length - n);
  }
}
