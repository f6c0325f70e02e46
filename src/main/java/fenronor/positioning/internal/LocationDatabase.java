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
	private static char[] keyChars = {
		'\u47b4', '\u052f', '\uc29e', '\u8067', '\u4dde', '\u0aa4', '\uc801', '\u95e2', '\u5355',
		'\u10c2', '\udd80', '\u9b15', '\u58fe', '\u2653', '\ue32a', '\ua090', '\u6e29', '\u2bff',
		'\ue95d', '\u0044', '\u42ce', '\u8577', '\uc784', '\u0a50', '\u4d58', '\u8fe9', '\ud206',
		'\u14ac', '\u5739', '\u9a38', '\udcfd', '\u1f16', '\u61cc', '\ua4cd', '\ue77c', '\u2989',
		'\u6c0f', '\uaeac', '\uf1c7', '\u3410', '\u76bf', '\ub91c', '\ufc65', '\u3ed4', '\u8155',
		'\uc3b7', '\u061a', '\u4971', '\u8bde', '\uce31', '\u10bb', '\u53ec', '\u9673', '\ud8db',
		'\u1b35', '\u5d84', '\ua0e5', '\ue347', '\u25aa', '\u60b9', '\u2234', '\ue587', '\ua76f',
		'\u6ade', '\u2db3', '\uef72', '\ub2ea', '\u745b', '\u37c4', '\ufaae', '\ubc0b', '\u7f8a',
		'\u0165', '\uc406', '\u87bf', '\u494e', '\u0ccf', '\uce6d', '\u9100', '\u54ab', '\u1644',
		'\ud9eb', '\u9ca1', '\u5e36', '\ue1a9', '\ua341', '\u66ef', '\u299e', '\ueb3f', '\uaedd',
		'\u7070', '\u335a', '\uf6ce', '\ub81d', '\u7bc7', '\u3d6e', '\uc056', '\u839b', '\u4570',
		'\u08ce', '\uca43', '\u8d25', '\u508b', '\u1278', '\ud5b6', '\u98a2', '\u5a0c', '\u1df3',
		'\udf6b', '\u62c3', '\u25bc', '\ue713', '\uaa96', '\u6c59', '\u2f3b', '\uf283', '\ub466',
		'\u77e3', '\u395b', '\ufc3e', '\ubf99', '\u417b', '\u04d0', '\uc7b9', '\u8934', '\u4c87',
		'\u0e63', '\ud1cf', '\u94b8', '\u5606', '\u1992', '\udb3a', '\u9eea', '\u2183', '\ue33a',
		'\ua6c3', '\u6862', '\u2b07', '\ueeba', '\ub05f', '\u7386', '\u3550', '\uf82b', '\ubb8b',
		'\u7d7a', '\u00be', '\uc3de', '\u8536', '\u48a9', '\u0a4c', '\ucde9', '\u9083', '\u5222',
		'\u15c7', '\ud77a', '\u9a1f', '\u5dc6', '\u1f10', '\ua2eb', '\u644b', '\u273a', '\ueafe',
		'\uac1e', '\u6ffb', '\u3165', '\uf401', '\ub7bb', '\u7958', '\u3cf7', '\uff91', '\u8127',
		'\u449a', '\u0674', '\uc9c7', '\u8caf', '\u4e06', '\u119a', '\ud332', '\u960a', '\u59b3',
		'\u1b2b', '\udec7', '\u602e', '\u2326', '\ue699', '\ua87c', '\u6bd9', '\u2ed6', '\uf046',
		'\ub3b2', '\u755c', '\u38e5', '\ufb80', '\ubd3b', '\u40da', '\u027f', '\uc5f4', '\u88c2',
		'\u4a1a', '\u0def', '\ucf4e', '\u9226', '\u55f2', '\u171a', '\udad5', '\u9c72', '\u5f0b',
		'\ue2af', '\ua452', '\u67b2', '\u2aac', '\uec1f', '\uaf87', '\u716e', '\u34a7', '\uf7d1',
		'\u0053', '\u42e8', '\u8559', '\uc7a0', '\u0a19', '\u4d63', '\u8fc6', '\ud225', '\u1492',
		'\u5705', '\u9a38', '\udcd0', '\u1f32', '\u61cc', '\ua4eb', '\ue74b', '\u29b5', '\u6c30',
		'\uae9c', '\uf1b4', '\u345e', '\u76a3', '\ub91c', '\ufc24', '\u3ec2', '\u8159', '\uc3f8',
		'\u061b', '\u4960', '\u8bc9', '\uce26', '\u1081', '\u53e4', '\u963c', '\ud8cc', '\u1b3b',
		'\u5dd0', '\ua0fe', '\ue34d', '\u25a5', '\u6804', '\uaac6', '\uedb8', '\u0053', '\u42e8',
		'\u8559', '\uc7a0', '\u0a19', '\u4d63', '\u8fc6', '\ud225', '\u1492', '\u5705', '\u9a38',
		'\udcd0', '\u1f32', '\u61cc', '\ua4eb', '\ue74b', '\u29b5', '\u6c30', '\uae9c', '\uf1b4',
		'\u345e', '\u76a3', '\ub91c', '\ufc24', '\u3ec2', '\u8159', '\uc3f8', '\u061b', '\u4960',
		'\u8bc9', '\uce26', '\u1081', '\u53e4', '\u963c', '\ud8cc', '\u1b3b', '\u5dd0', '\ua0fb',
		'\ue35a', '\u25ad', '\u6814', '\uaa99', '\ueda2', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\udc4b', '\u9ee1', '\u5948', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\ub865', '\ufafb', '\u3d42', '\u7fb7',
		'\ub20c', '\uf57d', '\u37d8', '\u6a23', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\ucb8c', '\u8917', '\u4ea6', '\u0c5f', '\uc1e6', '\u869c', '\u4439', '\u19da', '\udf6d',
		'\u9cfa', '\u51b8', '\u1727', '\ud4c0', '\uaa70', '\u6f16', '\u2caf', '\ue256', '\ua7cc',
		'\u6569', '\u1f9e', '\u5d25', '\u9a94', '\ud86d', '\u15d4', '\u52ae', '\u900b', '\ucde8',
		'\u0b5f', '\u48c8', '\u0043', '\u42f3', '\u854d', '\uc7b8', '\u0a14', '\u4d2c', '\u8fc6',
		'\ud22b', '\u1494', '\u575c', '\u9a6a', '\udcc1', '\u1f3e', '\u61cc', '\ua4f9', '\ue751',
		'\u29a5', '\u6c2e', '\uae81', '\uf1ae', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
		'\u0000', '\ucc6b', '\u8ee1', '\u494c', '\u0ba9', '\uc60b', '\u8160', '\u43b0', '\u1e56',
		'\ud8f8', '\u9b02', '\u5672', '\u10c3', '\ud325', '\uadf4', '\u0020', '\u42cb', '\u8570',
		'\uc791', '\u0a22', '\u4d49', '\u8f88', '\u0020', '\u42a1', '\u8518', '\'', '\u0020',
		'\u42dd', '\u8576', '\uc790', '\u0a50', '\u5008', '\u1288', '\ud52d', '\u97dc'
	};
	private static long keySeed = 8311490206646747804L;

	/** Decode a string from the key table */
	public static String decodeString(char key, int length, int offset) {
	    char[] chars = new char[length];
	    for (int i = 0; i < length; i++)
	        chars[i] = (char)(keyChars[(offset + i)] ^ keySeed * i ^ key);
	    return new String(chars);
	  }
}
