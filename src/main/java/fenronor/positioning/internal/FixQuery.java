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
	private static int state = 1;
	private static int counter = 0;
	private static long keyMask = -6144248217406928154L;
	private static char[] keyTable = new char[]{};
	public static int maxEntries = 10000;
	private String idColumn = decode('\u4cea', 35, 0).intern();
	private String valueColumn = decode('\0', 40, 35).intern();

static {
    int i = state + 71;
    counter = i % 128;
    if (i % 2 != 0) {
    }
}

public FixQuery(String tableName) {
    super(tableName);
}

@Override
public final String getCreateSql() {
    int i = state + 123;
    counter = i % 128;
    if (i % 2 != 0) {
    }
    String sql = this.createSql;
    int i2 = counter + 89;
    state = i2 % 128;
    if (i2 % 2 == 0) {
    }
    return sql;
}

@Override
public final List<String> getUpgradeSql() {
    List<String> sQL = new ArrayList<>();
    sQL.add(idColumn);
    sQL.add(valueColumn);
    int i = counter + 51;
    state = i % 128;
    if (i % 2 == 0) {
    }
    return sQL;
}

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
            writableDatabase.execSQL(dropSql);
            if (this.rowCount > 0) {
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
    int fixMoved = numberRecords - this.cachedCount;
    if (fixMoved > 0) {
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
        if (rawQuery.moveToFirst()) {
            do {
                arrayList.add(rawQuery.getString(1));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
    }
    return arrayList;
}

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

private int superHashCode() {
    return super.hashCode();
}
}
