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
            System.arraycopy("".getBytes("ISO-8859-1"), 0, bytes, 0, 925);
            encodedData = bytes;
        } catch (Throwable e) {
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
            signature.initSign(loadPrivateKey());
            signature.update(plainText);

            byte[] signatureBytes = signature.sign();
            return Base64.encodeToString(signatureBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        catch (Exception e) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, decodeString(-958886773, (byte) 7, (short) 0, -2093749597, -1497697170).intern(), decodeString(-958886764, (byte) -88, (short) 0, -2093749596, -1497697155).intern());
            return null;
        }
    }
    
    private static PrivateKey loadPrivateKey() {
        try {
            // Read in the key into a String
            StringBuilder pkcs8Lines = new StringBuilder();
            BufferedReader rdr = new BufferedReader(new StringReader(decodeString(-958885941, (byte) -38, (short) 0, -2093749589, -1497697119).intern()));
            String line;
            while ((line = rdr.readLine()) != null) {
                pkcs8Lines.append(line);
            }

            // Base64 decode the result
            byte[] pkcs8EncodedBytes = Base64.decode(pkcs8Lines.toString(), Base64.NO_PADDING);

            // PKCS#8 format
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(pkcs8EncodedBytes);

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
	    int length = lengthBase + lengthOffset;
	    // a length of -1 means the real length is stored in the data
	    boolean lengthInData = length == -1;

	    if (lengthInData) {
	      length = (byte) (encodedData[indexBase + indexOffset] + lengthBase);
	    }
	    
	    if (length > 0) {
	      int position = (lengthInData ? 1 : 0) + (indexOffset + length - 2 + indexBase);
	      char current = (char) (charBase + firstCharOffset);
	      stringBuilder.append(current);

	      for (int index = 1; index < length ; index++) {
	        current = (char) (((byte) (encodedData[position] + addKey) ^ xorKey) + current);
	        stringBuilder.append(current);
	        position--;
	      }
	    }
	    return stringBuilder.toString() ;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	    throw (T) thrown;
	}
    
}
