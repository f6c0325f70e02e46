/*
 * Signs strings with a private key and returns the signature as URL-safe Base64. The key text,
 * charset, algorithm names and log messages are all rebuilt at run time by decodeString from the
 * byte array filled in the static block. sign calls loadPrivateKey for every signature, so the key
 * is parsed again each time. Both methods catch their own exceptions, log an error and return
 * null.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.StringReader;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public final class PayloadSigner
{

    private static int indexBase = 1497697174;
    private static int lengthBase = 958886789;
    private static int charBase = 2093749666;
    private static byte[] encodedData = null;
    
    static {
        try{
            byte[] bytes = new byte[925];
            // ISO-8859-1 maps each char from \000 to \377 to exactly one byte, so the 925
            // characters become 925 bytes unchanged.
            System.arraycopy(("D\250\275\260\012\362\003\000\032\335\370\001\362\003\360\000\010\362.Q\255_V\251\373\023U\\\374\032\257V^\373\031S\374\024WQ"
                + "\253\240\263\005\352\001\037\340\031\252\352\350\032\022\036%%*;\354\022(\35313\362\017\364\330\024\2338\001\334\233m\222\332\020\370"
                + "9\305\001$#\304\371\0031\374!.4\330\365\035\307!+\356g\376\324/<\301\320&$\314\006\360g\321\371\025\230\025&\325"
                + "9\310\310\371\022\317#\332\370\014\305\312\021\3160\317!\3703\321)\332\324\002\3105%\375\027\356\330\013\326\324\304=\3269'\""
                + "\3543\302\007\332%\312&\331\337>\3615\016\311\365:\326\3242\331\307\0078\324\316%\373c\325\374\3133\004\"\371.-\313>"
                + "\302\307\005\371\037\303,0\336\366#;\341\001\316\025\316\303\007&\3215\357%%\016\376\"\327/\324$\333\006\352\012 .\354\""
                + "\314\026\316\317\"\304b\324\352\333\006\375`\235\020\305\306<\004)\344\030\231!86\372\310\037\3753\365<\322\321\333\033\310\372\313"
                + "\037\36056(\314/\307\006\2319.\331(%\3101\317\001\310\3170\372\316\331*'%\312\030&\237\013\335\335\323%\320%\""
                + "#\330\323\337!\016\313\3323\364\3350\316\003\316<\304>\364\015,\231\0049\307>\341\020\316*\325\322'\336,\314\002\304\301\037"
                + "\366&$.1\374;\303\3160\303\005\322\001\345g\372\3070\002\312\307\001.\311\315\305\031\305\316.\027\325\306\32218\227f'"
                + "\235\004!\305>\015\355&\000\36055\325\007\366\311+\006\3230\326\323&\304&>\370\015\373\323\010\300(\312\332\332\334\3735%"
                + "/\306`\354\326>\371\027\364d\373$/\352\000\3762\323\320\331/\015\336\356\332\0124\345\023\3620\334'\336*\350b\335\324\356"
                + "g\332\310\353\033\370\301\030\343\037\343\031\376\301\332))\332\324$\004\376\011\374\300\006!%\3331\361\302\010\337\331%\325(\333\377"
                + "\036!\3602\333\363g\222\035\352g\361?\330\331\303'# 1&\3741\363\031\3113\363\332\337\330\300\336.\025\301\"\007\223&"
                + "5\010\322\353\014\370/\317\025\3569?\376+\007\371\322/\32712\323\376\316\025\335\352=\333(\374%\037\362\336\020\327\3009\342"
                + "\026\356\021-\232\030&\317*\321\376+$%9!$\327,\231=\331\315\036\3152\371>\330\303\015\3713\300;\236f\232>\320"
                + "\"$\000\3011/\347\035\233\024\314;\302\372\006\331\371''5\334\313d\362\315\011\350\014\315\027\357&6(\376$\336\332%/"
                + "<\374->\3063\316\005\3404\025\356-\333'.(\315\001\370\005\372\312\024\305(\3310\3553=\331\364\012\377-\307\024\374\310"
                + "e\341e\230\025'\334*\375$\324&\";\3016\324\3759\3215\313+ >\351\023\317\"+\314+\366\33363\374\004!\300"
                + ">\237\0140\376\317\004\313\306\004\315g\3765\305\316\006\374`\3733'\303\3310\314:\237,\020\326\321\374d\377\000\237\035(\337"
                + " \320\320\331\321>!\323\303\006\236)\325\027\3265\346\034\344o'\366\3176\317\331!(\007#\327\315\000\2331\336\023\374\332\311"
                + "\001\377\026\374&8\373\326:#\305\336!\326%!\002\364\332&\004\374\006\3019\332*\364\006\366$*\310\332!\333.\312%\310"
                + "c\344(\004$\331-\334\336\377.\327'\331%#\322\006\370 \332&\267Xi\2076\306\200\211)\301~\217~1\314\206)\301"
                + "\202\204~uf").getBytes("ISO-8859-1"), 0, bytes, 0, 925);
            encodedData = bytes;
        } catch (Throwable e) {
            // The checked encoding exception is rethrown unwrapped, and as it leaves a static
            // initializer the JVM reports it as an ExceptionInInitializerError.
            throw sneakyThrow(e);
        }
    }
    
    // Signs the input with the embedded private key and returns the signature
    // as URL-safe Base64 without padding or line breaks.
    // - returns null if the input is null or signing fails.
    public static String sign(String input) {
        try {
            // plain text
            byte[] plainText = input.getBytes(decodeString(-958886784, (byte) 79, (short) 0, -2093749581, -1497697174).intern());

            Signature signature = Signature.getInstance(decodeString(-958886776, (byte) -21, (short) 0, -2093749583, -1497697131).intern());
            // The private key is rebuilt on every call; if loadPrivateKey returns null, initSign
            // throws and the catch below returns null.
            signature.initSign(loadPrivateKey());
            signature.update(plainText);

            byte[] signatureBytes = signature.sign();
            return Base64.encodeToString(signatureBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        catch (Exception e) {
            // Both catch blocks pass the same first log argument; only the second string differs
            // between the two methods.
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, decodeString(-958886773, (byte) 7, (short) 0, -2093749597, -1497697170).intern(), decodeString(-958886764, (byte) -88, (short) 0, -2093749596, -1497697155).intern());
            return null;
        }
    }
    
    private static PrivateKey loadPrivateKey() {
        try {
            // Read in the key into a String
            StringBuilder pkcs8Lines = new StringBuilder();
            // readLine strips line terminators, so the loop joins the key text into a single
            // Base64 string without breaks.
            BufferedReader rdr = new BufferedReader(new StringReader(decodeString(-958885941, (byte) -38, (short) 0, -2093749589, -1497697119).intern()));
            String line;
            while ((line = rdr.readLine()) != null) {
                pkcs8Lines.append(line);
            }

            // Base64 decode the result
            byte[] pkcs8EncodedBytes = Base64.decode(pkcs8Lines.toString(), Base64.NO_PADDING);

            // PKCS#8 format
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(pkcs8EncodedBytes);

            // Any parse or algorithm failure falls to the catch, which logs and returns null to
            // sign.
            return KeyFactory.getInstance(decodeString(-958886786, (byte) 89, (short) 0, -2093749584, -1497696272).intern()).generatePrivate(keySpec);
        }
        catch (Exception e) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, decodeString(-958886773, (byte) 7, (short) 0, -2093749597, -1497697170).intern(), decodeString(-958886767, (byte) 125, (short) 0, -2093749596, -1497696270).intern());
            return null;
        }
    }

	// Rebuilds a string from the embedded data: each character is the previous one
	// plus the transformed data byte, reading the data backwards.
	private static String decodeString(int lengthOffset, byte xorKey, short addKey, int firstCharOffset, int indexOffset) {
	    StringBuilder stringBuilder = new java.lang.StringBuilder();
	    // Each argument is an offset from a base field, so the real value is base plus argument:
	    // for -958886784, length is 958886789 - 958886784 = 5.
	    int length = lengthBase + lengthOffset;
	    // a length of -1 means the real length is stored in the data
	    boolean lengthInData = length == -1;

	    if (lengthInData) {
	      // The byte cast limits a stored length to -128..127, and a result of zero or less gives
	      // an empty string.
	      length = (byte) (encodedData[indexBase + indexOffset] + lengthBase);
	    }
	    
	    if (length > 0) {
	      // Reading starts at the last data byte of the string: with length 5 and indexOffset
	      // -1497697174, the start is 0 + 5 - 2 = 3, and the loop reads bytes 3, 2, 1, 0. The
	      // extra 1 skips the stored length byte.
	      int position = (lengthInData ? 1 : 0) + (indexOffset + length - 2 + indexBase);
	      char current = (char) (charBase + firstCharOffset);
	      stringBuilder.append(current);

	      for (int index = 1; index < length ; index++) {
	        // The transformed byte is sign-extended and added to the previous character, with char
	        // arithmetic wrapping at 16 bits; every call here passes 0 as addKey.
	        current = (char) (((byte) (encodedData[position] + addKey) ^ xorKey) + current);
	        stringBuilder.append(current);
	        position--;
	      }
	    }
	    return stringBuilder.toString() ;
	}

	/**
	 * The cast to T is erased at run time, so a checked exception is rethrown without being
	 * declared. The RuntimeException return type lets callers write throw sneakyThrow(e).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	    throw (T) thrown;
	}
    
}
