package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.wifistationary.LocationsProvider;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationDatabase extends SQLiteOpenHelper {
	private final Context context;

	/** Create a new database helper object to access SQLite functions. */
	public LocationDatabase(final Context context) {
		super(context, decodeString('\u47c7', 19, 0).intern(), null, DB_VERSION);
		this.context = context;
	}

	/** Create the table */
	@Override
	public final void onCreate(final SQLiteDatabase db) {
		db.execSQL(decodeString('\u60fa', 157, 59).intern());
	}

	/** Upgraded, drop the old version of the table and create a new one. */
	@Override
	public final void onUpgrade(final SQLiteDatabase db,
			final int oldVersion, final int newVersion) {
		db.execSQL(dropTableSql);
		onCreate(db);
	}

	/** Return a readable database to access sqlite */
	@Override
	public final SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = null;
		try {
			db = super.getReadableDatabase();
		} catch (final SQLException e) {
			/* Delete the database file */
			context.getDatabasePath(decodeString('\u47c7', 19, 0).intern()).delete();
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
					decodeString('\0', 43, 216).intern(), e.getMessage());
		}
		return db;
	}

	/** Return a writeable database to access sqlite */
	@Override
	public final SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = null;
		try {
			db = super.getWritableDatabase();
		} catch (final SQLException e) {
			/* Delete the database file */
			context.getDatabasePath(decodeString('\u47c7', 19, 0).intern()).delete();
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
					decodeString('\0', 43, 259).intern(), e.getMessage());
		}
		return db;
	}

	/** Query locations from database */
	public List<Location> queryLocations(final LocationsProvider locationsProvider) {
		locationsProvider.equals(LocationsProvider.LEGACY);

		/* Build SQL statement */
		final StringBuilder sql = new StringBuilder();
		sql.append(decodeString('\ucc38', 14, 424).intern())
		   .append(decodeString('\ucbff', 19, 342).intern())
		   .append(decodeString('\0', 7, 438).intern());
		if (!locationsProvider.equals(LocationsProvider.LEGACY))
		    sql.append(decodeString('\ub815', 8, 329).intern())
		       .append(decodeString('\0', 3, 445).intern())
		       .append(decodeString('\0', 1, 448).intern())
		       .append(locationsProvider.name())
		       .append(decodeString('\0', 1, 448).intern())
		       .append(decodeString('\0', 5, 449).intern());
		sql.append(decodeString('\udc14', 3, 319).intern())
		   .append(decodeString('\u5028', 4, 454).intern())
		   .append(DB_LIMIT_LOCATION);

		/* Run query */
		return runQuery(sql.toString());
	}

	/** Run SQL query on database and return all locations from cursor */
	private List<Location> runQuery(final String sql) {
		/* Execute query to return locations */
		final SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;

		try {
			if (db != null)
				c = db.rawQuery(sql, null);
		} catch (final SQLiteException e) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
					decodeString('\u1fcd', 10, 361).intern(),
					decodeString('\0', 20, 371).intern(), e);
		}

		final List<Location> locations = new ArrayList<Location>();
		if (c != null) {
			/* Extract locations from cursor */
			while (c.moveToNext()) {
				final Location location = new Location(c.getString(5));
				location.setLatitude(c.getDouble(1));
				location.setLongitude(c.getDouble(2));
				location.setAccuracy((float) c.getDouble(3));
				location.setTime(c.getLong(4));
				final float speed = (float) c.getDouble(6);
				if (speed != -1.0F)
					location.setSpeed(speed);

				/* Add new location */
				locations.add(location);
			}
			c.close();
		}

		/* Return query result */
		return locations;
	}

	/* SQL to drop the table on upgrade */
	public String dropTableSql = decodeString('\u0000', 40, 19).intern();

	/* Constants for database */
	private final static int DB_VERSION = 1;
	private final static int DB_LIMIT_LOCATION = 23;
	private static char[] keyChars = {};
	private static long keySeed = 8311490206646747804L;

	/** Decode a string from the key table */
	public static String decodeString(char key, int length, int offset) {
	    char[] chars = new char[length];
	    for (int i = 0; i < length; i++)
	        chars[i] = (char)(keyChars[(offset + i)] ^ keySeed * i ^ key);
	    return new String(chars);
	  }
}
