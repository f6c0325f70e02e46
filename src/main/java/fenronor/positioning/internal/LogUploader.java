package fenronor.positioning.internal;

import fenronor.pd.service.util.ServerAddresses;
import fenronor.pd.internal.TrackPoint.LocationEntry;
import fenronor.pd.internal.TrackPoint.NamedEntry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

public final class LogUploader implements LocationUpdatable {

  private static long decodeKey = 2618320061856202332L;

  private final AddressDatabaseHelper dbHelper;
  private final Settings2 serverConfig;
  private final PendingRecordStore fileStore;
  private final FormattedLogger logger;
  private final DeviceState preferences;
  private final ConfigValue batchLimit;

  public LogUploader(
      AddressDatabaseHelper dbHelper,
      Settings2 serverConfig,
      PendingRecordStore fileStore,
      FormattedLogger logger,
      DeviceState preferences,
      ConfigValue batchLimit
  ) {
    this.dbHelper = dbHelper;
    this.serverConfig = serverConfig;
    this.fileStore = fileStore;
    this.logger = logger;
    this.preferences = preferences;
    this.batchLimit = batchLimit;
  }

  @Override public void refresh() {
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    if (database == null) {
      return;
    }

    List<Long> ids = new ArrayList<>();

    Cursor cursor = null;
    try {
      cursor = database.query("track_point", LocationEntry.keys, null, null, null, null, null);
      if (cursor.getCount() == 0) {
        return;
      }

      LocationEntry entry = new LocationEntry();
      entry.comment = preferences.getVersion();
      entry.note = preferences.getRegion();
      entry.summary = preferences.getCountry();

      while (true) {
        if (cursor.isAfterLast()) {
          logger.log("Batched %d locations for upload", cursor.getCount());
          break;
        }

        this.writeBatch(database, ids, cursor, entry);
      }

    } catch (IOException e) {
      logger.log("Failed to write an object set: %s", e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    if (ids.size() > 0) {
      String firstSql = "DELETE FROM track_point WHERE _id IN (" + TextUtils.join(",", ids) + ")";
      String secondSql = "DELETE FROM wifi_access_points WHERE parent_id IN (" + TextUtils.join(",", ids) + ")";

      database.execSQL(firstSql);
      database.execSQL(secondSql);
    }
  }

  private void writeBatch(SQLiteDatabase database, List<Long> ids, Cursor cursor, LocationEntry entry) throws IOException {
    String address = this.serverConfig.storage.buildServerUrl(ServerAddresses.LOG_UPLOAD)
        + "logs"
        + "/"
        + "upload";
    final String token = UUID.randomUUID().toString();

    NamedEntry descriptor = NamedEntry.create(address, "application/x-gzip", token);

    OutputStream os = null;
    int firstId = ids.size();
    try {
      File dir = this.fileStore.context.getDir("uploads", 0);
      FileOutputStream fos = new FileOutputStream(new File(dir, descriptor.name));
      this.fileStore.helper.getWritableDatabase()
          .insert("uploads", null, descriptor.toContentValues());
      os = new GZIPOutputStream(fos);
      Writer writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

      for (int i = 0; i < this.batchLimit.readSecond(); i++) {
        if (!cursor.moveToNext()) {
          break;
        }

        entry.readCursor(cursor);
        entry.loadScans(database);

        ids.add(entry.getRowId());

        JsonWriter json = new JsonWriter(writer);
        json.setIndent("");
        entry.writeJson(json);
        writer.write("\n");
        json.flush();
      }
    } catch (IOException e) {
      // The batch could not be written: close the stream, remove the record inserted above, keep its rows and stop.
      if (os != null) {
        os.close();
      }
      this.fileStore.deleteRecord(database, descriptor);
      ids.subList(firstId, ids.size()).clear();
      throw e;
    } catch (Throwable t) {
      if (os != null) {
        os.close();
      }
      throw t;
    }

    os.close();
  }

  // Decodes a string constant; its first char seeds the key for the remaining chars.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    char seed = chars[0];
    char[] result = new char[chars.length - 1];
    for (int i = 1; i < chars.length; i++) {
      result[i - 1] = (char) (chars[i] ^ i * seed ^ decodeKey);
    }
    return new String(result);
  }
}
