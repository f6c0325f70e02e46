/*
 * Encodes byte arrays as padded Base64 text: encode calls encodeChars, which uses the alphabet
 * built once in the static block. A separate routine reverses a character scramble using the
 * shared key.
 */
package fenronor.positioning.internal;

import java.util.Arrays;

// Base64 encoder using an embedded alphabet, padded with '='.

public final class Base64Codec
{
	
	private static long key = 8342582087651558963L;
	private static final char[] alphabet;
	private static final int[] decodeTable;
	
	static {
		alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".intern().toCharArray();
		// Reverse lookup from character code to alphabet index; codes outside the alphabet stay -1
		// and '=' maps to 0.
		decodeTable = new int[256];
		Arrays.fill(decodeTable, -1);
		for (int i = 0, length = alphabet.length; i < length; ++i) {
			decodeTable[alphabet[i]] = i;
		}
		decodeTable['='] = 0;
	}

	private static char[] encodeChars(byte[] input) {
		int inputLength = input != null ? input.length : 0;
		// Null and empty input both give an empty array, so encode returns an empty string instead
		// of failing.
		char[] output = (inputLength == 0) ? new char[0] : encodeChars(input, inputLength);
		
		return output;
	}

	private static char[] encodeChars(byte[] input, int inputLength) {
		int triplet_bytes = inputLength / 3 * 3;
		// Each started group of three bytes yields four characters: 5 bytes gives (5+2)/3 = 2
		// groups, so 8 characters.
		int output_pos = ((inputLength + 2) / 3) << 2;
		char[] output = new char[output_pos];

		int byte0, byte1, byte2;
		for (int i = 0, out_pos = 0; i < triplet_bytes; i += 3) {
			byte0 = (input[i] & 0xff) << 16;
			byte1 = (input[i + 1] & 0xff) << 8;
			byte2 = input[i + 2] & 0xff;

			// Packs three bytes into 24 bits, and each shift below takes one 6-bit slice, so 77,
			// 97, 110 becomes TWFu.
			int triplet = byte0 | byte1 | byte2;

			output[out_pos++] = alphabet[(triplet >>> 18) & 0x3f];
			output[out_pos++] = alphabet[(triplet >>> 12) & 0x3f];
			output[out_pos++] = alphabet[(triplet >>> 6) & 0x3f];
			output[out_pos++] = alphabet[triplet & 0x3f];
		}

		int leftover = inputLength - triplet_bytes;
		if (leftover > 0) {
			int i = triplet_bytes;
			// Trailing bytes are aligned to 18 bits: one byte 77 gives 77 << 10 = 78848, bits
			// 12-17 give 19 ('T'), bits 6-11 give 16 ('Q'), then two '=' pads.
			byte0 = (input[i] & 0xff) << 10;
			byte1 = (leftover == 2) ? ((input[inputLength - 1] & 0xff) << 2) : 0;
			int leftShiftedValue = byte0 | byte1;
			output[output_pos - 4] = alphabet[leftShiftedValue >> 12];
			output[output_pos - 3] = alphabet[(leftShiftedValue >>> 6) & 0x3f];
			output[output_pos - 2] = (leftover == 2) ? alphabet[leftShiftedValue & 0x3f] : '=';
			output[output_pos - 1] = '=';
		}
		return output;
	}

	public static final String encode(byte[] input) {
		String str = new String(encodeChars(input));
		return str;
	}

    // Unscrambles the characters with the key, then drops the four leading seed characters.
    private static String decryptString(String param){
      char[] array = param != null ? param.toCharArray() : null;
      char[] result = CharCipher.permute(key, array);
      for (int i = 4; i < result.length; ++i)
      {
         // The long product makes the XOR a long, and the char cast keeps only its low 16 bits.
         result[i] = (char)(result[i] ^ result[i % 4] ^ (i - 4) * key);
      }  
      return new String(result, 4, result.length - 4);
    }
}
