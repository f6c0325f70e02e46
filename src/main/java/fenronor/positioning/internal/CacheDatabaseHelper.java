/*
 * Opens an SQLite database under a fixed file name at version 1, whose schema comes from a
 * caller-supplied list of NamedSource entries. On first creation each entry's getName() text is
 * run as SQL in list order; on upgrade each entry's getId() text is run instead. Both database
 * accessors wrap the superclass calls. If opening throws SQLException, they delete the database
 * file, log an error and return null, so a later open starts from an empty file that onCreate
 * fills again.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;
import java.util.List;

public final class CacheDatabaseHelper
  extends SQLiteOpenHelper
{
  private final Context context;
  private List<NamedSource> tables;
  private static int[] keyTable = {};
  private static int position = 0;
  private static int fallback = 1;

    /**
     * The list is stored as given and walked again each time onCreate or onUpgrade runs, so its
     * order decides the order of the SQL statements.
     */
    public CacheDatabaseHelper(Context context, List<NamedSource> tables)
    {
        super(context, "pkg.db".intern(), null, 1);
        this.tables = tables;
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase database)
    {
        position = (fallback + 39) % 128;
        Iterator iterator;
        if (position % 2 != 0)
            iterator = this.tables.iterator();
        else
            iterator = this.tables.iterator();
        for (; ; ) {
            if (iterator.hasNext()) {
                // A statement that refers to another table must come after the entry that creates
                // it. An execSQL failure throws out of onCreate, and later entries are not run.
                database.execSQL(((NamedSource) iterator.next()).getName());
                continue;
            }
            position = (fallback + 67) % 128;
            return;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Iterator<NamedSource> iterator;
        fallback = (position + 7) % 128;
        if (fallback % 2 == 0) {
            iterator = tables.iterator();
        } else
            iterator = tables.iterator();
        fallback = (position + 25) % 128;
        // oldVersion and newVersion are ignored: every entry's getId() statement runs, whatever
        // versions are involved.
        while (iterator.hasNext()) {
            database.execSQL(((NamedSource) iterator.next()).getId());
        }
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        position = (fallback + 67) % 128;
        SQLiteDatabase database = null;
        try {
            // When opening fails, the file is removed so that a later call recreates it through
            // onCreate. This call itself returns null, so callers must check the result.
            database = super.getReadableDatabase();
        } catch (SQLException exception) {
            context.getDatabasePath("pkg.db".intern()).delete();
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, "Cannot open the installed-packages database".intern(), exception.getMessage());
            return database;
        }
        fallback = (position + 51) % 128;
        return database;
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        position = (fallback + 93) % 128;
        SQLiteDatabase database = null;
        try {
            // On SQLException the catch below leaves database null, and that null is what gets
            // returned.
            database = super.getWritableDatabase();
            fallback = (position + 5) % 128;
        } catch (SQLException exception) {
            context.getDatabasePath("pkg.db".intern()).delete();
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, "Cannot open the installed-packages database".intern(), exception.getMessage());
        }
        fallback = (position + 27) % 128;
        return database;
    }

    // Decrypts an obfuscated string constant, two ints (four chars) per block
    private static String decodeString(int[] values, int length) {
        char[] buffer = new char[4];
        // Each int supplies two chars, so result holds values.length * 2 chars. The length
        // argument then trims the tail of the last block. For example, 4 ints fill 8 chars in two
        // blocks, and length must not exceed 8.
        char[] result = new char[values.length << 1];
        int[] key = keyTable.clone();
        for (int i = 0; i < values.length; ) {
            fallback = (position + 45) % 128;
            buffer[0] = (char) (values[i] >> 16);
            buffer[1] = (char) (values[i] & 0xFFFF);
            buffer[2] = (char) (values[(i + 1)] >> 16);
            buffer[3] = (char) (values[(i + 1)] & 0xFFFF);
            XteaCipher.xteaBlock(buffer, key, false);
            result[(i << 1)] = buffer[0];
            result[((i << 1) + 1)] = buffer[1];
            result[((i << 1) + 2)] = buffer[2];
            result[((i << 1) + 3)] = buffer[3];
            i += 2;
            position = (fallback + 95) % 128;
        }
        return new String(result, 0, length);
    }
}
