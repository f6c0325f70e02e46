/*
 * Holds a title, a score and an optional label read from one JSON object, and compares items by
 * those three values. fromJson gets its title and score keys from decodeString, which rebuilds
 * each key from the shared keyChars table, and reads the label only when ConfigEntry.LABEL_KEY is
 * present. opCounter and opSeed are static counters that the calls update, each time reduced
 * modulo 128.
 */
package fenronor.positioning.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemInfo {

  private static int opCounter = 0;
  private static int opSeed = 1;

  private static char[] keyChars = {
      '\u8591', '\ufcd5', '\u7704', '\uee7b', '\u0063', '\u7924', '\uf2f8', '\u6b87', '\ue545',
      '\u5e13', '\ud7a7', '\u5163', '\uca3b', '\u43c6'
  };
  private static long keyMask = 7647593636093065547L;

  public float score = 0.0f;
  public String title = null;
  /**
   * Defaults to the empty string, so equals can call equalsIgnoreCase even when the JSON has no
   * label.
   */
  public String label = "";

  private ItemInfo(String title, float score) {
    this.score = score;
    this.title = title;
  }

  /**
   * A missing title or score key throws JSONException to the caller rather than giving null.
   */
  public static ItemInfo fromJson(JSONObject obj) throws JSONException {
    ItemInfo item = new ItemInfo(
        obj.getString(decodeString((char) 0x85ff, 4, 0).intern()),
        (float) obj.getDouble(decodeString((char) 0x0, 10, 4).intern())
    );
    // When the label key is absent, the label stays "".
    switch (obj.has(ConfigEntry.LABEL_KEY) ? 21 : 78) {
      case 21: {
        int tick = opCounter + 25;
        opSeed = tick % 128;
        item.label = obj.getString(ConfigEntry.LABEL_KEY);
        tick = opSeed + 113;
        opCounter = tick % 128;
        return item;
      }
      default:
        break;
    }
    return item;
  }

  @Override
  public boolean equals(Object another) {
    boolean result = false;
    int tick = opSeed + 49;
    opCounter = tick % 128;
    if (another != null) {
      tick = opCounter + 23;
      opSeed = tick % 128;
      if (tick % 2 == 0) {
        boolean isItem = another instanceof ItemInfo;
        ((ItemInfo) null).superHashCode();
        if (!isItem) {
          return result;
        }
      } else if (!(another instanceof ItemInfo)) {
        return result;
      }
      ItemInfo other = (ItemInfo) another;
      if (other.title.equalsIgnoreCase(title)) {
        tick = opSeed + 69;
        opCounter = tick % 128;
        if (tick % 2 != 0) {
          float otherScore = other.score;
          float ownScore = score;
          ((ItemInfo) null).superHashCode();
          if (otherScore != ownScore) {
            return result;
          }
        } else if (other.score != score) {
          return result;
        }
        if (other.label.equalsIgnoreCase(label)) {
          result = true;
        }
      }
    }
    return result;
  }

  private int superHashCode() {
    return super.hashCode();
  }

  /**
   * Output char i is keyChars[startPos + i] XOR (i * keyMask) XOR xorKey, cut to its low 16 bits
   * by the cast. The calls (0 to 4) and (4 to 10) use entries 0..3 and 4..13, which together cover
   * the 14-entry table once.
   */
  private static String decodeString(char xorKey, int n, int startPos) {
    int i = 0;
    int tick = opCounter + 107;
    opSeed = tick % 128;
    char[] cb;
    switch (tick % 2 == 0 ? 0 : 1) {
      case 0:
        cb = new char[n];
        i = 1;
        break;
      default:
        cb = new char[n];
        break;
    }
    while (i < n) {
      cb[i] = (char) (int) (keyChars[startPos + i] ^ i * keyMask ^ xorKey);
      i++;
      tick = opSeed + 99;
      opCounter = tick % 128;
    }
    return new String(cb);
  }

}
