/*
 * Keeps a process-wide SQLite store of string entries, each saved with an integer value.
 * getInstance creates the one PendingEventStore and its DatabaseHelper on first use, and
 * insertEntries writes one row per string through the helper's writable database. Table, column,
 * database, SQL and log texts are produced at runtime by decodeString and decodeDbString. Each of
 * these XORs a slice of its own char table with a per-position seed product and a per-call key.
 * Logging in both classes happens only when MobilityService.logFlags and logMask share a set bit.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

public final class PendingEventStore {
    /**
     * Context from the first getInstance call, held for the life of the singleton.
     */
    private Context context;

    /**
     * Public, so callers can reach the same SQLiteOpenHelper, and through it the same database,
     * that the store writes to.
     */
    public DatabaseHelper dbHelper;

    private static PendingEventStore instance = null;

    private PendingEventStore(Context context) {
        this.context = context;
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Lazily creates the single instance; a context passed on any later call is ignored, so the
     * first caller's context is the one kept.
     */
    public static PendingEventStore getInstance(Context context) {
        if (instance == null) {
            instance = new PendingEventStore(context);
        }
        return instance;
    }

    /**
     * Inserts one row per list entry, each pairing that string with the same value; an empty list
     * writes nothing. The writable database is requested on each pass, and SQLiteOpenHelper hands
     * back its already open database after the first request.
     */
    public final void insertEntries(List<String> list, int value) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String str = list.get(i);
            // Logs the entry and value only when logFlags and logMask have at least one bit in
            // common.
            if ((MobilityService.logFlags & MobilityService.logMask) > 0) {
                Log.i(decodeString('\u758a', 5, 22).intern(), decodeString('\u0f4c', 11, 27).intern() + str + decodeString('\0', 1, 38).intern() + value);
            }
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(decodeString('\u583a', 2, 0).intern(), Integer.valueOf(value));
            contentValues.put(decodeString('\u3d50', 4, 39).intern(), str);
            // contentValues always carries two values, so the null column hack argument is never
            // needed.
            writableDatabase.insert(decodeString('\uddef', 8, 43).intern(), null, contentValues);
        }
    }

    /**
     * Opens the store's database at schema version 1 with the default cursor factory.
     */
    public static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, decodeDbString('\u8437', 15, 0).intern(), null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // Both decoded SQL statements run once, when the database file is first created.
            db.execSQL(decodeDbString('\ua072', 45, 15).intern());
            db.execSQL(decodeDbString('\u288f', 77, 60).intern());
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Logs the old and new versions under the same bit test that insertEntries uses.
            if ((MobilityService.logFlags & MobilityService.logMask) > 0) {
                Log.w(decodeDbString('\0', 8, 137).intern(), decodeDbString('\uee16', 32, 145).intern() + oldVersion + decodeDbString('\u53bb', 4, 177).intern() + newVersion + decodeDbString('\ued10', 33, 181).intern());
            }
            // Runs two decoded statements and then onCreate, so after an upgrade the schema comes
            // from the same statements as a fresh install.
            db.execSQL(decodeDbString('\0', 29, 214).intern());
            db.execSQL(decodeDbString('\0', 27, 243).intern());
            onCreate(db);
        }

        // Decodes a string from this helper's own key table.
        private static String decodeDbString(char key, int length, int offset) {
            // Each char is dbKeyChars[offset + i] XOR the low 16 bits of i * dbKeySeed XOR key; at
            // i = 0 the seed term is 0, so the first char is the table entry XOR key alone. A
            // slice reaching past the table's end throws ArrayIndexOutOfBoundsException.
            char[] chars = new char[length];
            int i = 0;
            while (i < length) {
                chars[i] = (char) (dbKeyChars[offset + i] ^ (((long) i) * dbKeySeed) ^ key);
                i++;
            }
            return new String(chars);
        }

        private static int dbStateSlot = 0;
        private static int dbStateCounter = 1;
        /**
         * Shared by every decodeDbString call, each reading its own slice; the highest slice used
         * starts at offset 243 and runs 27 chars.
         */
        private static char[] dbKeyChars = {
            '\u8450', '\ub1e0', '\uef3c', '\u2547', '\u529a', '\u8823', '\uc678', '\uf38c',
            '\u29d7', '\u671a', '\u9caa', '\ucae2', '\u0041', '\u3e59', '\u6be9', '\ua031',
            '\u9592', '\ucb53', '\u0125', '\u76ee', '\uac4d', '\ue27e', '\ud7f8', '\u0da3',
            '\u4372', '\ub8ca', '\uee91', '\u240a', '\u1a08', '\u4fa1', '\u8575', '\ufb3c',
            '\u30c1', '\u669b', '\u5c21', '\u91e9', '\uc7c8', '\u3d16', '\u72e5', '\ua8a6',
            '\u9e30', '\ud42f', '\u09fa', '\u7f5e', '\ub51d', '\ueae9', '\u20b9', '\u1660',
            '\u4bac', '\u81f6', '\uf74a', '\u2d1b', '\u62a5', '\u587b', '\u8e4c', '\uc3f6',
            '\u39b5', '\u6f1e', '\ua4c0', '\u9ac3', '\u28cc', '\u1d6f', '\u43ae', '\u89d8',
            '\ufe13', '\u24b0', '\u6a83', '\u5f05', '\u855e', '\ucb8f', '\u3037', '\u666c',
            '\uacf7', '\u92e3', '\uc756', '\u0d8f', '\u73cc', '\ub838', '\uee78', '\ud499',
            '\u194f', '\u4f7c', '\ub5a7', '\ufa51', '\u2076', '\u16a3', '\u5ccf', '\u810c',
            '\uf7b0', '\u3de0', '\u6201', '\ua821', '\u9e81', '\uc332', '\u097f', '\u7ff9',
            '\ua5c9', '\uea60', '\ud0af', '\u06dd', '\u4b73', '\ub12d', '\ue7d7', '\u2c08',
            '\u1263', '\u58e5', '\u8d21', '\uf364', '\u39ae', '\u6fd1', '\u5467', '\u9ad9',
            '\uc0cb', '\u353b', '\u7b64', '\ua191', '\u962d', '\udc68', '\u029a', '\u48c5',
            '\ubd1b', '\ue3c5', '\u29f2', '\u1e22', '\u446c', '\u8ac8', '\uff19', '\u2578',
            '\u6ba4', '\u500c', '\u8603', '\ucc83', '\u32da', '\u670c', '\uadb7', '\u9380',
            '\ud86c', '\u0044', '\u35f0', '\u6b2c', '\ua173', '\ud6a4', '\u0c0a', '\u4249',
            '\u77ac', '\uee43', '\udbd4', '\u8515', '\u4f72', '\u38bf', '\ue208', '\uac53',
            '\u99a6', '\u43e1', '\u0d74', '\uf686', '\ua0d1', '\u6a3a', '\u547d', '\u01c8',
            '\ucb19', '\ub545', '\u7ea1', '\u28b2', '\u1246', '\udf8c', '\u89e3', '\u7337',
            '\u3cc8', '\ue6d0', '\ud011', '\u9a70', '\u47a3', '\u3107', '\ufb53', '\ua4a4',
            '\u6eb8', '\u539b', '\u667d', '\u38b0', '\uf28d', '\ued3c', '\ud882', '\u8603',
            '\u4c6e', '\u3bb1', '\ue109', '\uaf54', '\u9aee', '\u40f7', '\u0e3b', '\uf588',
            '\ua3da', '\u6968', '\u577e', '\u02c9', '\uc80d', '\ub644', '\u7db0', '\u2bfb',
            '\u115f', '\udcd8', '\u8aeb', '\u7030', '\u3f82', '\ue580', '\ud31d', '\u9968',
            '\u44b2', '\u3248', '\uf85e', '\ua7ad', '\u6dea', '\u5b31', '\u0044', '\u35e0',
            '\u6b2b', '\ua146', '\ud6e8', '\u0c2e', '\u426d', '\u779c', '\uaddc', '\ue307',
            '\u18d4', '\u4eef', '\u841e', '\uba2a', '\ueff9', '\u2536', '\u5b69', '\u9081',
            '\uc6d0', '\ufc65', '\u31c8', '\u67ea', '\u9d23', '\ud297', '\u08de', '\u3e03',
            '\u7479', '\ua9a3', '\udf0b', '\u0044', '\u35e0', '\u6b2b', '\ua146', '\ud6e8',
            '\u0c2e', '\u426d', '\u779c', '\uaddc', '\ue307', '\u18d4', '\u4eef', '\u841e',
            '\uba2a', '\ueff9', '\u2536', '\u5b69', '\u9081', '\uc6d0', '\ufc65', '\u31c8',
            '\u67fc', '\u9d29', '\ud290', '\u08d3', '\u3e07', '\u7467'
        };
        /**
         * Multiplied by the char position in decodeDbString; only the low 16 bits of each product
         * reach the output, through the char cast.
         */
        private static long dbKeySeed = 7130482681988527538L;
    }

    // Decodes a string from the key table.
    public static String decodeString(char key, int length, int offset) {
        // Same scheme as decodeDbString but over keyChars and keySeed; it is public, so code
        // outside this class can call it as well.
        char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            chars[i] = (char) (keyChars[offset + i] ^ (((long) i) * keySeed) ^ key);
            i++;
        }
        return new String(chars);
    }

    private static int stateSlot = 0;
    private static int stateCounter = 1;
    /**
     * The slices read by insertEntries reach as far as offset 43 for 8 chars.
     */
    private static char[] keyChars = {
        '\u5853', '\u6300', '\u006c', '\u3b3f', '\u76c8', '\u9ac4', '\ua198', '\uec73', '\u0061',
        '\u3b3d', '\u76df', '\ub26f', '\ued0a', '\u28b7', '\u6457', '\u9feb', '\u2f91', '\u14cc',
        '\u5925', '\u9d8e', '\uc2ea', '\u0752', '\u75cc', '\u4eb1', '\u0358', '\uc7f3', '\u9897',
        '\u0f05', '\u347c', '\u7983', '\ubd33', '\ue246', '\u27ee', '\u6b11', '\u90b0', '\ud5db',
        '\u1938', '\u5ec0', '\u003a', '\u3d3e', '\u066f', '\u4b81', '\u8f2f', '\udd9f', '\ue6de',
        '\uab3a', '\u6f9b', '\u30f6', '\uf554', '\ub9be', '\u420e', '\ua856', '\u9329', '\udec2',
        '\u1a6d', '\u451e', '\u80ad', '\ucc48', '\u37e7', '\u72c2', '\ube35', '\uf9da', '\u2522',
        '\u605a', '\u0069', '\u3b3a', '\u7681', '\u004c', '\u3b31', '\u76dd', '\ub27e', '\ued58',
        '\u28a5', '\u6440', '\u9fe0', '\uda99', '\u1620', '\u51cb', '\u8d79', '\u25c9', '\u1e81',
        '\u536a', '\u97c5', '\uc8a1', '\u0d18', '\u418e', '\uba66', '\uff0b', '\u33b9', '\u7453',
        '\ua8b0', '\uedb4', '\u260e', '\u1af1', '\u5f55', '\u905a', '\ud4d4', '\u0969', '\u4209',
        '\u86ac', '\ufb4d', '\u3fe3', '\u708d', '\ub539', '\ue994', '\u2241', '\u6738', '\u5b97',
        '\u9c6e', '\ud0db', '\u15d8', '\u4e33', '\u82e0', '\uc7db', '\u004c', '\u3b31', '\u76dd',
        '\ub27e', '\ued1d', '\u28b2', '\u640e', '\u9fb2'
    };
    /**
     * Multiplied by the char position in decodeString, with only the low 16 bits of each product
     * kept.
     */
    private static long keySeed = 803251504186276702L;
}
