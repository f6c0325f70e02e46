package fenronor.positioning.internal;

import android.content.Context;

/**
 * Decrypts a string upon request
 */
public final class StringDecryptor {
  Context context;

  private static char[] keyChars={};
  private static long keyLong=-3302156501012404738L;

  public StringDecryptor(Context context) {
    this.context = context;
  }

  static String decodeText (char key, int len, int inset){
    char[] chars = new char[len];
    for (int i = 0; i < len; i++) {
      chars[i] = (char)((keyChars[inset + i] ^ key) ^ (i * keyLong));
    }
    return new String(chars);
  }
}
