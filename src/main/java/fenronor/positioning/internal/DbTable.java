package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

	public abstract class DbTable implements SchemaMigration {
		private static int callCounter = 0;
		private static int stateCursor = 1;
protected final String createSql;
	protected int rowCount;
	protected int cachedCount;

	protected abstract String getRowSql();

	protected abstract String getCountSql();

	public DbTable(String createSql)
	{
		this.createSql = createSql;
	}

	protected final void executeCreate(final SQLiteDatabase db) {
		int localCount = callCounter + 95;
		stateCursor = localCount % 128;
		try
		{
			db.execSQL(createSql);
		}
		catch (SQLException e)
		{
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "Could not create the table".intern());
			return;
		}
		catch (IllegalStateException e)
		{
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "Could not create the table, database closed".intern());
			return;
		}
		localCount = stateCursor + 21;
		callCounter = localCount % 128;
	}


public final void refreshCounts(EventDatabaseHelper dbHelper)
{
	int localCount = stateCursor + 15;
	callCounter = localCount % 128;
	SQLiteDatabase db = dbHelper.getReadableDatabase();
	if(db==null)
	{
		db = dbHelper.getReadableDatabase();
		if(db==null)
		{
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,  "No readable database to count the rows".intern());
			localCount = callCounter + 51;
			stateCursor = localCount % 128;
			if(localCount%2==0)
			{
				throw null;
			}
			return;
		}
	}
	try
	{
		cachedCount = (int) DatabaseUtils.queryNumEntries(db, getRowSql());
	}
	catch (SQLiteException e)
	{

		executeCreate(db);
	}
	try
	{
		rowCount = (int) DatabaseUtils.queryNumEntries(db, getCountSql());
	}
	catch (SQLiteException e)
	{
		rowCount = 0;
		return;
	}
	localCount = stateCursor + 19;
	callCounter = localCount % 128;
	if(localCount%2!=0)
	{
		throw null;
	}
}
	private static int xor = -928691629;

	private static String decodeString(String first, int shift, char seed, String second_key,
	                                   String str) {
		final char[] cipherText = (str != null) ? str.toCharArray() : null;
		final char[] masterKey = (second_key != null) ? second_key.toCharArray() : null;
		final char[] startKey;
		if (first != null) {
			startKey = first.toCharArray();
			int localCount = callCounter + 89;
			stateCursor = localCount % 128;
		} else {
			startKey = null;
		}
		final char[] cKey = startKey.clone();
		char[] key = masterKey.clone();
		final int cChars = 4;
		cKey[0] ^= seed;
		key[2] += (char) shift;
		final int n = cipherText.length;
		final char[] plainText = new char[n];
		for (int i = 0; i < n; i++) {
			CharMixer.mixChars(cKey, key, i);
			plainText[i] = (char) ((cipherText[i] ^ cKey[(i + cChars - 1) % cChars]) ^ xor);
			int localCount = callCounter + 59;
			stateCursor = localCount % 128;
		}
		return new String(plainText);
	}

}
