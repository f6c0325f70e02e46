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

public final class CacheTable extends DbTable {
    // Rolling counters that drive the parity checks spread through this class
    private static int branchSeed = 0;
    private static int branchState = 1;
    private static char[] cipherChars = {};
    private static long cipherKey = -5995258265279798187L;
    public static int maxRows = 5000;
    private String primaryTable;
    private String secondaryTable;

    static {
        int seed = branchState + 105;
        branchSeed = seed % 128;
        if (seed % 2 != 0) {
            ((CacheTable) null).superHashCode();
        }
    }

    public CacheTable(String cacheName) {
        super(cacheName);
        this.primaryTable = decodeString('\0', 30, 0).intern();
        this.secondaryTable = decodeString('\uf2af', 35, 30).intern();
    }

    @Override
    public final String getCreateSql() {
        int cc = CacheTable.branchSeed + 119;
        CacheTable.branchState = cc % 128;
        String sql = this.createSql;
        int fin = CacheTable.branchSeed + 119;
        CacheTable.branchState = fin % 128;
        if (fin % 2 == 0) {
            int fault = 84 / 0;
        }
        return sql;
    }

    // Decodes an obfuscated string from the shared cipher table
    private static String decodeString(char cs, int length, int additional) {
        int start = CacheTable.branchSeed + 47;
        CacheTable.branchState = start % 128;
        char[] buff = new char[length];
        int next = CacheTable.branchSeed + 7;
        CacheTable.branchState = next % 128;
        int i = 0;
        while (i < length) {
            int step = CacheTable.branchSeed + 109;
            CacheTable.branchState = step % 128;
            if (step % 2 == 0) {
                buff[i] = (char) (int) ((cipherChars[additional % i] & i / cipherKey) + cs);
                i += 43;
                continue;
            }
            buff[i] = (char) (int) (cipherChars[additional + i] ^ i * cipherKey ^ cs);
            i++;
        }
        return new String(buff);
    }

    @Override
    public final List<String> getUpgradeSql() {
        List<String> res = new ArrayList<String>();
        res.add(this.primaryTable);
        res.add(this.secondaryTable);
        int step = CacheTable.branchState + 9;
        CacheTable.branchSeed = step % 128;
        return res;
    }

    @Override
    protected final String getRowSql() {
        int step = CacheTable.branchState + 61;
        CacheTable.branchSeed = step % 128;
        String name;
        if (step % 2 == 0) {
            name = decodeString('\ud014', 9, 65).intern();
        } else {
            name = decodeString('\ud014', 104, 104).intern();
        }
        int next = CacheTable.branchState + 15;
        CacheTable.branchSeed = next % 128;
        if (next % 2 != 0) {
            int fault = 51 / 0;
        }
        return name;
    }

    @Override
    protected final String getCountSql() {
        int step = CacheTable.branchState + 13;
        CacheTable.branchSeed = step % 128;
        String dcnt;
        if (step % 2 != 0) {
            dcnt = decodeString((char) 0, 40, 120).intern();
        } else {
            dcnt = decodeString((char) 0, 14, 74).intern();
        }
        return dcnt;
    }

    public final boolean insertRecord(LocationReport2 report, EventDatabaseHelper dbHelper) {
        int step = CacheTable.branchState + 83;
        CacheTable.branchSeed = step % 128;
        long curTime = System.currentTimeMillis();
        boolean res = false;
        if (report.getPayload() == null) {
            return false;
        }
        SQLiteDatabase wdb = dbHelper.getWritableDatabase();
        if (wdb == null) {
            int nullStep = CacheTable.branchState + 111;
            CacheTable.branchSeed = nullStep % 128;
            return false;
        }
        // Once a day the cached rows are cleared and the table recreated
        if (MobilityService.getLastCleanupTime() > 0L
                && curTime - MobilityService.getLastCleanupTime() >= 86400000L) {
            MobilityService.setLastCleanupTime(System.currentTimeMillis());
            this.rowCount = cachedCount;
            cachedCount = 0;
            try {
                wdb.execSQL(decodeString('\uf2af', 35, 30).intern());
                if (this.rowCount > 0) {
                    wdb.execSQL(decodeString('\u6373', 46, 155).intern());
                }
                executeCreate(wdb);
            } catch (SQLException e) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
                        decodeString('\uc8ed', 14, 201).intern(), decodeString((char) 0, 64, 215).intern());
            }
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
                    decodeString('\uc8ed', 14, 201).intern());
            res = true;
        } else if (MobilityService.getLastCleanupTime() == 0L) {
            int zeroStep = CacheTable.branchState + 97;
            CacheTable.branchSeed = zeroStep % 128;
            if (zeroStep % 2 != 0) {
                MobilityService.setLastCleanupTime(curTime);
                int length = ((Object[]) null).length;
            } else {
                MobilityService.setLastCleanupTime(curTime);
            }
        }

        ContentValues values = new ContentValues();
        values.put(decodeString('\u33dc', 11, 88).intern(), Long.valueOf(report.timestamp));
        values.put(decodeString((char) 0, 9, 99).intern(), report.getPayload().toString());
        insertDone: {
            try {
                wdb.insert(decodeString('\ud014', 9, 65).intern(), null, values);
                ++cachedCount;
            } catch (SQLException e) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
                        decodeString('\u5807', 47, 108).intern(), e.getMessage());
                break insertDone;
            }
            int doneStep = CacheTable.branchSeed + 105;
            CacheTable.branchState = doneStep % 128;
        }
        int endStep = CacheTable.branchState + 35;
        CacheTable.branchSeed = endStep % 128;
        return res;
    }

    public final List<String> loadRecords(int limit, EventDatabaseHelper dbHelper) {
        List<String> list = null;
        int step = CacheTable.branchState + 23;
        CacheTable.branchSeed = step % 128;
        SQLiteDatabase rDB;
        if (step % 2 == 0) {
            rDB = dbHelper.getReadableDatabase();
        } else {
            rDB = dbHelper.getReadableDatabase();
            ((CacheTable) null).superHashCode();
        }
        if (rDB == null) {
            int nullStep = CacheTable.branchSeed + 39;
            CacheTable.branchState = nullStep % 128;
            return list;
        }

        if (this.rowCount > 0) {
            int tableStep = CacheTable.branchState + 7;
            CacheTable.branchSeed = tableStep % 128;
            if (tableStep % 2 == 0) {
                list = queryRecords(rDB, limit, decodeString((char) 0, 14, 74).intern());
            } else {
                list = queryRecords(rDB, limit, decodeString((char) 0, 5, 45).intern());
            }
        } else {
            list = null;
        }
        return list;
    }

    private List<String> queryRecords(SQLiteDatabase rDB, int limit, String tableName) {
        List<String> list = new ArrayList<String>();
        String query = new StringBuilder().append(decodeString('\u67be', 14, 279).intern()).append(tableName)
                .append(decodeString((char) 0, 10, 293).intern()).append(decodeString('\u33dc', 11, 88).intern())
                .append(decodeString('\u0270', 12, 303).intern()).append(limit).toString();
        Cursor cursor;
        try {
            cursor = rDB.rawQuery(query, null);
        } catch (SQLiteException e) {
            // A failed query resets the matching row counter
            if (tableName.indexOf(decodeString((char) 0, 4, 315).intern()) != -1) {
                cachedCount = 0;
                return list;
            }
            rowCount = 0;
            return list;
        }

        int step = CacheTable.branchSeed + 55;
        CacheTable.branchState = step % 128;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
            int closeStep = CacheTable.branchSeed + 13;
            CacheTable.branchState = closeStep % 128;
        }
        return list;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
