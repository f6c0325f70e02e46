package fenronor.positioning.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Calendar reader
 */
public final class CalendarReader {

  private static char[] keyChars = {};
  private static long keyLong = 2701937401771183240L;

  /**
   * @param pContext the context
   * @return list of events read from the calendar provider
   */
  public static List<TimedLabel> readEvents(Context pContext) {
    List<TimedLabel> labels = new ArrayList<>();
    if (hasCalendarPermission(pContext)) {
      ContentResolver cr = pContext.getContentResolver();

      Calendar endTime = Calendar.getInstance();
      SimpleDateFormat dateFormat = new SimpleDateFormat(decode(0, '\0', 20).intern(), Locale.ENGLISH);
      String beginTime1 = new SimpleDateFormat(decode(20, '\0', 8).intern(), Locale.ENGLISH)
              .format(endTime.getTime());
      long beginTime = endTime.getTimeInMillis();

      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decode(28, '\0', 17).intern(), Locale.ENGLISH);
      endTime = Calendar.getInstance();
      Date date = null;
      try {
        date = simpleDateFormat.parse(decode(45, '\0', 9).intern() + beginTime1);
      } catch (ParseException e) {
        e.printStackTrace();
      }
      endTime.setTime(date);

      String selection = decode(54, '\0', 33).intern() + beginTime + decode(87, '\0', 5).intern()
              + decode(92, '\0', 7).intern() + decode(99, '\ua3c6', 2).intern()
              + endTime.getTimeInMillis() + decode(101, '\u8c6e', 1).intern();
      Cursor cur = cr.query(CalendarContract.Events.CONTENT_URI, new String[]{
              decode(92, '\0', 7).intern(), decode(102, '\u294d', 13).intern()
      }, selection, null, decode(92, '\0', 7).intern());

      try {
        if (cur.getCount() > 0) {
          //Iterate all events.
          while (cur.moveToNext()) {
            TimedLabel label = new TimedLabel();
            label.timestamp = cur.getLong(0);
            label.label = cur.getString(1);
            labels.add(label);
          }
        }
      } catch (Exception ex) {
        Log.d(decode(115, '\0', 5).intern(), "", ex);
      } finally {
        if (cur != null) {
          cur.close();
        }
      }
    }
    return labels;
  }

  /**
   * Checks permission
   */
  private static boolean hasCalendarPermission(Context pContext) {
    boolean result = false;
    //Only checked from Ice Cream Sandwich on, older versions report no permission
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      final String permission = decode(120, '\uf06a', 32).intern();
      try {
        int permissionCheck =
                pContext.checkCallingOrSelfPermission(permission);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
          result = true;
        }
      } catch (Throwable e) {
        //ignore
      }
    }
    return result;
  }

  /** Decodes an embedded string. */
  private static String decode(int offset, char mask, int length) {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      chars[i] = (char) (keyChars[offset + i] ^ i * keyLong ^ mask);
    }
    return new String(chars);
  }
}
