package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings.LogType;
import fenronor.pd.service.userprofile.attributes.BaseAttribute;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class AttributeDatabase extends SQLiteOpenHelper {
    private static char[] scrambleTable = {};
    private static long scrambleKey = 4548208545309919175L;

    private final Context context;
    SharedPreferences prefs;
    private String resetStatement = decodeString('\0', 32, 11).intern();
    boolean enabled = true;
    boolean resetting = false;

    public AttributeDatabase(final Context context) {
        super(context,
                decodeString('\0', 11, 0).intern(),
              null, 4);
        this.context = context;
        this.prefs = this.context.getSharedPreferences(decodeString('\u477d', 18, 43).intern(), Context.MODE_PRIVATE);
        enabled = prefs.getBoolean(decodeString('\u66c7', 12, 61).intern(), true);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL(decodeString('\u8c66', 76, 73).intern());
    }

    /** Drops the stored attributes and creates the table again. */
    @Override
    public final void onUpgrade(final SQLiteDatabase db,
                                final int oldVersion,
                                final int newVersion) {
        resetting = true;
        db.execSQL(resetStatement);
        onCreate(db);
    }

    /** Returns null and deletes the database file if it cannot be opened. */
    @Override
    public final SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;

        try {
            db = super.getReadableDatabase();
        } catch(final SQLException e) {
            context.getDatabasePath(decodeString('\0', 11, 0).intern()).delete();
            FileLogger.getInstance().log(LogType.ERROR,
                    AttributeDatabase.decodeString('\0', 43, 149).intern(), e.getMessage());
        }
        return db;
    }

    /** Returns null and deletes the database file if it cannot be opened. */
    @Override
    public final SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;

        try {
            db = super.getWritableDatabase();
        } catch(final SQLException e) {
            context.getDatabasePath(decodeString('\0', 11, 0).intern()).delete();
            FileLogger.getInstance().log(LogType.ERROR,
                    AttributeDatabase.decodeString('\0', 43, 192).intern(), e.getMessage());
        }
        return db;
    }

    public final void remove(final String key) {
        final SQLiteDatabase db = getWritableDatabase();
        if(db != null) {
            db.delete(decodeString('\u61cc', 11, 235).intern(),
                    AttributeDatabase.decodeString('\ua274', 11, 246).intern(),
                    new String[]{ key });
        }
    }

    public final void put(final String key, final BaseAttribute value) {
        final SQLiteDatabase db = getWritableDatabase();
        if(db != null) {
            final ContentValues cv = new ContentValues();

            cv.put(AttributeDatabase.decodeString('\u6779', 9, 257).intern(), key);
            cv.put(AttributeDatabase.decodeString('\0', 4, 266).intern(), AttributeDatabase.serialize(value));
            db.insertWithOnConflict(decodeString('\u61cc', 11, 235).intern(),

                    null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Returns all stored attributes, or null if the query gave no cursor or a stored
     * attribute could not be read.
     */
    public final List<Pair<String, BaseAttribute>> getAll() {
        final String query = decodeString('\0', 25, 270).intern();

        final List<Pair<String, BaseAttribute>> items = new ArrayList<>();
        final SQLiteDatabase readableDatabase = getReadableDatabase();

        Cursor cursor = null;

        try {
            cursor = readableDatabase.rawQuery(query, null);
            if(cursor == null) {
                return null;
            }
            while(cursor.moveToNext()) {
                final String name = cursor.getString(0);
                final byte[] blob = cursor.getBlob(1);
                final BaseAttribute value = deserialize(name, blob);
                if (value == null) {

                    final FileLogger logger = FileLogger.getInstance();
                    final String format = decodeString('\ue40d', 12, 295).intern();

                    logger.log(LogType.ERROR,
                            format,
                            AttributeDatabase.decodeString('\u611e', 35, 307).intern(),
                            name != null ? name : "");
                    return null;
                }
                items.add(Pair.create(name, value));
            }
        } catch(final SQLiteException e) {
            FileLogger.getInstance().log(LogType.ERROR,

                    AttributeDatabase.decodeString('\ue40d', 12, 295).intern(),
                    AttributeDatabase.decodeString('\0', 38, 342).intern(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    private BaseAttribute deserialize(final String k, final byte[] serialized) {
        BaseAttribute attr = null;

        ObjectInput in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(serialized));

            final Object attribute = in.readObject();
            if (attribute instanceof BaseAttribute) {
                attr = (BaseAttribute) attribute;
            }
        } catch(final Exception e) {
            resetting = true;
            FileLogger.getInstance().log(LogType.ERROR,
                    AttributeDatabase.decodeString('\ue40d', 12, 295).intern(),
                    AttributeDatabase.decodeString('\ube9f', 30, 380).intern(), k != null ? k : "",
                    Log.getStackTraceString(e));
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch(final IOException ignored) {
                }
            }
        }
        return attr;
    }

    private static byte[] serialize(final BaseAttribute value) {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bos.reset();
        byte[] serialized;
        try {
            ObjectOutput out = new ObjectOutputStream(bos);
            out.writeObject(value);
            out.flush();
            serialized = bos.toByteArray();
        } catch(final IOException e) {
            return null;
        } finally {
            try {
                bos.close();
            } catch(final IOException ignored) {
            }
        }
        return serialized;
    }

    public final void setTimestamp(final long time) {
        prefs.edit().putLong(decodeString('\0', 14, 410).intern(), time)
            .commit();
    }

    public final void clearAll() {
        context.getSharedPreferences(decodeString('\u477d', 18, 43).intern(),
            Context.MODE_PRIVATE).edit().clear().commit();
        final SQLiteDatabase db = getWritableDatabase();
        db.execSQL(resetStatement);
        onCreate(db);
    }

    /** Decodes a string stored in the scramble table. */
    static String decodeString(char m, final int len, final int off) {
        final char[] result = new char[len];
        for (int i = 0; i < len; i++) {
            result[i] = (char) ((scrambleTable[off + i]) ^ (scrambleKey * i) ^ m);
        }
        return new String(result);
    }
}
