package fenronor.pd.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.text.TextUtils;

import fenronor.pd.internal.TrackPoint.LocationEntry;
import fenronor.pd.internal.TrackPoint.WifiScanEntry;
import fenronor.positioning.internal.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores scan results onto database.
 */
  public final class TrackPointStore {
  private final AddressDatabaseHelper dbHelper;
  private final FormattedLogger reporter;
  private final DeviceState settings;
  private final ConfigValue limits;

  public TrackPointStore(AddressDatabaseHelper dbHelper, FormattedLogger reporter, DeviceState settings, ConfigValue limits) {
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
      this.reporter.log("Could not open the database for track points".intern());
    } else {
      try {
        db.beginTransaction();

        if (trimIfFull(db)) {

          LocationEntry tp = LocationEntry.fromLocation(location, scans, this.settings.getDeviceModel());

          // insert track point into database table
          final String q = "track_point".intern();
          ContentValues values = new ContentValues();
          values.put(LocationEntry.decryptString('\ub3c7', 12, 10).intern(), tp.time);

          values.put(LocationEntry.decryptString('\u693d', 21, 22).intern(), tp.elapsedMillis);

          values.put(LocationEntry.decryptString('\0', 8, 43).intern(), tp.latitude);

          values.put(LocationEntry.decryptString('\ud379', 9, 51).intern(), tp.longitude);

          values.put(LocationEntry.decryptString('\ud1b1', 8, 60).intern(), tp.accuracy);

          values.put(LocationEntry.decryptString('\ufda3', 8, 68).intern(), tp.altitude);

          values.put(LocationEntry.decryptString('\u2d84', 5, 76).intern(), tp.speed);

          values.put(LocationEntry.decryptString('\u346f', 7, 81).intern(), tp.bearing);

          values.put(LocationEntry.decryptString('\u23cd', 8, 88).intern(), tp.extra);

          values.put(LocationEntry.decryptString('\0', 3, 96).intern(), tp.source);

          long recordId = db.insert(q, null, values);

          if(recordId != -1){
            // insert all scans of the track point into database
            for (WifiScanEntry wse : tp.scans) {
                wse.lastSeen = recordId;

                final String q2 = "wifi_access_points".intern();
                ContentValues values2 = new ContentValues();
                values2.put("parent_id".intern(), wse.lastSeen);
                values2.put("bssid".intern(), wse.bssid);
                values2.put("level".intern(), wse.level);
                switch (Build.VERSION.SDK_INT >= 17 ? 56 : 27) {
                  case 27:
                  values2.put("timestamp".intern(), 0);
                  break;
                  default:
                  values2.put("timestamp".intern(), wse.timestamp);
                  break;
                }

                db.insert(q2, null, values2);
              }

            // commit only when the track point and all of its scans were inserted
            db.setTransactionSuccessful();
          } else {
            this.reporter.log("Could not insert the track point into the db".intern());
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

    long count = DatabaseUtils.queryNumEntries(db, "track_point".intern());
    int maxTrackPoints = this.limits.getMaxTrackPoints();
    if (count < maxTrackPoints) {
      return true;
    }

    int nToDelete = (int) (0.1 * maxTrackPoints);

    // get ids of the points to delete
    String query = "track_point".intern();
    Cursor c = null;
    try {
      c = db.query(query, new String[]{"_id".intern()}, null, null, null, null,
        "_id".intern(), String.valueOf(nToDelete));
      if (c == null) {
        return false;
      } else {
        List<Long> ids = new ArrayList<Long>();
        while (c.moveToNext()) {
          ids.add(c.getLong(0));
        }

        // delete the selected track points
        db.delete(
          "track_point".intern(),
          new StringBuilder().append("_id IN(".intern())
           .append(TextUtils.join(",".intern(), ids))
           .append(")".intern()).toString(),
            null);

        // delete scans of the selected track points
        db.delete(
          "wifi_access_points".intern(),
          new StringBuilder().append("parent_id IN(".intern())
           .append(TextUtils.join(",".intern(), ids))
           .append(")".intern()).toString(),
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
          final int row1 = IntMath.divide(c1, m);
          final int col1 = IntMath.remainder(c1, m);

          final int row2 = IntMath.divide(c2, m);
          final int col2 = IntMath.remainder(c2, m);

          if(col1 == col2) {
            final int r1 = IntMath.previousIndex(row1, m);
            final int r2 = IntMath.previousIndex(row2, m);

            final int i1 = IntMath.multiplyAdd(r1, col1, m);
            final int i2 = IntMath.multiplyAdd(r2, col2, m);

            result[i] = arr[i1];
            result[i+1] = arr[i2];

          } else if(row1 != row2) {
            final int i1 = IntMath.multiplyAdd(row1, col2, m);
            final int i2 = IntMath.multiplyAdd(row2, col1, m);

            result[i] = arr[i1];
            result[i+1] = arr[i2];
          } else {
            final int r1 = IntMath.previousIndex(col1, m);
            final int r2 = IntMath.previousIndex(col2, m);

            final int i1 = IntMath.multiplyAdd(row1, r1, m);
            final int i2 = IntMath.multiplyAdd(row2, r2, m);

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
