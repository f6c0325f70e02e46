/*
 * Stores LocationReport rows as a timestamp plus the report's JSON text, and reads them back as
 * JSON strings. It uses two counters that are not declared in this class. cachedCount counts rows
 * inserted since the last rotation. rowCount holds the count from before that rotation and guards
 * every read of a second table. About once every 24 hours, insertRecords moves cachedCount into
 * rowCount, resets cachedCount, and runs a rotation statement. fetchPending then reads from the
 * first table and tops up from the second. All SQL, table and column text is built at run time by
 * decode from keyTable, keyMask and a per-call key, offset and length.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.ServiceLoggingSettings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public final class FixQuery extends DbTable {
	/**
	 * Parity counters in the same pattern as EventDatabaseHelper: each step stores a sum modulo
	 * 128 and branches on its parity.
	 */
	private static int state = 1;
	private static int counter = 0;
	/**
	 * keyMask and keyTable are read only by decode.
	 */
	private static long keyMask = -6144248217406928154L;
	private static char[] keyTable = new char[]{
        '\u4cae', '\u465e', '\u5969', '\u6c08', '\u6752', '\u7ac0', '\u0dcf', '\u00e2', '\u1b96',
        '\u2eb9', '\u2036', '\u3b41', '\uce64', '\uc164', '\ud43b', '\uefc8', '\ue2c3', '\uf5ff',
        '\u8892', '\u83ab', '\u9532', '\ua858', '\ua341', '\ub623', '\u491b', '\u5ce8', '\u57df',
        '\u6ac7', '\u7dac', '\u70bb', '\u0a6a', '\u1d5f', '\u104e', '\u2b2d', '\u3e1f', '\u0044',
        '\u0ab4', '\u1583', '\u20e2', '\u2bb8', '\u362a', '\u4125', '\u4c08', '\u577c', '\u6253',
        '\u6cdc', '\u77ab', '\u828e', '\u8d8e', '\u98d1', '\ua322', '\uae29', '\ub915', '\uc478',
        '\ucf41', '\ud9d8', '\ue4b2', '\uefab', '\ufac9', '\u05f1', '\u1002', '\u1b35', '\u262d',
        '\u3146', '\u3c7d', '\u46ab', '\u51a3', '\u5ca5', '\u67d5', '\u72f8', '\u7d17', '\u882a',
        '\u935a', '\u9e45', '\ua973', '\u2d64', '\u2795', '\u38aa', '\u0dcb', '\u06fc', '\u1b1c',
        '\u6c2d', '\u6128', '\u7a4f', '\u4f6d', '\u418f', '\u006c', '\u0a89', '\u15af', '\u20d3',
        '\u2bec', '\u3617', '\u410b', '\u4c24', '\u576f', '\u6264', '\u6c99', '\u7792', '\u82a7',
        '\u8ddc', '\u98e0', '\u006c', '\u0a89', '\u15af', '\u20d3', '\u2bec', '\u3617', '\u410b',
        '\u4c24', '\u576f', '\u6262', '\u6c93', '\u7786', '\u82a9', '\u8dd7', '\uf79d', '\ufd57',
        '\ue267', '\ud700', '\udc22', '\uc180', '\ub6d4', '\ubbfb', '\ua09a', '\u95e8', '\u9b4b',
        '\u8052', '\u7565', '\u7a15', '\u6f38', '\u54d0', '\u599e', '\u4ef9', '\u33d2', '\u38a0',
        '\u2e49', '\u1363', '\u187b', '\u0d00', '\uf227', '\ue7c7', '\uecec', '\ud1bc', '\uc684',
        '\ucbb5', '\ub15a', '\ua66b', '\uab6c', '\u900c', '\u8572', '\u8ac5', '\u7fe8', '\u6494',
        '\u6995', '\u5ef4', '\u444a', '\u496a', '\u3e58', '\u235c', '\u2243', '\u28a8', '\u379a',
        '\u02f5', '\u09c8', '\u145c', '\u6332', '\u6e09', '\u7570', '\u4058', '\u4ebb', '\u55c0',
        '\ua0a6', '\uafc3', '\ubaf5', '\u8119', '\u8c16', '\u9b2d', '\ue641', '\ued7e', '\ufba5',
        '\uc6a8', '\ucda9', '\ud8cc', '\u27f3', '\u320d', '\u397e', '\u0412', '\u136f', '\u1e42',
        '\u64b7', '\u7395', '\u7e87', '\u4584', '\u50da', '\u5f3f', '\uaa7a', '\ub150', '\ubc49',
        '\u8b6b', '\u9193', '\u9ca0', '\uebd7', '\uf6cf', '\ufde4', '\uc81f', '\ud709', '\u2241',
        '\u2947', '\u3477', '\u029a', '\u09b5', '\u14c8', '\u63f8', '\u6ee7', '\u7511', '\u0052',
        '\u0a89', '\u15b8', '\u20d3', '\u2bec', '\u3617', '\u410a', '\u4c2d', '\u5710', '\u6272',
        '\u6c9e', '\u77c2', '\u82bc', '\u8dcf', '\u98f6', '\ua316', '\uae05', '\ub935', '\ua4bc',
        '\uae76', '\ub146', '\u8421', '\u8f03', '\u92a1', '\ue5f5', '\ue8da', '\uf3bb', '\uc6c9',
        '\uc871', '\ud372', '\u2643', '\u2930', '\u3c1f', '\u07e0', '\u0abf', '\u1dcd', '\u60bb',
        '\u6b88', '\u7d27', '\u404d', '\u4b54', '\u5e36', '\ua10e', '\ub4fd', '\ubfca', '\u82d2',
        '\u95b9', '\u98d1', '\ue27f', '\uf544', '\uf85d', '\uc335', '\ud616', '\ud9fe', '\u2c9d',
        '\u37e1', '\u2d8c', '\u2769', '\u384f', '\u0d33', '\u060c', '\u1bf7', '\u6ceb', '\u61c4',
        '\u7aa3', '\u4fa9', '\u4165', '\u5a67', '\uaf5b', '\ua03a', '\ub511', '\u8ee8', '\u83e4',
        '\u94c7', '\ue9b5', '\u0053', '\u0aa3', '\u1580', '\u20f7', '\u2bdb', '\u362a', '\u4144',
        '\u4c60', '\u5710', '\u6250', '\u6cae', '\u77ad', '\u8285', '\u8d8e', '\u0020', '\u0aa9',
        '\u159e', '\u20f6', '\u2bdd', '\u362c', '\u4144', '\u4c08', '\u5769', '\u6236', '\u54cf',
        '\u5e4d', '\u4166', '\u740e', '\u7f34', '\u62b1', '\u15c7', '\u18ec', '\u0392', '\u36b0',
        '\u3847', '\u232d', '\u4978', '\u4395', '\u5cba', '\u69dc'
    };
	public static int maxEntries = 10000;
	/**
	 * Both strings are built once per instance and become the two statements that getUpgradeSql
	 * returns.
	 */
	private String idColumn = decode('\u4cea', 35, 0).intern();
	private String valueColumn = decode('\0', 40, 35).intern();

static {
    int i = state + 71;
    counter = i % 128;
    if (i % 2 != 0) {
    }
}

public FixQuery(String tableName) {
    // The table name goes to the DbTable constructor.
    super(tableName);
}

@Override
public final String getCreateSql() {
    int i = state + 123;
    counter = i % 128;
    if (i % 2 != 0) {
    }
    // createSql is inherited from DbTable, and this method returns it unchanged.
    String sql = this.createSql;
    int i2 = counter + 89;
    state = i2 % 128;
    if (i2 % 2 == 0) {
    }
    return sql;
}

@Override
public final List<String> getUpgradeSql() {
    // A new list on each call, in the order idColumn then valueColumn, which is the order
    // EventDatabaseHelper.onUpgrade runs them.
    List<String> sQL = new ArrayList<>();
    sQL.add(idColumn);
    sQL.add(valueColumn);
    int i = counter + 51;
    state = i % 128;
    if (i % 2 == 0) {
    }
    return sQL;
}

/**
 * Returns true only when this call rotated the tables. A null database means the open failed, so
 * nothing is inserted and the method returns false.
 */
public final boolean insertRecords(List<LocationReport> list, EventDatabaseHelper helper) {
    long currentTimeMillis = System.currentTimeMillis();
    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
    if (writableDatabase == null) {
        return false;
    }
    boolean z;
    // Rotate the tables once a day
    if (MobilityService.getLastCleanupTime() > 0L
            && currentTimeMillis - MobilityService.getLastCleanupTime() >= 86400000L) {
        int i = state + 53;
        counter = i % 128;
        String dropSql;
        if (i % 2 != 0) {
            MobilityService.setLastCleanupTime(System.currentTimeMillis());
            // rowCount takes the count from before the rotation. cachedCount then restarts, at a
            // value that depends on the parity branch.
            this.rowCount = this.cachedCount;
            this.cachedCount = 1;
            dropSql = decode('\0', 77, 87).intern();
        } else {
            MobilityService.setLastCleanupTime(System.currentTimeMillis());
            this.rowCount = this.cachedCount;
            this.cachedCount = 0;
            dropSql = decode('\0', 40, 35).intern();
        }
        try {
            // A SQLException here is only logged. The cleanup time has already been updated and z
            // is still set to true, so the next rotation waits another full day.
            writableDatabase.execSQL(dropSql);
            if (this.rowCount > 0) {
                // The extra statement and executeCreate run only when the second table is meant to
                // hold rows.
                writableDatabase.execSQL(decode('\u2202', 56, 159).intern());
                executeCreate(writableDatabase);
            }
        } catch (SQLException e) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DATABASE, decode('\0', 18, 215).intern(),
                    decode('\ua4ff', 38, 233).intern());
        }
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DATABASE, decode('\0', 18, 215).intern());
        z = true;
    } else if (MobilityService.getLastCleanupTime() == 0L) {
        int i = counter + 93;
        state = i % 128;
        if (i % 2 != 0) {
            MobilityService.setLastCleanupTime(currentTimeMillis);
            z = false;
        } else {
            MobilityService.setLastCleanupTime(currentTimeMillis);
            ((FixQuery) null).superHashCode();
            z = false;
        }
    } else {
        z = false;
    }
    // Reports with timeMillis 0 are skipped and not counted. Each other report is stored as its
    // timestamp and its JSON text.
    for (LocationReport locationReport : list) {
        ContentValues contentValues = new ContentValues();
        long j = locationReport.timeMillis;
        if (j == 0L) {
            continue;
        }
        contentValues.put(decode('\u2d16', 11, 75).intern(), Long.valueOf(j));
        contentValues.put(decode('\0', 15, 86).intern(), locationReport.toJson().toString());
        try {
            writableDatabase.insert(decode('\0', 14, 101).intern(), null, contentValues);
            // Counted only when insert did not throw.
            this.cachedCount++;
        } catch (SQLException e) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DATABASE, decode('\uf7de', 44, 115).intern(),
                    e.getMessage());
            continue;
        }
        int i = state + 125;
        counter = i % 128;
        if (i % 2 != 0) {
        }
    }
    return z;
}

public final List<String> fetchPending(int numberRecords, SQLiteDatabase db) {
    List<String> list;
    // Example: numberRecords 50 and cachedCount 30 give fixMoved 20, so 30 rows are read from the
    // first table and 20 more from the second if rowCount > 0. With numberRecords 20, fixMoved is
    // -10, and only 20 rows are read from the first table.
    int fixMoved = numberRecords - this.cachedCount;
    if (fixMoved > 0) {
        // The db is used as given; no null check is made here.
        list = queryColumn(db, this.cachedCount, decode('\0', 14, 101).intern());
        if (this.rowCount > 0) {
            int i2 = state + 93;
            counter = i2 % 128;
            if (i2 % 2 != 0) {
                list.addAll(queryColumn(db, fixMoved, decode('\u2de0', 10, 23303).intern()));
            } else {
                list.addAll(queryColumn(db, fixMoved, decode('\u2de0', 19, 271).intern()));
            }
        }
    } else {
        list = queryColumn(db, numberRecords, decode('\0', 14, 101).intern());
    }
    int i3 = state + 15;
    counter = i3 % 128;
    if (i3 % 2 != 0) {
    }
    return list;
}

/**
 * Builds a query from decoded fragments, with the table name inside it and numberRecords appended
 * last. It returns the second column of every row. On SQLiteException it zeroes whichever counter
 * belongs to the table, decided by whether the name contains a decoded marker, and returns an
 * empty list. This stops later reads of that table.
 */
private List<String> queryColumn(SQLiteDatabase db, int numberRecords, String table) {
    List<String> arrayList = new ArrayList<>();
    String query = new StringBuilder().append(decode('\0', 14, 290).intern()).append(table)
            .append(decode('\0', 10, 304).intern()).append(decode('\u2d16', 11, 75).intern())
            .append(decode('\u54ef', 12, 314).intern()).append(numberRecords).toString();
    Cursor rawQuery;
    try {
        rawQuery = db.rawQuery(query, null);
    } catch (SQLiteException e) {
        if (table.indexOf(decode('\u4917', 4, 326).intern()) != -1) {
            this.cachedCount = 0;
        } else {
            this.rowCount = 0;
        }
        return arrayList;
    }
    if (rawQuery == null) {
        int i = state + 23;
        counter = i % 128;
        if (i % 2 != 0) {
            ((FixQuery) null).superHashCode();
        }
        int i2 = counter + 65;
        state = i2 % 128;
        if (i2 % 2 == 0) {
            ((FixQuery) null).superHashCode();
        }
    } else {
        // An empty cursor yields an empty list. The cursor is closed after all its rows are read.
        if (rawQuery.moveToFirst()) {
            do {
                // Index 1 is the second column of each result row.
                arrayList.add(rawQuery.getString(1));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
    }
    return arrayList;
}

/**
 * Returns null when the database cannot be opened or when rowCount is 0. Otherwise it reads up to
 * numberRecords rows only from the table guarded by rowCount, not from the one counted by
 * cachedCount.
 */
public final List<String> readPending(int numberRecords, EventDatabaseHelper helper) {
    List<String> queryColumn = null;
    SQLiteDatabase readableDatabase = helper.getReadableDatabase();
    if (readableDatabase == null) {
        int i = counter + 49;
        state = i % 128;
        if (i % 2 == 0) {
            ((FixQuery) null).superHashCode();
        }
        return queryColumn;
    }
    if (this.rowCount > 0) {
        int i = state + 95;
        counter = i % 128;
        if (i % 2 != 0) {
            queryColumn = queryColumn(readableDatabase, numberRecords, decode('\u2de0', 96, 29541).intern());
        } else {
            queryColumn = queryColumn(readableDatabase, numberRecords, decode('\u2de0', 19, 271).intern());
        }
    }
    return queryColumn;
}

@Override
protected final String getRowSql() {
    int i = counter + 107;
    state = i % 128;
    if (i % 2 == 0) {
    }
    // Same decoded text that insertRecords and fetchPending use as the first table's name.
    String intern = decode('\0', 14, 101).intern();
    int i2 = state + 99;
    counter = i2 % 128;
    if (i2 % 2 != 0) {
    }
    return intern;
}

@Override
protected final String getCountSql() {
    String intern;
    int i = counter + 43;
    state = i % 128;
    // Parity picks which decoded string is returned: an odd sum selects case 82.
    switch (i % 2 == 0 ? 3 : 82) {
        case 82:
            intern = decode('\u2de0', 19, 271).intern();
            break;
        default:
            intern = decode('\u2de0', 52, 26199).intern();
            break;
    }
    return intern;
}

/**
 * Each output char i is the low 16 bits of keyTable[offset + i] ^ (i * keyMask) ^ key, so offset +
 * blockSize must stay within keyTable. Callers intern the result, so repeated calls return the
 * same String instance.
 */
private static String decode(char key, int blockSize, int offset) {
    char[] cArr = new char[blockSize];
    int i = 0;
    while (i < blockSize) {
        int i2 = counter + 69;
        state = i2 % 128;
        if (i2 % 2 == 0) {
            cArr[i] = (char) (int) (keyTable[offset << i] * (i & keyMask) & key);
            i += 67;
        } else {
            cArr[i] = (char) (int) (keyTable[offset + i] ^ i * keyMask ^ key);
            i++;
        }
    }
    String str = new String(cArr);
    int i3 = counter + 35;
    state = i3 % 128;
    if (i3 % 2 == 0) {
        ((FixQuery) null).superHashCode();
    }
    return str;
}

/**
 * Calls Object's hashCode on this instance.
 */
private int superHashCode() {
    return super.hashCode();
}
}
