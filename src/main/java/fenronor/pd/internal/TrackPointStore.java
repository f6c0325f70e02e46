package fenronor.pd.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.text.TextUtils;

import fenronor.positioning.internal.TrackData.TrackPoint;
import fenronor.positioning.internal.TrackData.WifiScanEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores scan results onto database.
 */
  public final class TrackPointStore {
  private final LocationRepository dbHelper;
  private final QueryResult reporter;
  private final DeviceState settings;
  private final ConfigValue limits;

  public TrackPointStore(LocationRepository dbHelper, QueryResult reporter, DeviceState settings, ConfigValue limits) {
    this.dbHelper = dbHelper;
    this.reporter = reporter;
    this.settings = settings;
    this.limits = limits;
  }

  /**
   * Creates track point from the location and wifi scan results and
   * stores it into the table.
   *
   * @param location - location fix.
   * @param scans    - scan results for the track point.
   */
  public final void store(List<ScanResult> scans, Location location) {

    SQLiteDatabase db = dbHelper.getWritableDatabase();
    if(db == null){
      this.reporter.log(decodeString(42, (byte) 27,
      ""
      ).intern());
    } else {
      try {
        db.beginTransaction();

        if (trimIfFull(db)) {

          TrackPoint tp = TrackPoint.fromLocation(location, scans, this.settings.getDeviceModel());

          // insert track point into database table
          final String q = decodeString(11, (byte) 28,
          ""
          ).intern();
          ContentValues values = new ContentValues();
          values.put(TrackPoint.decryptString('\ub3c7', 12, 10).intern(), tp.time);

          values.put(TrackPoint.decryptString('\u693d', 21, 22).intern(), tp.elapsedMillis);

          values.put(TrackPoint.decryptString('\0', 8, 43).intern(), tp.latitude);

          values.put(TrackPoint.decryptString('\ud379', 9, 51).intern(), tp.longitude);

          values.put(TrackPoint.decryptString('\ud1b1', 8, 60).intern(), tp.accuracy);

          values.put(TrackPoint.decryptString('\ufda3', 8, 68).intern(), tp.altitude);

          values.put(TrackPoint.decryptString('\u2d84', 5, 76).intern(), tp.speed);

          values.put(TrackPoint.decryptString('\u346f', 7, 81).intern(), tp.bearing);

          values.put(TrackPoint.decryptString('\u23cd', 8, 88).intern(), tp.extra);

          values.put(TrackPoint.decryptString('\0', 3, 96).intern(), tp.source);

          long recordId = db.insert(q, null, values);

          if(recordId != -1){
            // insert all scans of the track point into database
            for (WifiScanEntry wse : tp.scans) {
                wse.lastSeen = recordId;

                final String q2 = decodeString(18, (byte) 94,
                ""
                ).intern();
                ContentValues values2 = new ContentValues();
                values2.put(WifiScanEntry.decryptString("", -948831677, '\0', "", "").intern(), wse.lastSeen);
                values2.put(WifiScanEntry.decryptString("", 1525059845, '\u3fac', "", "").intern(), wse.bssid);
                values2.put(WifiScanEntry.decryptString("", 1241910054, '\ue01c', "", "").intern(), wse.level);
                switch (Build.VERSION.SDK_INT >= 17 ? 56 : 27) {
                  case 27:
                  values2.put(WifiScanEntry.decryptString("", 1992407612, '\u8c76', "", "").intern(), 0);
                  break;
                  default:
                  values2.put(WifiScanEntry.decryptString("", 1992407612, '\u8c76', "", "").intern(), wse.timestamp);
                  break;
                }

                db.insert(q2, null, values2);
              }

            // commit only when the track point and all of its scans were inserted
            db.setTransactionSuccessful();
          } else {
            this.reporter.log(decodeString(42, (byte) 58,
            ""
            ).intern());
          }
        }
      } finally {
        db.endTransaction();
      }
    }
  }

  /**
   * The database holding track points is limited in the number of track points that it can hold.
   * This method will check if the limit was reached and if it was will delete a tenth of the
   * limit's worth of track points, in the order of the selected column, together with their scans.
   *
   * @param db - db connection.
   * @return true if the database isn't full or after the delete, false if the query couldn't be
   *          done.
   */
  private boolean trimIfFull(SQLiteDatabase db) {

    long count = DatabaseUtils.queryNumEntries(db, decodeString(11, (byte) 28,
    ""
    ).intern());
    int maxTrackPoints = this.limits.getMaxTrackPoints();
    if (count < maxTrackPoints) {
      return true;
    }

    int nToDelete = (int) (0.1 * maxTrackPoints);

    // get ids of the points to delete
    String query = decodeString(11, (byte) 28,
    ""
    ).intern();
    Cursor c = null;
    try {
      c = db.query(query, new String[]{decodeString(3, (byte) 29,
        ""
        ).intern()}, null, null, null, null,
        decodeString(3, (byte) 29,
        ""
        ).intern(), String.valueOf(nToDelete));
      if (c == null) {
        return false;
      } else {
        List<Long> ids = new ArrayList<Long>();
        while (c.moveToNext()) {
          ids.add(c.getLong(0));
        }

        // delete the selected track points
        db.delete(
          decodeString(11, (byte) 28,
          ""
          ).intern(),
          new StringBuilder().append(decodeString(7, (byte) 50,
          ""
          ).intern())
           .append(TextUtils.join(decodeString(1, (byte) 31,
          ""
          ).intern(), ids))
           .append(decodeString(1, (byte) 24,
          ""
          ).intern()).toString(),
            null);

        // delete scans of the selected track points
        db.delete(
          decodeString(18, (byte) 94,
          ""
          ).intern(),
          new StringBuilder().append(decodeString(13, (byte) 93,
          ""
          ).intern())
           .append(TextUtils.join(decodeString(1, (byte) 31,
          ""
          ).intern(), ids))
           .append(decodeString(1, (byte) 24,
          ""
          ).intern()).toString(),
          null);

        return true;
      }
    } finally {
      if (c != null) {
        c.close();
      }
    }
  }

  private static char maskChar='\u0006';
  private static char[] alphabet=new char[0];

  // decodes pairs of characters through the alphabet grid; equal pairs are only shifted by the mask
  private static String decodeString(final int length, final byte mask,
                                        final String inputValue){
    final char[] src = inputValue != null ? inputValue.toCharArray() : null;

    final char[] arr = TrackPointStore.alphabet;
    final char m = TrackPointStore.maskChar;
    final char[] result = new char[length];

    int end = length;
    if(end%2 !=0){
      end--;
      result[end]=(char) (src[end]- mask);
    }

    if ((end > 1)) {
      int i = 0;

      while(i < end){
        final char c1 = src[i];
        final char c2 = src[i + 1];

        if(c1 == c2) {
          result[i] = (char) (c1- mask);
          result[i+1] = (char) (c2- mask);

        } else {
          final int row1 = CharMath.divide(c1, m);
          final int col1 = CharMath.remainder(c1, m);

          final int row2 = CharMath.divide(c2, m);
          final int col2 = CharMath.remainder(c2, m);

          if(col1 == col2) {
            final int r1 = CharMath.previousIndex(row1, m);
            final int r2 = CharMath.previousIndex(row2, m);

            final int i1 = CharMath.multiplyAdd(r1, col1, m);
            final int i2 = CharMath.multiplyAdd(r2, col2, m);

            result[i] = arr[i1];
            result[i+1] = arr[i2];

          } else if(row1 != row2) {
            final int i1 = CharMath.multiplyAdd(row1, col2, m);
            final int i2 = CharMath.multiplyAdd(row2, col1, m);

            result[i] = arr[i1];
            result[i+1] = arr[i2];
          } else {
            final int r1 = CharMath.previousIndex(col1, m);
            final int r2 = CharMath.previousIndex(col2, m);

            final int i1 = CharMath.multiplyAdd(row1, r1, m);
            final int i2 = CharMath.multiplyAdd(row2, r2, m);

            result[i] = arr[i1];
            result[i+1] = arr[i2];


          }

        }
        i +=2;
      }
    }

    return new String(result);

  }
}
