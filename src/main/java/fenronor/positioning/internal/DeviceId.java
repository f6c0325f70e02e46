package fenronor.positioning.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Internal class supporting the device ID
 *
 */
public final class DeviceId
{
	private ContextHolder holder;

	public String deviceId = null;
	public String uuid = "";

	public DeviceId(final Context context)
	{
		this(context, new ContextHolder(context));
	}

	private DeviceId(final Context context, ContextHolder holder)
	{
		this.holder = holder;
		this.uuid = null;
		if (uuid == null)
		{
			SharedPreferences prefs = context.getSharedPreferences(decode('\u0000', 6, 16).intern(), 0);
			String id = prefs.getString(decode('\u0000', 2, 22).intern(), null);

			if (id != null)
			{
				uuid = id;
				deviceId = uuid;
			}
			else
			{
				// no stored ID yet: generate a random one and persist it
				id = UUID.randomUUID().toString().replaceAll(decode('\uB435', 1, 24).intern(), "");
				prefs.edit().putString(decode('\u0000', 2, 22).intern(), id).commit();
				uuid = id;
				deviceId = uuid;
			}
		}
		else
		{
			deviceId = decode('\uA263', 16, 0).intern() + uuid;
		}
	}

	/**
	 * Key used by decode()
	 */
	private static long key = 5872040372989999067L;

	/**
	 * Decodes an obfuscated string constant from the table
	 * 
	 * @param mask
	 *            value XORed into every char
	 * @param length
	 *            number of chars to decode
	 * @param bitweed
	 *            start offset in the table
	 * @return the decrypted string
	 */
	private static String decode(char mask, int length, int bitweed)
	{
		char[] arr = new char[length];
		for (int i = 0; i < length; ++i)
		{
			arr[i] = (char) (table[bitweed + i] ^ i * key ^ mask);
		}
		return new String(arr);
	}

	/**
	 * Encoded character table read by decode()
	 */
	private static char[] table = {
		'\ua20a', '\u95d6', '\ucda6', '\u0586', '\u7d6e', '\ub548', '\ued2d', '\u24ff', '\u1ccf',
		'\u54b9', '\u8c82', '\uc464', '\u3c0a', '\u7415', '\uaffd', '\ue78c', '\u0064', '\u37be',
		'\u6fc0', '\ua7f8', '\udf0f', '\u1722', '\u0069', '\u37bf', '\ub418'
	};
}
