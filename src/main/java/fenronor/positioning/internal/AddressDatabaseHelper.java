/*
 * Creates the SQLite schema for a local store of location track points, Wi-Fi access point
 * readings and pending uploads. The helper opens a version 1 database, and onCreate runs one of
 * two sets of three statements, chosen by the parity of the static counters, which onCreate,
 * onUpgrade and decodeString all update.
 */
package fenronor.positioning.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AddressDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Each assignment to these counters takes a small non-negative sum modulo 128, so the assigned
	 * values stay in 0..127.
	 */
	private static int lastState = 0;
	private static int nextState = 1;

	public AddressDatabaseHelper(Context context) {
		super(context, "fenronor_locations.db".intern(), null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		// With lastState at its initial 0, i is 7, which is odd, so the default branch with the
		// literal CREATE TABLE statements runs.
		int i = lastState + 7;
		nextState = i % 128;
		switch (i % 2 == 0 ? 0 : 1) {
		case 0:
			database.execSQL(decodeString(
					""
							).intern());
			database.execSQL(decodeString(
					""
							).intern());
			database.execSQL(decodeString(
					""
							).intern());
			((AddressDatabaseHelper) null).superHashCode();
			break;
		default:
			// IF NOT EXISTS makes each of these statements do nothing when the table is already
			// present.
			database.execSQL((
					"CREATE TABLE IF NOT EXISTS track_point (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestampUtc INTEGER, elapsedRealtimeMillis INTEGER, latitude REAL, longitude REAL, accuracy REAL, altitude REAL, speed REAL, bearing REAL, satCount INTEGER, src TEXT)"
							).intern());
			// parent_id is a plain INTEGER column; no foreign key ties it to another table.
			database.execSQL((
					"CREATE TABLE IF NOT EXISTS wifi_access_points (_id INTEGER PRIMARY KEY AUTOINCREMENT, parent_id INTEGER, bssid TEXT, level INTEGER, timestamp INTEGER)"
							).intern());
			database.execSQL((
					"CREATE TABLE IF NOT EXISTS uploads (_id INTEGER PRIMARY KEY AUTOINCREMENT, method TEXT, url TEXT, type INTEGER, count INTEGER, fileName TEXT, contentType TEXT)"
							).intern());
			break;
		}
		int j = lastState + 35;
		nextState = j % 128;
		switch (j % 2 != 0 ? 1 : 0) {
		case 0: {
			int trap = 86 / 0;
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// The constructor only ever passes version 1, and no schema change is made here; the
		// method only moves the counter.
		int i = nextState + 67;
		lastState = i % 128;
	}

	// Decodes an obfuscated string whose first character is the key.
	private static String decodeString(String encoded) {
		// The first char serves as the key, so the output is one char shorter than the input. Each
		// later char at position index is XORed with index * key and with lookupKey, and the char
		// cast narrows the long result to its low 16 bits.
		char[] chars = encoded != null ? encoded.toCharArray() : null;
		char key = chars[0];
		char[] decoded = new char[chars.length - 1];
		int j = lastState + 93;
		nextState = j % 128;
		for (int index = 1; index < chars.length; index++) {
			int n = lastState + 31;
			nextState = n % 128;
			decoded[(index - 1)] = (char) (chars[index] ^ index * key ^ lookupKey);
		}
		return new String(decoded);
	}

	private int superHashCode() {
		return super.hashCode();
	}

	private static long lookupKey = 8402869297486226139L;
}
