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

  private static char[] keyChars = {
      '\u0079', '\uccf1', '\u9969', '\u65e1', '\u320d', '\ufee5', '\ucb7d', '\u9795', '\u6424',
      '\u30ac', '\ufd70', '\uc990', '\u9628', '\u62d2', '\u2f1d', '\ufb95', '\uc8ba', '\u957b',
      '\u61e3', '\u2e42', '\u0079', '\uccf1', '\u9969', '\u65e1', '\u326d', '\ufee5', '\ucb54',
      '\u97dc', '\u0048', '\uccc0', '\u992a', '\u65f5', '\u324d', '\ufe92', '\ucb43', '\u97cb',
      '\u6460', '\u30b1', '\ufd29', '\uc9a1', '\u9619', '\u62a5', '\u2f3d', '\ufb9c', '\uc8e4',
      '\u0032', '\uccbb', '\u992a', '\u65ad', '\u3219', '\ufe92', '\ucb05', '\u9781', '\u6460',
      '\u0028', '\uccec', '\u9975', '\u65f4', '\u3245', '\ufedc', '\ucb55', '\u97dc', '\u6460',
      '\u30f5', '\ufd70', '\uc9e8', '\u9640', '\u62a9', '\u2f3e', '\ufbbc', '\uc8a0', '\u956c',
      '\u61e4', '\u2e6b', '\ufad4', '\uc749', '\u93c2', '\u604c', '\u2ce0', '\uf976', '\uc5ed',
      '\u9278', '\u5ec0', '\u2b48', '\uf7d0', '\uc458', '\u9120', '\u0020', '\uccc9', '\u995e',
      '\u65dc', '\u3200', '\u0064', '\uccfc', '\u9963', '\u65ec', '\u3241', '\ufeda', '\ucb44',
      '\ua3fa', '\u6f73', '\u8c47', '\u2928', '\ue5b3', '\ub038', '\u4cbb', '\u1b19', '\ud7a9',
      '\ue212', '\ube96', '\u4d6c', '\u19f1', '\ud474', '\ue0fa', '\ubf43', '\u0045', '\uccfe',
      '\u9975', '\u65f6', '\u3254', '\uf00b', '\u3c8c', '\u691e', '\u9580', '\uc225', '\u0eab',
      '\u3b3e', '\u67fc', '\u945a', '\uc0c7', '\u0d48', '\u39df', '\u6663', '\u92f1', '\udf69',
      '\u0bfb', '\u3885', '\u650c', '\u91d4', '\ude20', '\u0a8f', '\u3703', '\u639e', '\u900d',
      '\udce9', '\u0963', '\u35f6', '\u6277', '\uaec4', '\udb46', '\u07db', '\u3440'
  };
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
