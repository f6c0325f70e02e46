/*
 * Opens the event SQLite database, building its tables from a list of SchemaMigration objects. On
 * a first open, onCreate runs each migration's create statement. On a version rise, onUpgrade runs
 * every migration's upgrade statements, tells MobilityService, and then runs the create statements
 * again. On a version fall, onDowngrade deletes the database file and recreates the tables. Both
 * database getters delete the file, log, and return null when opening throws SQLException, so
 * callers such as FixQuery must check for null.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.ServiceLoggingSettings;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;
import java.util.List;

public final class EventDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * The four char keys are passed together to CharCipher.decipherBlock in decodeName.
	 */
	private static char keyI = '\u7f25';
	/**
	 * Shared counters: most methods add a constant to one, store the sum modulo 128 in the other,
	 * and branch on its parity.
	 */
	private static int stateA = 0;
	private static int stateB = 1;
	private static char keyA = '\uca35';
	private static char keyE = '\u595b';
	private static char keyD = '\u1fcd';
	private Context context;
	/**
	 * onCreate accepts a null list and then creates nothing, but onUpgrade iterates the list
	 * directly, so it must be non-null by the time an upgrade runs.
	 */
	private List<SchemaMigration> migrations = null;

    public EventDatabaseHelper(Context context, List<SchemaMigration> migrations) {
        // SQLiteOpenHelper compares the stored version with 6: a lower stored version leads to
        // onUpgrade, a higher one to onDowngrade.
        super(context, "fenronor_events.db", null, 6);
        this.context = context;
        this.migrations = migrations;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        int i = stateA + 29;
        stateB = i % 128;
        if (i % 2 == 0) {
        }
        if (this.migrations != null) {
            Iterator<SchemaMigration> it = this.migrations.iterator();
            while (it.hasNext()) {
                int i2 = stateA + 123;
                stateB = i2 % 128;
                if (i2 % 2 != 0) {
                    // One create statement per migration, run in list order.
                    db.execSQL(it.next().getCreateSql());
                } else {
                    db.execSQL(it.next().getCreateSql());
                    int i3 = 64 / 0;
                }
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Iterator<SchemaMigration> it = this.migrations.iterator();
        while (it.hasNext()) {
            int i = stateB + 41;
            stateA = i % 128;
            if (i % 2 != 0) {
            }
            // All upgrade statements of one migration run, in list order, before those of the next
            // migration.
            Iterator<String> it2 = it.next().getUpgradeSql().iterator();
            while (it2.hasNext()) {
                db.execSQL(it2.next());
            }
        }
        MobilityService.onDatabaseUpgrade();
        // The create statements run again after the upgrade statements, so the migrations' tables
        // are present when the upgrade returns.
        onCreate(db);
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DATABASE, "Database upgraded, tables recreated");
        int i2 = stateA + 87;
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
            ((EventDatabaseHelper) null).superHashCode();
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int i = stateB + 63;
        stateA = i % 128;
        if (i % 2 != 0) {
        }
        // The file is deleted by path, and the create statements then run on the handle passed in.
        this.context.getDatabasePath("fenronor_events.db").delete();
        onCreate(db);
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DATABASE, "Database downgraded, file deleted");
        int i2 = stateB + 121;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 9 / 0;
        }
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        int i = stateB + 23;
        stateA = i % 128;
        if (i % 2 != 0) {
        }
        // Stays null if the open throws, and that null is what the caller receives.
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = super.getReadableDatabase();
        } catch (SQLException e) {
            // Deleting the file makes the next open start from an empty database and go through
            // onCreate.
            this.context.getDatabasePath("fenronor_events.db").delete();
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DATABASE, "Could not open the database for reading:", e.getMessage());
            return sQLiteDatabase;
        }
        i = stateA + 37;
        stateB = i % 128;
        return sQLiteDatabase;
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        int i = stateA + 41;
        stateB = i % 128;
        boolean even = i % 2 == 0;
        // Left null when SQLException is caught, so this method then returns null.
        SQLiteDatabase sQLiteDatabase = null;
        try {
            if (even) {
                sQLiteDatabase = super.getWritableDatabase();
                ((EventDatabaseHelper) null).superHashCode();
            } else {
                sQLiteDatabase = super.getWritableDatabase();
            }
        } catch (SQLException e) {
            // Same recovery as for reading: delete the file, log, and fall through to return null.
            this.context.getDatabasePath("fenronor_events.db").delete();
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DATABASE, "Could not open the database for writing:", e.getMessage());
        }
        i = stateA + 63;
        stateB = i % 128;
        if (i % 2 == 0) {
        }
        return sQLiteDatabase;
    }

    /**
     * Copies the input into a char array and deciphers it two chars at a time with the four static
     * keys. The input length must be even, since each pass reads a pair. The first deciphered char
     * gives the length of the result, which must not exceed the remaining chars.
     */
    private static String decodeName(String input) {
        int i = stateA + 57;
        stateB = i % 128;
        if (i % 2 == 0) {
            int i2 = 63 / 0;
        }
        char[] cArr = null;
        if (input != null) {
            cArr = input.toCharArray();
            int i3 = stateA + 3;
            stateB = i3 % 128;
        }
        char[] out = new char[cArr.length];
        char[] cArr3 = new char[2];
        int i4 = stateA + 85;
        stateB = i4 % 128;
        for (int i5 = 0; i5 < cArr.length; i5 += 2) {
            int i6 = stateA + 15;
            stateB = i6 % 128;
            cArr3[0] = cArr[i5];
            cArr3[1] = cArr[i5 + 1];
            CharCipher.decipherBlock(cArr3, keyA, keyE, keyD, EventDatabaseHelper.keyI);
            out[i5] = cArr3[0];
            out[i5 + 1] = cArr3[1];
        }
        // The first decoded char holds the length of the text that follows
        char count = out[0];
        return new String(out, 1, count);
    }

    /**
     * Calls Object's hashCode on this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
