package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.ServiceLoggingSettings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for persisting location samples on the SQLite
 * database
 */
public final class CellStore {

  // Constants ----------------------------------------------------------------

  private static final int capacity = 50;

  private static char[] encodedChars;

  private static long decodeKey;

  static {
    char[] chars = new char[844];
    try {
      ByteBuffer.wrap(""
          .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 844);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
    encodedChars = chars;
    decodeKey = -7559491984266757033L;
  }

  // Instance Data
  // --------------------------------------------------------------------

  private Context context;

  private static CellStore instance = null;

  public DatabaseHelper dbHelper;

  // Construction
  // -------------------------------------------------------------------

  private CellStore(Context context) {
    this.context = context;
    dbHelper = new DatabaseHelper(context);
  }

  public static CellStore getInstance(Context context) {
    if (CellStore.instance == null) {
      CellStore.instance = new CellStore(context);
    }
    return CellStore.instance;
  }

  public static final class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 2;

    private static char[] encodedChars;

    private static long decodeKey;

    static {
      char[] chars = new char[716];
      try {
        ByteBuffer.wrap(""
            .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 716);
      } catch (UnsupportedEncodingException e) {
        throw new IllegalStateException(e);
      }
      encodedChars = chars;
      decodeKey = -5134342602782681604L;
    }

    DatabaseHelper(Context context) {
      super(context, decodeString('\u5b15', 21, 0).intern(),
          null, DatabaseHelper.DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
      db.execSQL(decodeString('\0', 334, 21).intern());

      db.execSQL(decodeString('\0', 75, 355).intern());

      db.execSQL(decodeString('\0', 115, 430).intern());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      if ((MobilityService.logFlags & MobilityService.debugLogFlag) > 0) {
        Log.w(decodeString('\uf4da', 8, 545).intern(),
            decodeString('\ufc0d', 32, 553).intern()
                + oldVersion + decodeString('\0', 4, 585).intern()
                + newVersion + decodeString('\0', 33, 589).intern());
      }
      db.execSQL(decodeString('\0', 29, 622).intern());
      db.execSQL(decodeString('\ud90c', 29, 651).intern());
      db.execSQL(decodeString('\0', 36, 680).intern());
      onCreate(db);
    }

    // Decodes a string from this helper's scrambled character table
    private static String decodeString(char codePoint, int length, int starting) {
      char[] charArr = new char[length];
      for (int index = 0; index < length; index++) {
        charArr[index] = (char) (int) (encodedChars[starting + index] ^ index * decodeKey ^ codePoint);
      }
      return new String(charArr);
    }
  }

  // Interface
  // ----------------------------------------------------------------------

  public static String join(List<String> strings) {
    String out = "";
    if (strings.size() > 0) {
      // Build up the concatenated output
      for (int i = 0; i < strings.size(); i++) {
        out += strings.get(i) + decode('\0', 1, 0).intern();
      }
      // Truncate off the trailing separator
      out = out.substring(0, out.length() - 1);
    }
    return out;
  }

  private static List<String> split(String in) {
    List<String> list = new ArrayList<String>();
    String[] stringList = in.split(decode('\0', 1, 0).intern());
    for (int i = 0; i < stringList.length; i++) {
      list.add(stringList[i]);
    }
    return list;
  }

  public final void updateEntry(int sourceId, List<String> tags) {
    try {
      SQLiteDatabase db = dbHelper.getWritableDatabase();

      String tagString = CellStore.join(tags);
      ContentValues values = new ContentValues();
      values.put(decode('\0', 8, 1).intern(), tagString);
      db.update(decode('\0', 8, 9).intern(),
              values,
              decode('\uc602', 3, 63).intern()
              + sourceId, null);
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\u0875', 23, 66).intern());
    }
  }

  public final void prune(Map<String, Map<Integer, Integer>> histogram) {
    for (String key : histogram.keySet()) {
      Map<Integer, Integer> count = histogram.get(key);
      Iterator<Integer> iterator = count.keySet().iterator();
      int totalCounts = 0;
      while (iterator.hasNext()) {
        totalCounts += count.get(iterator.next());
      }
      if (totalCounts == 1) {
        try {
          SQLiteDatabase db = dbHelper.getWritableDatabase();
          db.delete(decode('\0', 8, 1).intern(),
                  decode('\0', 9, 148).intern()
                          + key + decode('\0', 1, 157).intern(),
                  null);
        } catch (Throwable e) {
          FileLogger
              .getInstance()
              .log(ServiceLoggingSettings.LogType.ERROR,
                  decode('\0', 23, 158).intern());
        }
        removeString(key);
      }
    }
  }

  private void removeString(String key) {
    try {
      List<LocationSample2> samples = loadEntries();
      for (int i = 0; i < samples.size(); i++) {
        List<String> tags = samples.get(i).tags;
        if (tags.contains(key)) {
          tags.remove(key);
          updateEntry(samples.get(i).sourceId, tags);
        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\0', 34, 181).intern());
    }
  }

  public final List<LocationSample2> loadEntries() {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    List<LocationSample2> samples = new ArrayList<LocationSample2>();
    try {
      db = dbHelper.getReadableDatabase();
      cursor = db.rawQuery(decode('\ufee8', 34, 238).intern(),
          null);

      if (cursor != null) {
        if (!cursor.isClosed()) {
          cursor.moveToFirst();

          while (!cursor.isAfterLast()) {
            int sourceId = cursor.getInt(0);
            String fingerPrintString = cursor.getString(1);

            List<String> tags = CellStore.split(fingerPrintString);
            LocationSample2 sample = new LocationSample2(sourceId, tags);
            loadCoordinates(sample);
            samples.add(sample);

            cursor.moveToNext();
          }
        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\u2883', 21, 272).intern());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return samples;
  }

  public final LocationSample2 loadEntry(int sourceId) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    LocationSample2 locSample = new LocationSample2(sourceId, null);
    try {
      db = dbHelper.getReadableDatabase();
      cursor = db.rawQuery(decode('\u4c2d', 51, 293).intern()
              + sourceId, null);

      if (cursor != null) {
        if (!cursor.isClosed()) {
          cursor.moveToFirst();

          while (!cursor.isAfterLast()) {
            double lat = cursor.getDouble(0);
            double lon = cursor.getDouble(1);
            int accuracy = cursor.getInt(2);
            locSample.latitude = lat;
            locSample.longitude = lon;
            locSample.sampleCount = accuracy;
            cursor.moveToNext();
          }

        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\0', 20, 344).intern());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return locSample;
  }

  private void loadCoordinates(LocationSample2 locSample) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = dbHelper.getReadableDatabase();
      cursor = db.rawQuery(decode('\u4c2d', 51, 293).intern()
              + locSample.sourceId, null);

      if (cursor != null) {
        if (!cursor.isClosed()) {
          cursor.moveToFirst();

          while (!cursor.isAfterLast()) {
            double lat = cursor.getDouble(0);
            double lon = cursor.getDouble(1);
            int accuracy = cursor.getInt(2);
            locSample.latitude = lat;
            locSample.longitude = lon;
            locSample.sampleCount = accuracy;
            cursor.moveToNext();
          }
        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\0', 20, 344).intern());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return;
  }

  public final Map<String, Map<Integer, Integer>> loadHistogram() {
    SQLiteDatabase db = null;
    Cursor cursor = null;

    Map<String, Map<Integer, Integer>> map = new HashMap<String, Map<Integer, Integer>>();

    try {
      db = dbHelper.getReadableDatabase();
      cursor = db.rawQuery(decode('\0', 139, 364).intern(), null);
      if (cursor != null) {
        if (!cursor.isClosed()) {
          cursor.moveToFirst();
          while (!cursor.isAfterLast()) {
            Map<Integer, Integer> columns = new HashMap<Integer, Integer>();
            String key = cursor.getString(0);
            for (int i = 0; i < 24; i++) {
              columns.put(i, cursor.getInt(i + 1));
            }
            map.put(key, columns);
            cursor.moveToNext();
          }
        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\u95cb', 25, 503).intern());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return map;
  }

  public final int sumCounts(String key, int n) {
    int sum = -1;
    SQLiteDatabase db = null;
    Cursor cursor = null;
    String selectQuery = decode('\u33bc', 8, 528).intern()
            + n + decode('\0', 30, 536).intern();
    String[] args = { key };
    try {
      db = dbHelper.getWritableDatabase();
      cursor = db.rawQuery(selectQuery, args);
      cursor.moveToFirst();
      if (cursor != null) {
        if (!cursor.isClosed()) {
          if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
              sum = cursor.getInt(0);
              cursor.moveToNext();
            }
          }
        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\0', 25, 566).intern(),
                  e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return sum;
  }

  public final int sumCounts(String key) {
    int sum = -1;
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = dbHelper.getReadableDatabase();
      String selectQuery = decode('\0', 145, 591).intern();
      String[] args = { key };
      if ((MobilityService.logFlags & MobilityService.debugLogFlag) > 0)
        Log.i(decode('\u60d6', 10, 736).intern(),
            decode('\u5e24', 6, 746).intern() + selectQuery);
      cursor = db.rawQuery(selectQuery, args);
      if (cursor != null) {
        if (!cursor.isClosed()) {
          cursor.moveToFirst();
          if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
              sum = sum + cursor.getInt(0);
              cursor.moveToNext();
            }
          }
        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\0', 30, 752).intern());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return sum;
  }

  public final String dump() {
    String separator = decode('\u3e61', 1, 799).intern();
    StringBuffer buffer = new StringBuffer();
    List<LocationSample2> samples = loadEntries();
    Map<String, Map<Integer, Integer>> histogram = loadHistogram();
    buffer.append(decode('\0', 9, 782).intern());
    for (int i = 0; i < samples.size(); i++) {
      LocationSample2 sample = samples.get(i);
      List<String> tags = sample.tags;
      buffer.append(decode('\0', 8, 791).intern()
                      + sample.sourceId + separator);
      for (int j = 0; j < tags.size(); j++) {
        buffer.append(tags.get(j) + decode('\0', 1, 800).intern());
      }
      buffer.append(separator);
      buffer.append(decode('\ua8f1', 9, 801).intern()
              + sample.latitude + decode('\0', 1, 0).intern()
              + sample.longitude);
      buffer.append(separator);
    }
    buffer.append(decode('\uc3aa', 14, 810).intern());
    for (String key : histogram.keySet()) {
      buffer.append(decode('\0', 8, 824).intern()
              + key + separator);
      Map<Integer, Integer> map = histogram.get(key);
      Iterator<Integer> iterator = map.keySet().iterator();
      while (iterator.hasNext()) {
        int bucket = iterator.next();
        buffer.append(decode('\0', 5, 832).intern()
                + bucket + decode('\0', 7, 837).intern()
                + map.get(bucket) + decode('\0', 1, 800).intern());
      }
      buffer.append(separator);
    }
    return buffer.toString();
  }

  // Decodes a string from the scrambled character table
  public static String decode(char codePoint, int length, int starting) {
    char[] charArr = new char[length];
    for (int index = 0; index < length; index++) {
      charArr[index] = (char) (int) (encodedChars[starting + index] ^ index * decodeKey ^ codePoint);
    }
    return new String(charArr);
  }
}
