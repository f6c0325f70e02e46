package fenronor.pd.service.util;

import fenronor.positioning.internal.Base64Codec;

/**
 * Utility for encoding strings
 */
public class EncodingUtil {
	
	/**
	 * Encoded character table used by decodeChars
	 */
	private static char[] charTable = {
		'\u62eb', '\u7acc', '\u3649', '\ue38b', '\u002f', '\ued1e', '\ua19a', '\u745b', '\u0020',
		'\u0025', '\u4ca1', '\u9916', '\u1ab0', '\u5654', '\u0025', '\u4ca1', '\u9964', '\u6ece',
		'\u5022', '\u1ca4', '\uc960', '\r', '\u0025', '\u4ca3', '\u9962', '\u14a3', '\ua97c',
		'\ue5f8', '\u304c', '\u1649', '\u0025', '\u4ca0', '\u9967', '\u007e', '\u90e8'
	};
	
	/**
	 * Key used to decode the character table
	 */
	private static long charKey = -1817978541598225261L;
	
	/**
	 * Encode given string
	 * @param str string to encode
	 * @return encoded string
	 */
	public static String encodeString(String str) {
		String encodedStr = null;
		try {			
			byte[] b = str.getBytes();
			byte[] encoded = new byte[b.length];
			
			// every byte is XORed with 6 before the encoding
			for(int i = 0, j = 0; i < b.length; i++, j++) {
				encoded[j] = (byte)(b[i] ^ 6);
			}
			
			encodedStr = new String(Base64Codec.encode(encoded)).trim();
		} catch (Exception e) {
			// encodedStr stays null
		}
		return encodedStr
						.replaceAll(decodeChars('\u62D6', 1, 0).intern(), decodeChars('\u7AE9', 3, 1).intern())
						.replaceAll(decodeChars('\0', 1, 4).intern(), decodeChars('\uED3B', 3, 5).intern())
						.replaceAll(decodeChars('\0', 1, 8).intern(), decodeChars('\0', 3, 9).intern())
						.replaceAll(decodeChars('\u1AEC', 2, 12).intern(), decodeChars('\0', 3, 14).intern())
						.replaceAll(decodeChars('\u6EC4', 1, 17).intern(), decodeChars('\u5007', 3, 18).intern())
						.replaceAll(decodeChars('\0', 1, 21).intern(), decodeChars('\0', 3, 22).intern())
						.replaceAll(decodeChars('\u1480', 1, 25).intern(), decodeChars('\uA959', 3, 26).intern())
						.replaceAll(decodeChars('\u1673', 1, 29).intern(), decodeChars('\0', 3, 30).intern())
						.replaceAll(decodeChars('\0', 1, 33).intern(), decodeChars('\u90B7', 1, 34).intern());
	}
	
	/**
	 * Decodes sl chars of the character table starting at index
	 * @param c char used to decode
	 * @param sl number of chars
	 * @param index start index in the character table
	 * @return decoded string
	 */
	private static String decodeChars(char c, int sl, int index) {
		char[] t = new char[sl];
		for(int j = 0; j < sl; j++) {
			t[j] = (char)(int)(charTable[index+j] ^ (j * charKey) ^ c);
		}
		return new String(t);
	}
}
