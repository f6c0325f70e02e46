/*
 * Stores string-keyed BaseAttribute objects as Java-serialized blobs in one SQLite table, and
 * keeps an enabled flag and a timestamp in a private SharedPreferences file. Every database,
 * table, column, preference and SQL string is built at run time by decodeString from a static char
 * table, so a name used in several places (database file, table, preferences file) only matches
 * because each call passes the same arguments. put serializes and inserts, getAll reads rows back
 * and deserializes them, remove deletes by key, and clearAll empties the preferences and then
 * drops and recreates the table the same way onUpgrade does. Both database getters delete the file
 * and return null when opening fails, so each caller here checks for null before using the
 * database.
 */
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
    /**
     * Source data for decodeString: each string takes len consecutive entries starting at off. The
     * calls in this class use ranges 0–423 back to back without overlap, which fills all 424
     * entries. A call whose off + len runs past the end throws ArrayIndexOutOfBoundsException.
     */
    private static char[] scrambleTable = {
        '\u0075', '\u07b4', '\u0feb', '\u1727', '\u1f6c', '\u2691', '\u2ec5', '\u3617', '\u3e51',
        '\u4593', '\u4da3', '\u0044', '\u0795', '\u0fc1', '\u1705', '\u1f3c', '\u26b7', '\u2eeb',
        '\u3633', '\u3e74', '\u45ba', '\u4de6', '\u55c4', '\u5d12', '\u653b', '\u6ca7', '\u74f1',
        '\u7c39', '\u8464', '\u8baa', '\u9396', '\u9bac', '\ua332', '\uab6e', '\ub295', '\ubada',
        '\uc230', '\uca40', '\ud19c', '\ud9a8', '\ue1fe', '\ue937', '\uf16a', '\u4708', '\u40c9',
        '\u4896', '\u505a', '\u583e', '\u61ee', '\u69a5', '\u7163', '\u7923', '\u02eb', '\u0ad7',
        '\u1295', '\u1a76', '\u2216', '\u2bed', '\u33b1', '\u3b6b', '\uc339', '\u66ae', '\u6173',
        '\u6916', '\u71f4', '\u79b2', '\u4056', '\u481e', '\u50c2', '\u58a0', '\u234a', '\u2b74',
        '\u3324', '\u8c25', '\u8bf3', '\u83ad', '\u9b72', '\u932e', '\uaac0', '\ua2ec', '\uba43',
        '\ub21f', '\uc9db', '\uc1ec', '\ud9ae', '\ud112', '\ue91c', '\ue0f0', '\uf8bb', '\uf064',
        '\u080e', '\u07ee', '\u1fc2', '\u1786', '\u2f40', '\u2719', '\u3ef4', '\u36ee', '\u4e21',
        '\u4631', '\u5def', '\u55d6', '\u6d9f', '\u655d', '\u7d1d', '\u74f3', '\u8cb5', '\u846d',
        '\u9c73', '\u9bce', '\u93e0', '\uabb4', '\ua363', '\ubb5e', '\ub2e9', '\uca92', '\uc242',
        '\uda1f', '\ud1dc', '\ue9f6', '\ue1b6', '\uf916', '\uf13a', '\u08fd', '\u009a', '\u182a',
        '\u101b', '\u2fd3', '\u27f3', '\u3fce', '\u3767', '\u4f25', '\u46f7', '\u5e8e', '\u5621',
        '\u6e74', '\u65fb', '\u7dc7', '\u7595', '\u8d49', '\u8553', '\u9cf8', '\u9489', '\uac43',
        '\ua415', '\ua3b7', '\ubbf9', '\ub3c0', '\ucb0b', '\u0043', '\u07a6', '\u0fe0', '\u173b',
        '\u1f73', '\u2697', '\u2e8a', '\u361e', '\u3e48', '\u459a', '\u4da8', '\u55ad', '\u5d20',
        '\u6573', '\u6c87', '\u7489', '\u7c11', '\u8443', '\u8b8a', '\u93b7', '\u9be5', '\ua331',
        '\uab6f', '\ub295', '\ubacd', '\uc24f', '\uca52', '\ud19c', '\ud9b0', '\ue1ea', '\ue930',
        '\uf178', '\uf893', '\u00c2', '\u084e', '\u1041', '\u1793', '\u1fe3', '\u27f8', '\u2f34',
        '\u3779', '\u3ebb', '\u469c', '\u0043', '\u07a6', '\u0fe0', '\u173b', '\u1f73', '\u2697',
        '\u2e8a', '\u361e', '\u3e48', '\u459a', '\u4da8', '\u55ad', '\u5d20', '\u6573', '\u6c87',
        '\u7489', '\u7c11', '\u8443', '\u8b8a', '\u93b7', '\u9be5', '\ua331', '\uab6f', '\ub295',
        '\ubacd', '\uc24f', '\uca52', '\ud19c', '\ud9b0', '\ue1ea', '\ue930', '\uf178', '\uf893',
        '\u00c2', '\u084e', '\u1041', '\u1793', '\u1fe3', '\u27fd', '\u2f23', '\u3771', '\u3eab',
        '\u46c3', '\u61ad', '\u667f', '\u6e36', '\u76eb', '\u7e8f', '\u4759', '\u4f07', '\u57d1',
        '\u5f81', '\u2456', '\u2c79', '\ua215', '\ua5c7', '\uad8e', '\ub553', '\ubd01', '\u84f5',
        '\u8cab', '\u9471', '\u9c29', '\ue7b6', '\uef8d', '\u6718', '\u60ca', '\u6883', '\u705e',
        '\u780c', '\u41f8', '\u49a6', '\u517c', '\u5924', '\u0064', '\u07a6', '\u0ffa', '\u1734',
        '\u0053', '\u0782', '\u0fc2', '\u1710', '\u1f5f', '\u26b7', '\u2e8a', '\u365b', '\u3e18',
        '\u45b9', '\u4d94', '\u55c2', '\u5d19', '\u653b', '\u6c83', '\u74dd', '\u7c04', '\u8445',
        '\u8ba1', '\u93b3', '\u9bed', '\ua33f', '\uab6f', '\ub284', '\ubadb', '\ue44c', '\ue3be',
        '\uebf7', '\uf32a', '\ufb78', '\uc28c', '\ucad2', '\ud208', '\uda50', '\ua1b6', '\ua989',
        '\ub1a0', '\u614d', '\u66ad', '\u6eff', '\u7639', '\u7e67', '\u4799', '\u4f94', '\u570e',
        '\u5f52', '\u2495', '\u2caa', '\u34fa', '\u3c28', '\u0470', '\u0d88', '\u15d2', '\u1d4e',
        '\ue55c', '\uea8e', '\uf2a9', '\ufaf7', '\uc22c', '\uca60', '\ud39e', '\udbd4', '\ua31d',
        '\uab4d', '\ub0cf', '\ub8fa', '\u80fb', '\u882d', '\u906a', '\u999b', '\u6183', '\u6950',
        '\u0051', '\u07b2', '\u0feb', '\u1727', '\u1f65', '\u26c3', '\u2ec5', '\u3617', '\u3e18',
        '\u458b', '\u4dae', '\u55e8', '\u5d74', '\u6568', '\u6c96', '\u74c6', '\u7c02', '\u8452',
        '\u8b9a', '\u93e5', '\u9bed', '\ua327', '\uab6e', '\ub293', '\ubac1', '\uc20d', '\uca43',
        '\ud189', '\ud9a1', '\ue1f8', '\ue972', '\uf17f', '\uf881', '\u00ce', '\u0802', '\u1050',
        '\u1798', '\u1ff9', '\ubedc', '\ub939', '\ub17f', '\ua9a4', '\ua1ec', '\u9808', '\u9015',
        '\u888a', '\u80c2', '\ufb13', '\uf33c', '\ueb60', '\ue3a2', '\udbe5', '\ud211', '\uca5f',
        '\uc295', '\u3acd', '\u3541', '\u2d3b', '\u2567', '\u1db8', '\u15f7', '\u0c17', '\u0455',
        '\u7c85', '\u74dd', '\u6f07', '\u6761', '\u5f34', '\u0070', '\u07a8', '\u0fe7', '\u170a',
        '\u1f7d', '\u2691', '\u2ed8', '\u3618', '\u3e4e', '\u459e', '\u4daa', '\u55d2', '\u5d20',
        '\u6568'
    };
    /**
     * Multiplied by the character index in decodeString; the long product may wrap on overflow,
     * and only its low 16 bits survive the cast to char.
     */
    private static long scrambleKey = 4548208545309919175L;

    private final Context context;
    SharedPreferences prefs;
    /**
     * Decoded once per instance; onUpgrade and clearAll both run it immediately before onCreate.
     */
    private String resetStatement = decodeString('\0', 32, 11).intern();
    /**
     * Read once in the constructor with a default of true, so later changes to the stored
     * preference, including clearAll, do not update this field.
     */
    boolean enabled = true;
    /**
     * Only ever set to true in this class: by onUpgrade and by a failed deserialize.
     */
    boolean resetting = false;

    public AttributeDatabase(final Context context) {
        // Version 4 is fixed here; SQLiteOpenHelper calls onUpgrade when the file on disk has a
        // lower version, and it opens the file lazily on the first getReadableDatabase or
        // getWritableDatabase call.
        super(context,
                decodeString('\0', 11, 0).intern(),
              null, 4);
        this.context = context;
        // Same preferences file name (table offset 43) that clearAll clears, so the enabled flag
        // and timestamp live in the file it empties.
        this.prefs = this.context.getSharedPreferences(decodeString('\u477d', 18, 43).intern(), Context.MODE_PRIVATE);
        enabled = prefs.getBoolean(decodeString('\u66c7', 12, 61).intern(), true);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        // Called by SQLiteOpenHelper when the file is first created, and also directly after
        // resetStatement in onUpgrade and clearAll.
        db.execSQL(decodeString('\u8c66', 76, 73).intern());
    }

    /** Drops the stored attributes and creates the table again. */
    @Override
    public final void onUpgrade(final SQLiteDatabase db,
                                final int oldVersion,
                                final int newVersion) {
        // Ignores both version numbers: any upgrade discards all stored rows rather than migrating
        // them.
        resetting = true;
        db.execSQL(resetStatement);
        onCreate(db);
    }

    /** Returns null and deletes the database file if it cannot be opened. */
    @Override
    public final SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;

        // SQLiteException is a subclass of SQLException, so open and corruption failures from the
        // helper land in this catch.
        try {
            db = super.getReadableDatabase();
        } catch(final SQLException e) {
            // Deletes the file under the same name given to the constructor, so the next open
            // starts empty and onCreate runs again; the stored attributes are lost.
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

        // Same recovery as getReadableDatabase, with its own log message.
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
            // The key travels as a bound selection argument, so it is never spliced into the SQL
            // text; the table name here matches the one put writes to.
            db.delete(decodeString('\u61cc', 11, 235).intern(),
                    AttributeDatabase.decodeString('\ua274', 11, 246).intern(),
                    new String[]{ key });
        }
    }

    public final void put(final String key, final BaseAttribute value) {
        final SQLiteDatabase db = getWritableDatabase();
        // When the database cannot be opened the value is dropped silently.
        if(db != null) {
            final ContentValues cv = new ContentValues();

            cv.put(AttributeDatabase.decodeString('\u6779', 9, 257).intern(), key);
            // Column names come from table offsets 257 and 266; getAll expects the key back as
            // column 0 and the blob as column 1, so its query must select them in that order.
            cv.put(AttributeDatabase.decodeString('\0', 4, 266).intern(), AttributeDatabase.serialize(value));
            // With CONFLICT_REPLACE, a row that clashes with an existing one under the table's
            // constraints replaces it instead of failing the insert.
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
        if (readableDatabase == null) {
            return null;
        }

        Cursor cursor = null;

        try {
            cursor = readableDatabase.rawQuery(query, null);
            if(cursor == null) {
                return null;
            }
            // Each row becomes a (key, attribute) pair in query order.
            while(cursor.moveToNext()) {
                final String name = cursor.getString(0);
                final byte[] blob = cursor.getBlob(1);
                final BaseAttribute value = deserialize(name, blob);
                // A single unreadable row aborts the whole read: pairs already collected are
                // discarded and null is returned after logging the key, or an empty string when
                // the key is null.
                if (value == null) {

                    final FileLogger logger = FileLogger.getInstance();
                    final String format = decodeString('\ue40d', 12, 295).intern();

                    logger.log(LogType.ERROR,
                            format,
                            AttributeDatabase.decodeString('\u611e', 35, 307).intern(),
                            name != null ? name : "");
                    // Returning from inside the try still runs the finally block, so the cursor is
                    // closed.
                    return null;
                }
                items.add(Pair.create(name, value));
            }
        } catch(final SQLiteException e) {
            // An SQLite error part way through is only logged; the method then returns the pairs
            // read so far, unlike a deserialize failure, which returns null.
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

    /**
     * Returns null in two cases: the read throws (logged here, resetting set), or the object read
     * is not a BaseAttribute (not logged here; getAll logs it). A null blob makes
     * ByteArrayInputStream throw NullPointerException, which the Exception catch also covers.
     */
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
                    // Closing a stream over a byte array cannot lose data, so its IOException is
                    // ignored.
                    in.close();
                } catch(final IOException ignored) {
                }
            }
        }
        return attr;
    }

    /**
     * Produces the blob that deserialize reads back with ObjectInputStream; returns null when
     * writing fails.
     */
    private static byte[] serialize(final BaseAttribute value) {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();

        bos.reset();
        byte[] serialized;
        try {
            ObjectOutput out = new ObjectOutputStream(bos);
            out.writeObject(value);
            // ObjectOutputStream buffers block data internally, so without this flush toByteArray
            // could return an incomplete stream.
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
        // commit writes synchronously, and its boolean result is ignored.
        prefs.edit().putLong(decodeString('\0', 14, 410).intern(), time)
            .commit();
    }

    public final void clearAll() {
        // Clears every entry in the preferences file, including the stored enabled flag and
        // timestamp, before the table is reset.
        context.getSharedPreferences(decodeString('\u477d', 18, 43).intern(),
            Context.MODE_PRIVATE).edit().clear().commit();
        final SQLiteDatabase db = getWritableDatabase();
        if(db != null) {
            db.execSQL(resetStatement);
            onCreate(db);
        }
    }

    /** Decodes a string stored in the scramble table. */
    static String decodeString(char m, final int len, final int off) {
        // Each output char is table[off + i] XOR (scrambleKey * i) XOR m; at i = 0 the product is
        // zero, so only m applies to the first char.
        final char[] result = new char[len];
        for (int i = 0; i < len; i++) {
            // The XOR is done in long arithmetic, and the char cast keeps only the low 16 bits.
            result[i] = (char) ((scrambleTable[off + i]) ^ (scrambleKey * i) ^ m);
        }
        return new String(result);
    }
}
