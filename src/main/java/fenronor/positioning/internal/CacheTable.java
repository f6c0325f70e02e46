/*
 * Keeps a cache of location reports in a SQLite table set up through DbTable, one row per report
 * holding its timestamp and JSON text. insertRecord adds one report per call and counts it in
 * cachedCount. When the cleanup time kept by MobilityService is at least a day old, it first moves
 * that count into rowCount and reruns stored statements plus executeCreate. loadRecords reads JSON
 * strings back only while rowCount is positive. All table names and SQL text come from
 * decodeString, and most methods advance the shared static counters branchSeed and branchState.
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

public final class CacheTable extends DbTable {
    // Rolling counters that drive the parity checks spread through this class
    private static int branchSeed = 0;
    private static int branchState = 1;
    /**
     * Shared character table read by decodeString; each call names an offset and a length into it,
     * so entries must stay in place for every existing call to keep producing the same text.
     */
    private static char[] cipherChars = {
        '\u0044', '\ue407', '\uc8e5', '\uacaf', '\u9174', '\u75fd', '\u59bf', '\u3e11', '\u22e4',
        '\u06b8', '\ueb72', '\ucfee', '\ub3ba', '\u9871', '\u7ce3', '\u60a3', '\u4519', '\u29f6',
        '\u0dae', '\uf21c', '\ud684', '\uba9a', '\u9f2f', '\u83c0', '\u6790', '\u4c28', '\u30fd',
        '\u1499', '\uf923', '\uddd6', '\uf2eb', '\u16a8', '\u3a4a', '\u5e00', '\u63db', '\u8752',
        '\uab10', '\uccbe', '\ud04b', '\uf417', '\u19dd', '\u3d41', '\u4115', '\u6ade', '\u8e4c',
        '\u920c', '\ub7b6', '\udb59', '\uff01', '\u00b3', '\u242b', '\u4835', '\u6d80', '\u716f',
        '\u953f', '\ube87', '\uc252', '\ue628', '\u0b91', '\u2f6b', '\u332f', '\u548d', '\u7860',
        '\u9c2f', '\ua196', '\ud077', '\u3420', '\u18dd', '\u7c83', '\u4125', '\ua5e2', '\u8984',
        '\uee28', '\uf2cb', '\u0063', '\ue434', '\uc8c9', '\uac97', '\u9131', '\u75f6', '\u598e',
        '\u3e21', '\u22cd', '\u068b', '\ueb3b', '\ucfc8', '\ub389', '\u9822', '\u33ae', '\ud7ec',
        '\ufb06', '\u9f4c', '\ua2fa', '\u4601', '\u6a7d', '\u0dfb', '\u111d', '\u354c', '\ud8eb',
        '\u006a', '\ue426', '\uc8c5', '\uac91', '\u910b', '\u75dd', '\u599b', '\u3e2b', '\u22dc',
        '\u5844', '\ubc33', '\u90c3', '\uf496', '\uc93c', '\u2dda', '\u01d9', '\u6627', '\u7adb',
        '\u5e95', '\ub327', '\u97c5', '\uebdb', '\uc022', '\u24c9', '\u3899', '\u1d77', '\u71ce',
        '\u5592', '\uaa2b', '\u8ec2', '\ue28a', '\uc720', '\udbcb', '\u3f91', '\u146a', '\u68d7',
        '\u4c95', '\ua13b', '\u85c9', '\u9983', '\ufe38', '\ud287', '\u369b', '\u0b23', '\u6fb8',
        '\u4387', '\u5826', '\ubcfc', '\u90d4', '\uf52c', '\uc9fb', '\u2d96', '\u0228', '\u66fe',
        '\u7acc', '\u5f61', '\u6332', '\u876a', '\uab8d', '\ucfc9', '\uf275', '\u16fa', '\u3ad9',
        '\u5d61', '\u4199', '\u65c2', '\u8864', '\uacf4', '\ud0ec', '\ufb43', '\u1fb6', '\u03e0',
        '\u2646', '\u4a89', '\u6ee7', '\u9153', '\ub5a0', '\ud9aa', '\ufc6f', '\ue095', '\u04c5',
        '\u2f7f', '\u539c', '\u77c1', '\u9a1f', '\ube86', '\ua2ca', '\uc518', '\ue9b0', '\u0de7',
        '\u305a', '\u5484', '\u78e2', '\u6365', '\u879d', '\uabf2', '\uce5e', '\uf298', '\u16e8',
        '\u395b', '\u5d9a', '\u41f1', '\uc8ae', '\u2cd9', '\u0024', '\u647a', '\u59dc', '\ubd64',
        '\u9161', '\uf6d1', '\uea29', '\uce7c', '\u23d0', '\u073c', '\u7b74', '\u50ce', '\u0043',
        '\ue434', '\uc8c9', '\uac97', '\u9131', '\u7589', '\u598c', '\u3e3c', '\u22c4', '\u0691',
        '\ueb3d', '\ucfd1', '\ub399', '\u9823', '\u7c86', '\u609d', '\u4531', '\u29cc', '\u0d96',
        '\uf22a', '\ud6c0', '\ubad5', '\u9f6e', '\u83d7', '\u6790', '\u4c28', '\u3082', '\u1485',
        '\uf929', '\uddd1', '\uc199', '\ua639', '\u8ad4', '\u6ed5', '\u533e', '\u37fe', '\u1b96',
        '\u0025', '\ue4fb', '\uc880', '\uad68', '\u91ea', '\u7597', '\u5a35', '\u3ef9', '\u22d1',
        '\u0722', '\uebe9', '\ucf9f', '\ub435', '\u98ea', '\u7c8a', '\u6120', '\u45b6', '\u299c',
        '\u0e26', '\uf2fb', '\ud69f', '\ubb27', '\u9ff6', '\u8398', '\u6824', '\u4cf2', '\u30cb',
        '\u67ed', '\u83ae', '\uaf58', '\ucb04', '\uf6a9', '\u1243', '\u3e60', '\u59c7', '\u4536',
        '\u6105', '\u8cbe', '\ua856', '\ud40f', '\uffcf', '\u0020', '\ue41a', '\uc8f8', '\uacbb',
        '\u9111', '\u75fb', '\u59de', '\u3e11', '\u22f1', '\u06dd', '\u0250', '\ue661', '\uca9f',
        '\uaedc', '\u9367', '\u77f9', '\u5bc2', '\u3c6a', '\u2095', '\u04c4', '\ue976', '\ucdf7',
        '\u005f', '\ue43b', '\uc8c5', '\uac88'
    };
    /**
     * Multiplied by the position index and XORed into each decoded character, so changing it
     * changes every string this class decodes.
     */
    private static long cipherKey = -5995258265279798187L;
    public static int maxRows = 5000;
    /**
     * Text decoded from offset 0 with length 30; getUpgradeSql returns it first.
     */
    private String primaryTable;
    /**
     * Decoded from offsets 30 through 64; insertRecord runs this same text again during its daily
     * reset.
     */
    private String secondaryTable;

    static {
        // Runs once at class load: branchState starts at 1, so seed is 106 and branchSeed becomes
        // 106.
        int seed = branchState + 105;
        branchSeed = seed % 128;
        if (seed % 2 != 0) {
            ((CacheTable) null).superHashCode();
        }
    }

    /**
     * Decodes the two upgrade statements once per instance; intern() lets equal decoded texts
     * share one String.
     */
    public CacheTable(String cacheName) {
        super(cacheName);
        this.primaryTable = decodeString('\0', 30, 0).intern();
        this.secondaryTable = decodeString('\uf2af', 35, 30).intern();
    }

    /**
     * Returns createSql from DbTable unchanged; the counter steps around it only move branchState.
     */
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
        // The buffer is sized by the caller, who must keep additional + length within the table.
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
            // Each character is table entry additional+i XORed with the low 16 bits of i*cipherKey
            // and with cs; at i = 0 the key term is zero, so the first character is just
            // cipherChars[additional] ^ cs.
            buff[i] = (char) (int) (cipherChars[additional + i] ^ i * cipherKey ^ cs);
            i++;
        }
        return new String(buff);
    }

    /**
     * Builds a new list on each call holding the two constructor texts in the order primary, then
     * secondary.
     */
    @Override
    public final List<String> getUpgradeSql() {
        List<String> res = new ArrayList<String>();
        res.add(this.primaryTable);
        res.add(this.secondaryTable);
        int step = CacheTable.branchState + 9;
        CacheTable.branchSeed = step % 128;
        return res;
    }

    /**
     * Chooses a decoded text by the parity of branchState+61; the nine-character form at offset 65
     * is the same text insertRecord passes to insert as the table name.
     */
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

    /**
     * Chooses by parity; the 14-character form at offset 74 is also one of the two table names
     * loadRecords can pass to queryRecords.
     */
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

    /**
     * Returns true only when this call ran the daily reset. An ordinary insert returns false
     * whether it succeeds or not. So does a report whose toJson() is null, or a missing writable
     * database.
     */
    public final boolean insertRecord(LocationReport2 report, EventDatabaseHelper dbHelper) {
        int step = CacheTable.branchState + 83;
        CacheTable.branchSeed = step % 128;
        long curTime = System.currentTimeMillis();
        boolean res = false;
        // toJson() is called again when the row is built, so a null result is rejected here before
        // the database is opened.
        if (report.toJson() == null) {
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
            // The new cleanup time is stored before any SQL runs, so even a failing reset pushes
            // the next one back a full day. 86400000 ms is 24 hours: a last cleanup of 1000 with
            // now at 86401000 just qualifies.
            MobilityService.setLastCleanupTime(System.currentTimeMillis());
            // The inserts counted since the last reset become rowCount, which loadRecords checks
            // before reading, and the in-memory count restarts at zero.
            this.rowCount = cachedCount;
            cachedCount = 0;
            try {
                // Runs the same text held in secondaryTable; the following statement runs only if
                // at least one insert had been counted.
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
        // The column key is the same decoded name queryRecords later puts into its query.
        values.put(decodeString('\u33dc', 11, 88).intern(), Long.valueOf(report.timestamp));
        values.put(decodeString((char) 0, 9, 99).intern(), report.toJson().toString());
        insertDone: {
            try {
                // cachedCount counts each call that returns without throwing; the row id returned
                // by insert is not examined.
                wdb.insert(decodeString('\ud014', 9, 65).intern(), null, values);
                ++cachedCount;
            } catch (SQLException e) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
                        decodeString('\u5807', 47, 108).intern(), e.getMessage());
                // Leaving the labelled block skips the counter step below, while still reaching
                // the shared return of res.
                break insertDone;
            }
            int doneStep = CacheTable.branchSeed + 105;
            CacheTable.branchState = doneStep % 128;
        }
        int endStep = CacheTable.branchState + 35;
        CacheTable.branchSeed = endStep % 128;
        return res;
    }

    /**
     * Returns null, not an empty list, when no readable database is available or rowCount is zero
     * or less. Otherwise queryRecords returns a list, possibly empty.
     */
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

        // Only rowCount decides whether to read; the parity of branchState+7 picks which of two
        // decoded table names is queried.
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

    /**
     * The query joins decoded fragments with the table name, the timestamp column name used by
     * insertRecord and, last, the limit in decimal; a limit of 50 ends the query text in 50.
     */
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
                // A table name containing the four-character decoded marker clears cachedCount.
                // Any other name clears rowCount, which makes later loadRecords calls return null
                // while it stays zero.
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
                    // Only the second column (index 1) of each row is collected, in cursor order.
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
