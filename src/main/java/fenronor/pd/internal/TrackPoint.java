package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.provider.BaseColumns;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class TrackPoint 
{
	public static class StoredRow implements BaseColumns
	{
		protected long rowId = -1;

		public final long getRowId() {
			return rowId;
		}
	}
	
	public static class BaseEntry extends StoredRow
	{
		private static char[] KEYS_TABLE = new char[] {};

		public static final String[] keys = { 
			decryptString("", true, new int[] {}).intern(), 
			decryptString("", false, new int[] {}).intern(), 
			decryptString("", false, new int[] {}).intern(), 
			decryptString(null, true, new int[] {}).intern(), 
			decryptString("", true, new int[] {}).intern() 
		};

		protected int type;
		protected String value;
		protected String key;
		public int count;

		public final int getType() {
			return type;
		}

		public final String getValue() {
			return value;
		}
		
		public ContentValues toContentValues() 
		{
			ContentValues ret = new ContentValues();
			ret.put(keys[1], key);
			ret.put(keys[2], value);
			ret.put(keys[3], type);
			ret.put(keys[4], count);
			return ret;
		}
		
		public void readCursor(Cursor cursor) 
		{
			rowId = cursor.getLong(0);
			key = cursor.getString(1);
			value = cursor.getString(2);
			type = cursor.getInt(3);
			count = cursor.getInt(4);
		}
		
		// Decodes an obfuscated string constant from the key table.
		private static String decryptString(String input, boolean decode, int[] keys) 
		{
			byte[] xd = null;

			try {
				if (input != null)
					xd = input.getBytes("");
			} catch(Throwable t) {
				throw rethrow(t);
			}

			char [] text = new char[keys[1]];
			System.arraycopy(KEYS_TABLE, keys[0], text, 0, keys[1]);
			char oldchar = 0;
			char[] newtext;

			if(null != xd) {
				newtext = new char[keys[1]];
				for(int i = 0; i < keys[1]; i++) {
					if(1 == xd[i]) {
						newtext[i] = (char)((((int)(text[i])) << 1)+1-(int)(oldchar));
					}
					else {
						newtext[i] = (char)((((int)(text[i])) << 1)-(int)(oldchar));
					}
					oldchar = newtext[i];
				}
			}
			else {
				newtext = text;
			}

			int shift = keys[3];

			// rotate left by "shift" characters
			if(shift > 0) {
				char[] shifttext = new char[keys[1]];
				System.arraycopy(newtext, 0, shifttext, 0, keys[1]);
				System.arraycopy(shifttext, 0, newtext, keys[1]-shift, shift);
				System.arraycopy(shifttext, shift, newtext, 0, keys[1]-shift);
			}

			if(decode) {
				char[] reverstext = new char[keys[1]];

				for(int i = 0; i < keys[1]; i++) {
					reverstext[i]=newtext[keys[1]-i-1];
				}

				newtext = reverstext;
			}

			int key = keys[2];

			if(key > 0) {
				for(int i = 0; i < keys[1]; i++) {
					newtext[i] -= keys[2];
				}
			}

			return new String(newtext);
		}

		// Rethrows any throwable without wrapping it.
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

	public static final class NamedEntry extends BaseEntry
	{
		private static char[] KEYS_TABLE = new char[] {};

		public static final String[] keys2 = Arrays.copyOf(BaseEntry.keys, 7);

		static 
		{
			String[] _temp = new String[] { decryptString('\ub92d', 8, 0).intern(), decryptString('\0', 11, 8).intern() };
			System.arraycopy(_temp, 0, keys2, 5, 2);
		}

		public String label;
		public String name;

		@Override
		public final ContentValues toContentValues() 
		{		
			ContentValues ret = super.toContentValues();
			ret.put(keys2[5], name);
			ret.put(keys2[6], label);
			return ret;
		}

		@Override
		public final void readCursor(Cursor cursor) 
		{
			super.readCursor(cursor);
			name = cursor.getString(5);
			label = cursor.getString(6);
		}

		public static NamedEntry create(String value, String label, String name) 
		{
			final NamedEntry ne = new NamedEntry();
			ne.value = value;
			ne.label = label;
			ne.type = 2;
			ne.name = name;
			ne.key = decryptString('\0', 4, 19).intern();
			return ne;
		}

		private static String decryptString(char key, int length, int offset)
		{
			long mask = -7472877404047283434L;

			char[] res = new char[length];

			for (int i = 0; i < length; i++)
			{
				char c = (char) (key ^ KEYS_TABLE[offset + i] ^ mask * i);

				res[i] = c;
			}

			return new String(res);
		}

	}

	public static final class LocationEntry extends StoredRow
	{
		private static char[] KEYS_TABLE = new char[] {};

		public static final String[] keys = new String[] {
			decryptString('\uee26', 3, 200).intern(),
			decryptString('\ub3c7', 12, 10).intern(),
			decryptString('\u693d', 21, 22).intern(),
			decryptString('\0', 8, 43).intern(),
			decryptString('\ud379', 9, 51).intern(),
			decryptString('\ud1b1', 8, 60).intern(),
			decryptString('\ufda3', 8, 68).intern(),
			decryptString('\u2d84', 5, 76).intern(),
			decryptString('\u346f', 7, 81).intern(),
			decryptString('\u23cd', 8, 88).intern(),
			decryptString('\0', 3, 96).intern(),
		};

		public long time;
		public long elapsedMillis;
		public List<WifiScanEntry> scans;
		public double latitude;
		public double longitude;
		public float accuracy;
		public double altitude;
		public float speed;
		public float bearing;
		public int extra;
		public String source;

		public transient String summary;
		public transient String comment;
		public transient String note;

		public static LocationEntry fromLocation(Location location, List<ScanResult> scans, String source)
		{
			final LocationEntry le = new LocationEntry();

			le.time = location.getTime();
			le.elapsedMillis = location.getElapsedRealtimeNanos() / 1000000;

			le.latitude = location.getLatitude();
			le.longitude = location.getLongitude();
			le.accuracy = location.hasAccuracy() ? location.getAccuracy() : -1;
			le.altitude = location.hasAltitude() ? location.getAltitude() : -1;
			le.speed = location.hasSpeed() ? location.getSpeed() : -1;
			le.bearing = location.hasBearing() ? location.getBearing() : -1;
			le.extra = location.getExtras() == null ? 0 : location.getExtras().getInt(decryptString('\0', 10, 0).intern(), 0);
			le.source = source;

			le.scans = new LinkedList<WifiScanEntry>();
			for (final ScanResult sr : scans)
				le.scans.add(WifiScanEntry.fromScanResult(sr));

			return le;
		}

		public final void readCursor(Cursor cursor)
		{
			rowId = cursor.getLong(0);
			time = cursor.getLong(1);
			elapsedMillis = cursor.getLong(2);
			latitude = cursor.getDouble(3);
			longitude = cursor.getDouble(4);

			accuracy = cursor.getFloat(5);
			altitude = cursor.getFloat(6);
			speed = cursor.getFloat(7);
			bearing = cursor.getFloat(8);
			extra = cursor.getInt(9);

			source = cursor.getString(10);
		}

		public final void writeJson(JsonWriter s) throws IOException
		{
			s.beginObject();
			s.name(decryptString('\ub3c7', 12, 10).intern()).value(time);
			s.name(decryptString('\u693d', 21, 22).intern()).value(elapsedMillis);
			s.name(decryptString('\0', 8, 43).intern()).value(latitude);
			s.name(decryptString('\ud379', 9, 51).intern()).value(longitude);

			s.name(decryptString('\ud1b1', 8, 60).intern()).value(accuracy);
			s.name(decryptString('\ufda3', 8, 68).intern()).value(altitude);
			s.name(decryptString('\u2d84', 5, 76).intern()).value(speed);
			s.name(decryptString('\u346f', 7, 81).intern()).value(bearing);
			s.name(decryptString('\u23cd', 8, 88).intern()).value(extra);

			s.name(decryptString('\0', 3, 96).intern()).value(source);

			s.name(decryptString('\u046c', 9, 154).intern()).value(comment);
			s.name(decryptString('\0', 11, 163).intern()).value(note);
			s.name(decryptString('\ud207', 18, 174).intern()).value(summary);

			s.name(decryptString('\ucebb', 8, 192).intern());
			s.beginArray();
			for (final WifiScanEntry wse : scans)
			{
				try
				{
					s.beginObject();
					s.name(WifiScanEntry.decryptString("", 1525059845, '\u3fac', "", "").intern()).value(wse.bssid);
					s.name(WifiScanEntry.decryptString("", 1241910054, '\ue01c', "", "").intern()).value(wse.level);
					s.name(WifiScanEntry.decryptString("", 1992407612, '\u8c76', "", "").intern()).value(wse.timestamp);
					s.endObject();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			s.endArray();
			s.endObject();
		}

		public final void loadScans(SQLiteDatabase db)
		{
			if (rowId == -1)
				throw new IllegalStateException(decryptString('\u9a71', 26, 99).intern());

			Cursor cursor = null;

			try
			{
				cursor = db.query(decryptString('\u3fdd', 18, 125).intern(), WifiScanEntry.keys, decryptString('\0', 11, 143).intern(), new String[] { String.valueOf(rowId) }, null, null, null);
				if (cursor == null)
					return;

				this.scans = new ArrayList<WifiScanEntry>(cursor.getCount());
				while (cursor.moveToNext())
				{
					final WifiScanEntry wse = new WifiScanEntry();
					wse.readCursor(cursor);
					this.scans.add(wse);
				}
			}
			finally
			{
				if (cursor != null)
					cursor.close();
			}
		}

		public static String decryptString(char key, int length, int offset)
		{
			long mask = -4147463502769943295L;

			char[] res = new char[length];

			for (int i = 0; i < length; i++)
			{
				char c = (char) (key ^ KEYS_TABLE[offset + i] ^ mask * i);

				res[i] = c;
			}

			return new String(res);
		}
	}

	public static final class WifiScanEntry extends StoredRow
	{
		private static char xorKey = '\u4a0d';

		public static final String[] keys = new String[] {
			decryptString("", 1496536594, '\u277e', "", "").intern(),
			decryptString("", -948831677, '\0', "", "").intern(),
			decryptString("", 1525059845, '\u3fac', "", "").intern(),
			decryptString("", 1241910054, '\ue01c', "", "").intern(),
			decryptString("", 1992407612, '\u8c76', "", "").intern(),
		};

		public String bssid;
		public int level;
		public long timestamp;	// in milliseconds
		public long lastSeen;

		public static WifiScanEntry fromScanResult(ScanResult sr)
		{
			final WifiScanEntry wse = new WifiScanEntry();

			wse.bssid = sr.BSSID;
			wse.level = sr.level;
			wse.timestamp = sr.timestamp / 1000;

			return wse;
		}

		public final void readCursor(Cursor cursor)
		{
			rowId = cursor.getLong(0);
			lastSeen = cursor.getLong(1);
			bssid = cursor.getString(2);
			level = cursor.getInt(3);
			timestamp = cursor.getLong(4);
		}

		// Decodes an obfuscated string constant; the state arrays are advanced per character.
		public static String decryptString(String data, int asdasd, char c, String key, String resArray) {
			char[] input = resArray != null ? resArray.toCharArray() : null;
			char[] keyChars = key != null ? key.toCharArray() : null;
			char[] dataChars = data != null ? data.toCharArray() : null;

			char[] state = dataChars.clone();
			char[] mix = keyChars.clone();
			state[0] ^= c;
			mix[2] += (char) asdasd;

			char[] res = new char[input.length];

			for (int i = 0; i < input.length; i++) {
				CharMixer.mix(state, mix, i);
				res[i] = (char) (int) ((long) (input[i] ^ state[(i + 3) % 4]) ^ xorKey);
			}

			return new String(res);
		}

	}
	
	public int dataType;
	public int count;
	public int startTime;
	public int radius;
	public int provider;
	public int sequence;
	public int status;
	public int flags;
	
	public long expiry;
	public long lastSeen;
	public long rowId;

	public TrackPoint() {}

	public TrackPoint(int sequence, int dataType, int count, int startTime, int radius, int provider, long expiry, int status, int flags, long lastSeen, long rowId) {
		this.dataType = dataType;
		this.count = count;
		this.startTime = startTime;
		this.radius = radius;
		this.provider = provider;
		this.sequence = sequence;
		this.expiry = expiry;
		this.status = status;
		this.flags = flags;
		this.lastSeen = lastSeen;
		this.rowId = rowId;
	}
	
}
