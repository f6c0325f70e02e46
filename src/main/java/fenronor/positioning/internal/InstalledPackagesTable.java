/*
 * Keeps a SQLite table of installed Android packages in step with what PackageManager reports,
 * keying each row by the hash code of its package name. syncPackages reads the installed list and
 * compares it with the names already stored. It inserts rows for new packages, rewrites a column
 * on rows whose packages are gone, and returns the hash codes of both groups. queryByIds and
 * queryAll expose the table through cursors, and resetTable rebuilds it through the helper. Table
 * names, column names and SQL text used here come from decryptString, so every database call
 * depends on the static key table being loaded.
 */
package fenronor.positioning.internal;

import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InstalledPackagesTable {
    /**
     * Source of the readable and writable databases, and of the onCreate call that resetTable
     * reuses.
     */
    private CacheDatabaseHelper helper;

    public InstalledPackagesTable(CacheDatabaseHelper helper) {
        this.helper = helper;
    }

    // Brings the stored table in line with the installed packages and returns the hash codes of the changed packages.
    public final ArrayList<Integer> syncPackages(PackageManager marketManager) {
        // If getInstalledPackages throws, the method returns null, so callers must treat null
        // differently from an empty change list.
        List<PackageInfo> installedPackageList;
        try {
            installedPackageList = marketManager.getInstalledPackages(0);
        } catch (Throwable e) {
            return null;
        }
        // Only the names are kept here, because the set differences below compare names, not
        // PackageInfo objects.
        ArrayList<String> installedPackages = new ArrayList<>(installedPackageList.size());
        Iterator<PackageInfo> iterator = installedPackageList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            installedPackages.add(iterator.next().packageName);
        }
        ArrayList<Integer> markRemoved;
        ArrayList<String> storedPackages = getStoredPackageNames();
        // If no stored names exist, or reading them failed and gave null, the whole installed list
        // is inserted in one pass and every installed package counts as changed.
        if (storedPackages == null || storedPackages.isEmpty()) {
            insertPackages(installedPackageList);
            markRemoved = StringCodec.toHashCodes(installedPackages);
        } else {
            // The clone lets removeAll strip stored names from the copy while installedPackages
            // stays whole for the subtraction on the next line.
            ArrayList<String> newPackages = (ArrayList<String>) installedPackages.clone();
            newPackages.removeAll(storedPackages);
            storedPackages.removeAll(installedPackages);
            insertNewPackages(newPackages, marketManager);
            // Example: stored {a, b} and installed {b, c} leave newPackages = {c} and
            // storedPackages = {a}. Row a is rewritten, and the result is [hash(a), hash(c)], with
            // removed packages first and new ones after.
            markRemoved = StringCodec.toHashCodes(storedPackages);
            markRemoved(markRemoved);
            markRemoved.addAll(StringCodec.toHashCodes(newPackages));
        }
        return markRemoved;
    }

    /**
     * The selection is built by StringCodec.buildLabel for packageIds.size() entries, with the ids
     * as its arguments. The cursor is null on SQLiteException, and the caller must close it.
     */
    public final Cursor queryByIds(String[] projection, ArrayList<Integer> packageIds) {
        Cursor cursor = null;
        SQLiteDatabase db = this.helper.getReadableDatabase();
        try {
            cursor = db.query(decryptString('\u13a5', 10, 0).intern(), projection, StringCodec.buildLabel(packageIds.size()),
                    StringCodec.toStrings(packageIds), null, null, null);
        } catch (SQLiteException e) {
        }
        return cursor;
    }

    /**
     * Returns every row with the given projection, or null if the query fails. The caller owns the
     * returned cursor.
     */
    public final Cursor queryAll(String[] projection) {
        Cursor cursor = null;
        SQLiteDatabase db = this.helper.getReadableDatabase();
        try {
            cursor = db.query(decryptString('\u13a5', 10, 0).intern(), projection, null, null, null, null, null);
        } catch (SQLiteException e) {
        }
        return cursor;
    }

    /**
     * Reads column 0 of PackageTable.projection for rows that match the selection, using as its
     * argument the same value that fillValues writes for newly inserted rows. The result is null
     * on SQLiteException.
     */
    private ArrayList<String> getStoredPackageNames() {
        ArrayList<String> arrayList = null;
        String st = decryptString('\uab7f', 8, 10).intern();
        String[] sel = new String[1];
        sel[0] = decryptString('\u8492', 9, 45).intern();
        SQLiteDatabase db = this.helper.getReadableDatabase();
        try {
            Cursor query = db.query(decryptString('\u13a5', 10, 0).intern(),
                    PackageTable.projection, st, sel, null, null, null);
            if (query != null) {
                arrayList = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    arrayList.add(query.getString(0));
                }
                // The cursor is closed only after a full read. An exception thrown mid-read skips
                // the close.
                query.close();
            }
        } catch (SQLiteException e) {
        }
        return arrayList;
    }

    /**
     * Looks up each name again through PackageManager, because only names survive the set
     * difference. An empty list opens no transaction at all.
     */
    private void insertNewPackages(ArrayList<String> packageNames, PackageManager marketManager) {
        if (!packageNames.isEmpty()) {
            int sdkInt = Build.VERSION.SDK_INT;
            SQLiteDatabase db = this.helper.getWritableDatabase();
            db.beginTransaction();
            // One ContentValues object is reused for every row. This works because fillValues puts
            // all ten keys each time and overwrites the previous row's values.
            ContentValues values = new ContentValues();
            try {
                Iterator<String> iterator = packageNames.iterator();
                while (iterator.hasNext()) {
                    String packageName = iterator.next();
                    PackageInfo packageInfo;
                    try {
                        packageInfo = marketManager.getPackageInfo(packageName, 0);
                    } catch (Throwable e) {
                        // Packages that can no longer be resolved are skipped
                        continue;
                    }
                    fillValues(sdkInt, values, packageInfo);
                    db.insert(decryptString('\u13a5', 10, 0).intern(), null, values);
                }
                // All inserts commit together. If a database call throws, endTransaction in
                // finally rolls back every row of this batch.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Inserts every given package inside one transaction. It is used only when the table holds no
     * stored names.
     */
    private void insertPackages(List<PackageInfo> installedPackages) {
        int sdkInt = Build.VERSION.SDK_INT;
        SQLiteDatabase db = this.helper.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        try {
            Iterator<PackageInfo> iterator = installedPackages.iterator();
            while (iterator.hasNext()) {
                fillValues(sdkInt, values, iterator.next());
                db.insert(decryptString('\u13a5', 10, 0).intern(), null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds one row: the name hash as key, the name, flag-derived booleans, install times, a
     * fixed initial value in the column that markRemoved later rewrites, and three columns set to
     * 0.
     */
    private static void fillValues(int sdkInt, ContentValues values, PackageInfo packageInfo) {
        boolean isSystemPackage;
        long firstInstallTime = 0L;
        long lastUpdateTime = 0L;
        boolean isStopped = true;
        // Bit 1 is ApplicationInfo.FLAG_SYSTEM.
        if ((packageInfo.applicationInfo.flags & 1) == 0) {
            isSystemPackage = false;
        } else {
            isSystemPackage = true;
        }
        // The stopped flag is only available from API level 12
        if (sdkInt >= 12) {
            // 0x200000 is ApplicationInfo.FLAG_STOPPED. isStopped stays true only when this bit is
            // set on API 12 or later.
            if ((packageInfo.applicationInfo.flags & 0x200000) == 0) {
                isStopped = false;
            }
        } else {
            isStopped = false;
        }
        // Install and update times are only available from API level 9
        if (sdkInt >= 9) {
            firstInstallTime = packageInfo.firstInstallTime;
            lastUpdateTime = packageInfo.lastUpdateTime;
        }
        // Rows are addressed by String.hashCode, which is how markRemoved and queryByIds find
        // them. Two different names with equal hashes would share one key value.
        values.put(decryptString('\0', 3, 18).intern(), Integer.valueOf(packageInfo.packageName.hashCode()));
        values.put(decryptString('\0', 12, 21).intern(), packageInfo.packageName);
        values.put(decryptString('\0', 6, 33).intern(), Boolean.valueOf(isSystemPackage));
        values.put(decryptString('\0', 6, 39).intern(), decryptString('\u8492', 9, 45).intern());
        values.put(decryptString('\0', 16, 54).intern(), Long.valueOf(firstInstallTime));
        values.put(decryptString('\0', 14, 70).intern(), Long.valueOf(lastUpdateTime));
        values.put(decryptString('\0', 7, 84).intern(), Boolean.valueOf(isStopped));
        values.put(decryptString('\0', 14, 91).intern(), Integer.valueOf(0));
        values.put(decryptString('\0', 13, 105).intern(), Integer.valueOf(0));
        values.put(decryptString('\u814b', 7, 118).intern(), Integer.valueOf(0));
    }

    /**
     * Rewrites one column on each row whose key equals a removed package's hash. Each hash gets
     * its own update, and all of them commit in a single transaction.
     */
    private void markRemoved(ArrayList<Integer> removedPackageHashes) {
        if (!removedPackageHashes.isEmpty()) {
            String st = decryptString('\uaf46', 6, 125).intern();
            SQLiteDatabase db = this.helper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                Iterator<Integer> iterator = removedPackageHashes.iterator();
                while (iterator.hasNext()) {
                    Integer integer = iterator.next();
                    // The same column and value are put on every pass, and only the selection
                    // argument changes from one hash to the next.
                    values.put(decryptString('\0', 6, 39).intern(), decryptString('\u8271', 11, 131).intern());
                    db.update(decryptString('\u13a5', 10, 0).intern(), values, st, new String[]{String.valueOf(integer)});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Runs a fixed SQL statement and then the helper's onCreate on the same writable database.
     * There is no transaction around the two steps.
     */
    public final void resetTable() {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        db.execSQL(decryptString('\0', 31, 142).intern());
        this.helper.onCreate(db);
    }

    // Decodes an obfuscated string from the key table
    private static String decryptString(char c, int length, int offset) {
        // Each output char is c XOR the key char at offset + i XOR the low 16 bits of i *
        // KEY_LONG, so offset + length must not run past the end of KEY_CHARS.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (c ^ (KEY_CHARS[i + offset] ^ (((long) i) * KEY_LONG)));
        }
        return new String(chars);
    }

    /**
     * Filled by the static initializer below, which runs before any method of the class can call
     * decryptString.
     */
    private static char[] KEY_CHARS;
    private static long KEY_LONG;

    static {
        KEY_CHARS = new char[]{
        '\u13c4', '\u18ad', '\u0525', '\u31be', '\u3e1a', '\u2a89', '\u5714', '\u438f', '\u4809',
        '\u74f8', '\uab0c', '\ua073', '\ubdee', '\u8963', '\u86ea', '\u9254', '\uef92', '\ufb08',
        '\u005f', '\u0b11', '\u1694', '\u0070', '\u0b19', '\u1693', '\u2203', '\u2d81', '\u393f',
        '\u44b5', '\u5017', '\u5bae', '\u6759', '\u72dd', '\u7e4d', '\u0073', '\u0b01', '\u1683',
        '\u221c', '\u2d85', '\u3935', '\u0073', '\u0b0c', '\u1691', '\u221c', '\u2d95', '\u392b',
        '\u84fb', '\u8f84', '\u9211', '\ua68e', '\ua913', '\ubda6', '\uc02e', '\ud4bf', '\udf36',
        '\u0066', '\u0b11', '\u1682', '\u221b', '\u2d94', '\u3911', '\u44be', '\u503b', '\u5bb4',
        '\u6759', '\u72dc', '\u7e44', '\u89f4', '\u9571', '\ua0fd', '\uac6d', '\u006c', '\u0b19',
        '\u1683', '\u221c', '\u2db5', '\u3928', '\u44b4', '\u5029', '\u5bb4', '\u675d', '\u72e4',
        '\u7e41', '\u89cd', '\u957d', '\u0073', '\u0b0c', '\u169f', '\u2218', '\u2d90', '\u393d',
        '\u44b4', '\u0066', '\u0b17', '\u1682', '\u220d', '\u2d87', '\u392a', '\u44bf', '\u503d',
        '\u5bae', '\u675c', '\u72e4', '\u7e41', '\u89cd', '\u957d', '\u006c', '\u0b19', '\u1685',
        '\u2206', '\u2d83', '\u3930', '\u44b5', '\u502c', '\u5b83', '\u6757', '\u72c5', '\u7e46',
        '\u89d4', '\u8128', '\u8a5b', '\u97de', '\ua340', '\uacc0', '\ub876', '\uc5ff', '\uaf19',
        '\ua457', '\ub9d2', '\u8d13', '\u8299', '\u963e', '\u8204', '\u8967', '\u94e8', '\ua077',
        '\uafe2', '\ubb5d', '\uc6c0', '\ud255', '\ud9dd', '\ue52c', '\uf0a5', '\u0044', '\u0b2a',
        '\u16bf', '\u2238', '\u2dc0', '\u390c', '\u4491', '\u500a', '\u5b8c', '\u677d', '\u7290',
        '\u7e61', '\u89e6', '\u9538', '\ua0d5', '\uac50', '\ub7c9', '\uc2ab', '\uce24', '\ud9bb',
        '\ue540', '\uf0b9', '\ufc20', '\u07b8', '\u1333', '\u1ee7', '\u2a44', '\u35c9', '\u4142',
        '\u4cf4', '\u5875'
    };
        KEY_LONG = -6896262790521549960L;
    }
}
