/*
 * Reads and writes one boolean in an app's SharedPreferences, reached through a Context. getFlag
 * opens a preferences file whose name decode builds at run time and reads the value under flagKey.
 * setFlag writes that value and commits it. The two static counters are updated in several
 * methods, and the parity of each new value selects a branch, so the path taken depends on earlier
 * calls. decode reads keyShift, keyBytes, keyOffset and keySeed, which are declared above flagKey
 * so they are set before flagKey is built.
 */
package fenronor.positioning.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class ContextPrefs
{
  /**
   * Each update stores (other counter + a constant) % 128, so for non-negative inputs the value
   * stays in 0..127.
   */
  private static int stepCounter_Level1 = 0;
  private static int alternateCounter = 1;
  
  /**
   * In decode, keyOffset + magic is the index into keyBytes. For the magic value -8861379 passed
   * from getFlag and setFlag, that index is 0.
   */
  private static int keyOffset = 8861379;
  private static int keySeed = -1543151129;
  private static byte[] keyBytes = {
      -92, -4, -16, 2, -13, -32, -19, 30, -13, -84, -67, 64, -86, 78, -80, 89, -76, 64, -85, 65,
      -79, 81, 67, -89, 84, -71
  };
  private static int keyShift = 101;
  
  /**
   * Built once during class initialisation and interned. It is the key that getFlag reads and
   * setFlag writes.
   */
  private static String flagKey = decode(-102, (byte)-69, (short)0, 1543151211, -8861370).intern();
  
  /**
   * With stepCounter_Level1 at 0, the sum is 3, which is odd, so case 0 runs. alternateCounter is
   * left at 3.
   */
  static
  {
    int currentCounterVal = stepCounter_Level1 + 3;
    alternateCounter = (currentCounterVal % 128);
    switch (currentCounterVal % 2 != 0 ? 0 : 1) {
    case 0: 
      break;
    default: 
      ((ContextPrefs) null).hashCode();
      break;
    }
  }
  
  public static boolean getFlag(Context context)
  {
    int stepCounter = 66;
    boolean ret = true;
    
    // Mode 0 is Context.MODE_PRIVATE. This is the same name and mode used by setFlag's default
    // branch.
    SharedPreferences prefs = context.getSharedPreferences(decode(-102, (byte)-15, (short)0, 1543151211, -8861379).intern(), 0);
    // ret is still true here, so the returns in this branch yield true.
    if (prefs == null) {
      int currentCounterVal = stepCounter_Level1 + 67;
      alternateCounter = (currentCounterVal % 128);
      if (currentCounterVal % 2 == 0) {}
      currentCounterVal = alternateCounter + 121;
      stepCounter_Level1 = (currentCounterVal % 128);
      switch (currentCounterVal % 2 == 0 ? 11 : stepCounter) {
      case 66: 
        int i = ((Object[])null).length;
        return ret;
      default: 
        return ret;
      }
    }
    // The default of true means an entry that was never written reads as set.
    ret = prefs.getBoolean(flagKey, true);
    return ret;
  }
  
  public static void setFlag(Context context, boolean value)
  {
    // If alternateCounter is 3, as the static initializer leaves it, the sum is 92, which is even.
    // The default branch then opens the same file as getFlag. An odd sum opens a differently
    // decoded name with mode 1.
    int currentCounterVal = alternateCounter + 89;
    stepCounter_Level1 = (currentCounterVal % 128);
    SharedPreferences prefs;
    switch (currentCounterVal % 2 != 0 ? 3 : 16) {
    case 3: 
      prefs = context.getSharedPreferences(decode(123, (byte)120, (short)1, 1543151211, -8861379).intern(), 1);
      if (prefs == null) {
        return;
      }
      break;
    default: 
      prefs = context.getSharedPreferences(decode(-102, (byte)-15, (short)0, 1543151211, -8861379).intern(), 0);
      if (prefs == null) {
        return;
      }
      break;
    }
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(flagKey, value);
    // commit writes synchronously and its boolean result is not checked, so a failed write goes
    // unreported.
    editor.commit();

    currentCounterVal = alternateCounter + 5;
    stepCounter_Level1 = (currentCounterVal % 128);
    switch (currentCounterVal % 2 != 0 ? 73 : 36) {
    case 73: 
      int i = 14 / 0;
      break;
    default: 
      break;
    }
  }
  
  // Rebuilds a string char by char, each step adding a transformed key byte to the previous char
  private static String decode(int length, byte key, short offset, int seed, int magic)
  {
    int startShift = 0;
    StringBuilder sb = new StringBuilder();
    // When length + keyShift is -1, the real length is read from keyBytes instead. For example,
    // -102 + 101 = -1. setFlag's case 3 passes 123, giving 224, which is used directly as the
    // length.
    int idx = length + keyShift;
    int isMinusOne;
    if (idx == -1) {
      isMinusOne = 1;
    } else {
      isMinusOne = 0;
    }
    int currentCounterVal;
    if (isMinusOne != 0) {
      if (keyBytes != null) {
        currentCounterVal = stepCounter_Level1 + 37;
        alternateCounter = (currentCounterVal % 128);
        if (currentCounterVal % 2 == 0) {}
        idx = (byte)(keyBytes[(keyOffset + magic)] + keyShift);
      } else {
        idx = (short)(((short[])null)[(keyOffset + magic)] + keyShift);
      }
    }
    // A length of 0 or below skips all appending, so decode returns an empty string.
    if (idx > 0) {
      currentCounterVal = stepCounter_Level1 + 55;
      alternateCounter = (currentCounterVal % 128);
      if (currentCounterVal % 2 == 0) {}
      int base = keyOffset + (magic + idx - 2);
      if (isMinusOne != 0) {
        startShift = 1;
      } else {
        currentCounterVal = alternateCounter + 45;
        stepCounter_Level1 = (currentCounterVal % 128);
      }
      // startShift is 1 only when the length came from the table. In that case the walk starts at
      // keyOffset + magic + idx - 1 and moves backward to the byte just after the length byte.
      int stepCounter = startShift + base;
      // The first character comes from the seeds alone and reads no table byte.
      char val = (char)(keySeed + seed);
      sb.append(val);
      currentCounterVal = alternateCounter + 119;
      stepCounter_Level1 = (currentCounterVal % 128);
      if (currentCounterVal % 2 != 0) {}
      for (int i = 1; i < idx; i++) {
        currentCounterVal = stepCounter_Level1 + 33;
        alternateCounter = (currentCounterVal % 128);
        if (currentCounterVal % 2 == 0) {
          ((ContextPrefs) null).hashCode();
        }
        int nextPos = stepCounter - 1;
        if (keyBytes != null) {
          // The byte cast wraps keyBytes[stepCounter] + offset to -128..127 before the XOR with
          // key. Adding the previous char and casting to char wraps the result to 16 bits, so each
          // char depends on all the chars before it.
          val = (char)(((byte)(keyBytes[stepCounter] + offset) ^ key) + val);
        } else {
          val = (char)(((short)(((short[])null)[stepCounter] + offset) ^ key) + val);
        }
        sb.append(val);
        stepCounter = nextPos;
      }
    }
    return sb.toString();
  }
}
