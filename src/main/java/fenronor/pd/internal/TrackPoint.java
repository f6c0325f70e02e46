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
			"_id", 
			"method", 
			"url", 
			"type", 
			"count" 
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
		private static char[] KEYS_TABLE = {
			'\ub94b', '\u5252', '\u6f6d', '\u780a', '\u153b', '\u2e22', '\u3bc4', '\ud4d2',
			'\u0063', '\ueb79', '\ud642', '\uc136', '\uac3d', '\u9700', '\u82f0', '\u6dce',
			'\u58c9', '\u43b6', '\u2eb9', '\u0050', '\ueb59', '\ud67f', '\uc116'
		};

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
		private static char[] KEYS_TABLE = {
			'\u0073', '\u0d60', '\u1a76', '\u2766', '\u3468', '\u4169', '\u4e6f', '\u5b73',
			'\u686d', '\u757a', '\ub3b3', '\ubeaf', '\ua9a8', '\u94a1', '\u87b0', '\uf2b6',
			'\ufda0', '\ue8ad', '\udbbf', '\uc69b', '\u31b9', '\u3caf', '\u6958', '\u6450',
			'\u735e', '\u4e4e', '\u5d4a', '\u285d', '\u275f', '\u3268', '\u0150', '\u1c55',
			'\ueb5b', '\ue642', '\uf558', '\uc05d', '\udf56', '\uaa7f', '\ub944', '\ub440',
			'\u8343', '\u9e47', '\u6d5a', '\u006c', '\u0d60', '\u1a76', '\u276a', '\u3470',
			'\u4170', '\u4e62', '\u5b62', '\ud315', '\ude17', '\uc915', '\uf41d', '\ue714',
			'\u9208', '\u9d0a', '\u881a', '\ubb14', '\ud1d0', '\udcd3', '\ucbd0', '\uf6c7',
			'\ue5c7', '\u90d5', '\u9fd4', '\u8acf', '\ufdc2', '\uf0ce', '\ue7d5', '\udac9',
			'\uc9d3', '\ubcd3', '\ub3c1', '\ua6c1', '\u2df7', '\u20f5', '\u37e3', '\u0ae2',
			'\u19e4', '\u340d', '\u390b', '\u2e0c', '\u131e', '\u0002', '\u7504', '\u7a0e',
			'\u23be', '\u2ead', '\u39bb', '\u048d', '\u17a6', '\u62bd', '\u6da5', '\u78be',
			'\u0073', '\u0d73', '\u1a61', '\u9a34', '\u971e', '\u8007', '\ubd00', '\uae0c',
			'\udb54', '\ud419', '\uc119', '\uf20d', '\uef58', '\u1809', '\u151f', '\u061c',
			'\u3318', '\u2c5f', '\u5918', '\u4a13', '\u470f', '\u700e', '\u6d42', '\u9e11',
			'\u8b0c', '\u8402', '\ub146', '\ua20d', '\udf0a', '\u3faa', '\u32b5', '\u25b9',
			'\u18b7', '\u0b86', '\u7eb9', '\u71b8', '\u64b9', '\u57b0', '\u4aa7', '\ubda4',
			'\ub089', '\ua3a1', '\u96bf', '\u89ba', '\ufcbc', '\uefb9', '\ue2bf', '\u0070',
			'\u0d60', '\u1a70', '\u2766', '\u346a', '\u4171', '\u4e59', '\u5b6e', '\u686c',
			'\u7534', '\u8235', '\u0403', '\u091e', '\u1e38', '\u230a', '\u301a', '\u451a',
			'\u4a03', '\u5f04', '\u6c0a', '\u0064', '\u0d64', '\u1a74', '\u276a', '\u3467',
			'\u4160', '\u4e4b', '\u5b68', '\u686c', '\u756c', '\u8266', '\ud263', '\udf63',
			'\uc873', '\uf56d', '\ue660', '\u9367', '\u9c4c', '\u8961', '\uba61', '\ua77b',
			'\u506b', '\u5d6d', '\u4e68', '\u7b7e', '\u647c', '\u117a', '\u0272', '\u0f64',
			'\ucecc', '\uc3d3', '\ud4df', '\ue9d1', '\ufaf3', '\u8fd7', '\u80ce', '\u95c8',
			'\uee79', '\ue34e', '\uf440'
		};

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
					s.name("bssid".intern()).value(wse.bssid);
					s.name("level".intern()).value(wse.level);
					s.name("timestamp".intern()).value(wse.timestamp);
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
			"_id".intern(),
			"parent_id".intern(),
			"bssid".intern(),
			"level".intern(),
			"timestamp".intern(),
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
				CharMixer.mixChars(state, mix, i);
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
	/** Minimum interval in ms of the activity-recognition samples the accelerometer labeling registers for. */
	public long timeOffset;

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
