package fenronor.positioning.internal;

import android.content.Context;

/**
 * Decrypts a string upon request
 */
public final class StringDecryptor {
  Context context;

  private static char[] keyChars= {
      '\u0066', '\ua59b', '\u4b92', '\uf188', '\u9797', '\u3d98', '\ue39b', '\u8980', '\u2fde',
      '\ud59e', '\u7b88', '\u21c4', '\uc79b', '\u6d83', '\u1396', '\ub994', '\u5f89', '\u05bd',
      '\uabb9', '\u51f4', '\uf7b1', '\u9db8', '\u43a0', '\ue9b7', '\u8fbe', '\u35ba', '\udbe2',
      '\u8187', '\u278d', '\ucd92', '\u7385', '\u1991', '\ubf94', '\u65ff', '\u0be8', '\ub1ff',
      '\u57e7', '\ufde3', '\ua3e4', '\u49f6', '\ueff1', '\u95fa', '\u3be9', '\ufa01', '\u5fd7',
      '\ub1c4', '\u0bd7', '\u6de7', '\uc7ce', '\u19d9', '\u73ca', '\ud5d9'
  };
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
