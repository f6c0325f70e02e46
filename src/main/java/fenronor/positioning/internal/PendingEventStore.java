package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

public final class PendingEventStore {
    private Context context;

    public DatabaseHelper dbHelper;

    private static PendingEventStore instance = null;

    private PendingEventStore(Context context) {
        this.context = context;
        this.dbHelper = new DatabaseHelper(context);
    }

    public static PendingEventStore getInstance(Context context) {
        if (instance == null) {
            instance = new PendingEventStore(context);
        }
        return instance;
    }

    public final void insertEntries(List<String> list, int value) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String str = list.get(i);
            if ((MobilityService.logFlags & MobilityService.logMask) > 0) {
                Log.i(decodeString('\u758a', 5, 22).intern(), decodeString('\u0f4c', 11, 27).intern() + str + decodeString('\0', 1, 38).intern() + value);
            }
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(decodeString('\u583a', 2, 0).intern(), Integer.valueOf(value));
            contentValues.put(decodeString('\u3d50', 4, 39).intern(), str);
            writableDatabase.insert(decodeString('\uddef', 8, 43).intern(), null, contentValues);
        }
    }

    public static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, decodeDbString('\u8437', 15, 0).intern(), null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            db.execSQL(decodeDbString('\ua072', 45, 15).intern());
            db.execSQL(decodeDbString('\u288f', 77, 60).intern());
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if ((MobilityService.logFlags & MobilityService.logMask) > 0) {
                Log.w(decodeDbString('\0', 8, 137).intern(), decodeDbString('\uee16', 32, 145).intern() + oldVersion + decodeDbString('\u53bb', 4, 177).intern() + newVersion + decodeDbString('\ued10', 33, 181).intern());
            }
            db.execSQL(decodeDbString('\0', 29, 214).intern());
            db.execSQL(decodeDbString('\0', 27, 243).intern());
            onCreate(db);
        }

        // Decodes a string from this helper's own key table.
        private static String decodeDbString(char key, int length, int offset) {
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
        private static char[] dbKeyChars = new char[0];
        private static long dbKeySeed = 7130482681988527538L;
    }

    // Decodes a string from the key table.
    public static String decodeString(char key, int length, int offset) {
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
    private static char[] keyChars = new char[0];
    private static long keySeed = 803251504186276702L;
}
