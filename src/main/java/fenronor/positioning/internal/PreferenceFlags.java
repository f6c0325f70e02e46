/*
 * Stores a boolean under the literal key service_enabled in a caller-supplied SharedPreferences.
 * migrateAndReadFlag can also fold an older service_stopped entry into it: it writes the inverted
 * value and then removes the old key. indexA and indexB are updated on most calls, and their
 * parity decides which branch runs. In readEnabledFlag, writeFlag and migrateAndReadFlag, that
 * choice can select a key built by decode instead of the literal one, so results depend on earlier
 * calls. Every write uses a synchronous commit.
 */
package fenronor.positioning.internal;

import android.content.SharedPreferences;

public final class PreferenceFlags
{
  /**
   * decode clones this table on each call, so whatever xteaBlock does to its table argument leaves
   * the static copy unchanged.
   */
  private static int[] keyTable = {};

  /**
   * Each update sets one index to (the other + a constant) % 128, so the values stay in 0..127.
   */
  private static int indexA = 0;
  private static int indexB = 1;
  

  /**
   * A null preferences object gives false. A stored entry gives its own value, and an absent entry
   * gives true.
   */
  public static boolean readFlag(SharedPreferences sharedPrefs)
  {
    boolean res = false;
    if (sharedPrefs == null) {
      res = false;
      int currentIndexB = indexB + 37;
      indexA = (currentIndexB % 128);
      if ((currentIndexB % 2 != 0)) {}
    } else if (sharedPrefs.contains("service_enabled")) {
      res = sharedPrefs.getBoolean("service_enabled", false);
    } else {
      // contains is checked a second time. For an absent key this selects 64, so the result is
      // true.
      switch (sharedPrefs.contains("service_enabled") ? 88 : 64) {
      case 64: 
        res = true;
        break;
      default: 
        switch (!sharedPrefs.getBoolean("service_enabled", false) ? 36 : 31) {
        case 36: 
          int currentIndexB = indexB + 111;
          indexA = (currentIndexB % 128);
          if (currentIndexB % 2 != 0) {
            break;
          }
          res = true;
          break;
        default: 
          int indexAV = indexA + 35;

          indexB = (indexAV % 128);
          if (indexAV % 2 == 0) {}
          break;
        }
        break;
      }
    }
    return res;
  }
  
  public static boolean migrateAndReadFlag(SharedPreferences sharedPrefs)
  {
    // Starting from indexA at 0, 75 is odd, so case 1 runs and only service_enabled is checked.
    int currentIndexA = indexA + 75;
    indexB = (currentIndexA % 128);
    int isContainsRemoved = currentIndexA % 2 == 0 ? 0 : 1;
    boolean ret = false;
    label48: {
      switch (isContainsRemoved) {
      case 1: 
        switch (sharedPrefs.contains("service_enabled") ? 1 : 0) {
        case 0: 
          break label48;
        }
        break;
      default: 
        switch (sharedPrefs.contains(decode(new int[] {}, 67).intern()) ? 0 : 43) {
        case 0: 
          break;
        default: 
          break label48;
        }
        break;
      }
      // This path is reached when the checked key already exists. Any leftover service_stopped
      // entry is removed and the stored value is returned.
      removeFlag(sharedPrefs);
      ret = sharedPrefs.getBoolean("service_enabled", false);
      int indexBV = indexA + 49;
      indexB = (indexBV % 128);
      switch (indexBV % 2 != 0 ? 0 : 1) {
      case 1: 
        ((PreferenceFlags) null).hashCode();
        return ret;
      default: 
        return ret;
      }
    }
    // With no service_stopped entry, the flag defaults to true. Otherwise it becomes the inverse
    // of service_stopped, and service_stopped is then deleted.
    switch (sharedPrefs.contains("service_stopped") ? 91 : 48) {
    case 48: 
      setFlag(sharedPrefs, true);
      break;
    default: 
      setFlag(sharedPrefs, !sharedPrefs.getBoolean("service_stopped", true));
      removeFlag(sharedPrefs);
    }
    ret = sharedPrefs.getBoolean("service_enabled", false);
    return ret;
  }
  
  /**
   * Removes service_stopped only when it exists, committing that removal synchronously.
   */
  private static void removeFlag(SharedPreferences sharedPrefs)
  {
    if (!sharedPrefs.contains("service_stopped")) {
      int currentIndexB = indexB + 31;
      indexA = (currentIndexB % 128);
      switch (currentIndexB % 2 != 0 ? 1 : 0) {
      case 1: 
        int i = ((Object[])null).length;
        break;
      }
    } else {
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.remove("service_stopped");
      editor.commit();
      int indexAV = indexB + 69;

      indexA = (indexAV % 128);
      if (indexAV % 2 != 0) {}
    }
  }
  
  public static boolean isFlagSet(SharedPreferences sharedPrefs)
  {
    int currentIndexA = indexA + 15;
    indexB = (currentIndexA % 128);
    if (currentIndexA % 2 == 0) {}
    // The result does not depend on the index updates around it, and an absent key gives false.
    boolean ret = sharedPrefs.getBoolean("service_enabled", false);
    int currentIndexAV = indexA + 111;


    indexB = (currentIndexAV % 128);
    if (currentIndexAV % 2 == 0) {}
    return ret;
  }
  
  public static void setFlag(SharedPreferences sharedPrefs, boolean value)
  {
    int currentIndexB = indexB + 79;
    indexA = (currentIndexB % 128);
    if (currentIndexB % 2 != 0) {}
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putBoolean("service_enabled", value);
    editor.commit();
    int currentIndex = indexB + 15;


    indexA = (currentIndex % 128);
    if (currentIndex % 2 != 0) {}
  }
  
  public static boolean readEnabledFlag(SharedPreferences sharedPrefs)
  {
    // Starting from indexB at 1, 120 is even, so service_enabled is read with a default of true.
    // An odd sum reads a decoded key with a default of false instead.
    int indexAV = indexB + 119;
    indexA = (indexAV % 128);
    boolean ret = false;
    switch (indexAV % 2 != 0 ? 9 : 86) {
    case 9: 
      ret = sharedPrefs.getBoolean(decode(new int[] {}, 6).intern(), false);
      break;
    default: 
      ret = sharedPrefs.getBoolean("service_enabled", true);
      break;
    }
    return ret;
  }
  
  public static void writeFlag(SharedPreferences sharedPrefs, boolean value)
  {
    // Starting from indexA at 0, 87 is odd, so the value goes to service_enabled. An even sum
    // writes under a decoded key.
    int indexBV = indexA + 87;
    indexB = (indexBV % 128);
    switch (indexBV % 2 == 0 ? 0 : 1) {
    case 1: {
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putBoolean("service_enabled", value);
      editor.commit();
      break;
    }
    default: {
      SharedPreferences.Editor editor = sharedPrefs.edit();
      editor.putBoolean(decode(new int[] {}, 104).intern(), value);
      editor.commit();
      break;
    }
    }
    int indexA0 = indexA + 17;

    indexB = (indexA0 % 128);
    if (indexA0 % 2 == 0) {}
  }
  
  // Unpacks each int pair into four chars, runs them through the block cipher and keeps the first numBytes chars
  private static String decode(int[] data, int numBytes)
  {
    int indexA0 = indexA + 19;
    indexB = (indexA0 % 128);
    if (indexA0 % 2 == 0) {}
    char[] data8 = new char[4];
    // Each pair of ints yields four chars, so the output buffer is twice the input length.
    char[] outData = new char[data.length << 1];
    int[] table = (int[])keyTable.clone();
    int currentIndexA = indexB + 67;
    indexA = (currentIndexA % 128);
    int i = 0;
    while (i < data.length) {
      int currentIndexB = indexB + 117;

      indexA = (currentIndexB % 128);
      if (currentIndexB % 2 != 0) {}
      // The high 16 bits and then the low 16 bits of each int become two chars. The four chars are
      // passed to XteaCipher.xteaBlock with false, then copied out in the same order.
      data8[0] = ((char)(data[i] >> 16)); data8[1] = ((char)data[i]);
      data8[2] = ((char)(data[(i + 1)] >> 16)); data8[3] = ((char)data[(i + 1)]);
      XteaCipher.xteaBlock(data8, table, false);
      outData[(i << 1)] = data8[0]; outData[((i << 1) + 1)] = data8[1];
      outData[((i << 1) + 2)] = data8[2]; outData[((i << 1) + 3)] = data8[3];
      
      i += 2;
    }
    
    // Only the first numBytes chars of the buffer form the returned string.
    return new String(outData, 0, numBytes);
  }
}
