/*
 * Builds a tree of weighted, prioritised configuration nodes from JSON and exposes each node
 * through ConfigSource. fromJson reads a top-level node and then either its child objects or its
 * own list of AttributeRule entries, never both. Children are read by parseChild, which passes
 * down the parent's priority and rank. Malformed JSON is logged through FileLogger and becomes a
 * null node. The static counters sTick and tickSeed are shared by every instance and call, and
 * each update reduces them modulo 128.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.userprofile.config.ConfigStatus;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigNode implements ConfigSource {

  /**
   * Shared step counters that the methods below keep rewriting, each time reduced into 0..127.
   */
  private static int sTick = 0;
  private static int tickSeed = 1;

  private static int[] keyTable = new int[]{};
  // Key of the rule list, decoded once for all instances
  private static String keyString = "conditions".intern();

  static {
    // At class load this gives sTick = (1 + 109) % 128 = 110.
    int tick = tickSeed + 109;
    sTick = tick % 128;
  }

  public String name;
  /**
   * Holds the JSON "confidence" value, narrowed from double to float.
   */
  public float weight;
  /**
   * Read from "dur" on a top-level node; a child gets its parent's value instead.
   */
  public int priority = 0;
  /**
   * Filled only when the JSON has "subs"; in that case rules stays empty on this node, while every
   * child carries its own rules.
   */
  public ArrayList<ConfigNode> children;
  public ArrayList<AttributeRule> rules;
  private int rank = 0;
  private ConfigStatus status;

  private ConfigNode(String name, float weight) {
    this.name = name;
    this.weight = weight;
    this.children = new ArrayList<>();
    this.rules = new ArrayList<>();
  }

  /**
   * Returns the parsed node, or null after logging if any required key is missing or has the wrong
   * type.
   */
  public static ConfigNode fromJson(JSONObject obj) {
    try {
      ConfigNode result = new ConfigNode(obj.getString("name".intern()),
          (float) obj.getDouble("confidence".intern()));
      // "dur" is required, so its absence throws and ends in the null return; "ord" falls back to
      // 0.
      int prio = obj.getInt("dur".intern());
      int rnk = obj.optInt("ord".intern(), 0);
      result.priority = prio;
      result.rank = rnk;
      // The presence of "subs" picks the branch: case 1 reads the children and returns early, so
      // such a node never touches the rule array and may omit it.
      switch (!obj.has("subs".intern()) ? 0 : 1) {
        case 1: {
          // Nodes with children carry no rules of their own
          JSONArray childArray = obj.getJSONArray("subs".intern());
          int index = 0;
          while (index < childArray.length()) {
            int tick = tickSeed + 27;
            sTick = tick % 128;
            if (tick % 2 != 0) {
              // parseChild returns null for a malformed child, and that null is still added to the
              // list.
              result.children.add(parseChild(childArray.getJSONObject(index), prio, rnk));
              index += 95;
            } else {
              result.children.add(parseChild(childArray.getJSONObject(index), prio, rnk));
              index++;
            }
            tick = tickSeed + 73;
            sTick = tick % 128;
          }
          return result;
        }
        default:
          break;
      }
      int tick = tickSeed + 115;
      sTick = tick % 128;
      // Without "subs", the rule array under keyString is required; if it is absent, the whole
      // node becomes null.
      JSONArray ruleArray = obj.getJSONArray(keyString);
      int index = 0;
      while (index < ruleArray.length()) {
        tick = tickSeed + 85;
        sTick = tick % 128;
        if (tick % 2 != 0) {
          result.rules.add(AttributeRule.fromJson(ruleArray.getJSONObject(index)));
          index += 47;
          continue;
        }
        result.rules.add(AttributeRule.fromJson(ruleArray.getJSONObject(index)));
        index++;
      }
      return result;
    } catch (JSONException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
          "Bad attribute config".intern(), e);
    }
    return null;
  }

  // Children inherit priority and rank from their parent
  private static ConfigNode parseChild(JSONObject obj, int priority, int rank) {
    try {
      ConfigNode result = new ConfigNode(obj.getString("name".intern()),
          (float) obj.getDouble("confidence".intern()));
      // Each child must have its own rule array; nested "subs" and the child's own "dur" or "ord"
      // are never read, so the tree is at most two levels deep.
      final JSONArray rules = obj.getJSONArray(keyString);
      int index = 0;
      while (index < rules.length()) {
        int tick = sTick + 79;
        tickSeed = tick % 128;
        result.rules.add(AttributeRule.fromJson(rules.getJSONObject(index)));
        index++;
      }
      // Priority and rank come only from the parent's arguments, never from the child's JSON.
      result.priority = priority;
      result.rank = rank;
      int tick = sTick + 55;
      tickSeed = tick % 128;
      switch (tick % 2 != 0 ? 0 : 1) {
        case 0:
          return result;
        default: {
          int length = ((Object[]) null).length;
          return result;
        }
      }
    } catch (JSONException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
          "Bad attribute config".intern(), e);
    }
    return null;
  }

  @Override
  public boolean equals(Object another) {
    int tick = sTick + 105;
    tickSeed = tick % 128;
    if (tick % 2 == 0) {
      int length = ((Object[]) null).length;
      if (another == null) {
        return false;
      }
    } else if (another == null) {
      return false;
    }
    if (another instanceof ConfigNode) {
      ConfigNode other = (ConfigNode) another;
      if (other.name.equalsIgnoreCase(name)
          && other.weight == weight
          && other.priority == priority) {
        tick = tickSeed + 101;
        sTick = tick % 128;
        if (other.rank == rank) {
          // This only checks that each of this node's rules appears in the other's list through
          // AttributeRule.equals; entries that only the other node has are not looked at.
          Iterator<AttributeRule> ruleIterator = rules.iterator();
          while (ruleIterator.hasNext()) {
            tick = tickSeed + 17;
            sTick = tick % 128;
            AttributeRule rule = ruleIterator.next();
            if (!other.rules.contains(rule)) {
              tick = sTick + 125;
              tickSeed = tick % 128;
              return false;
            }
          }
          // contains calls ConfigNode.equals on each child, so the comparison recurses one level
          // into the children.
          Iterator<ConfigNode> childIterator = children.iterator();
          while (childIterator.hasNext()) {
            ConfigNode child = childIterator.next();
            if (!other.children.contains(child)) {
              return false;
            }
          }
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public String getValue() {
    int tick = tickSeed + 91;
    sTick = tick % 128;
    switch (tick % 2 != 0 ? 0 : 1) {
      case 0: {
        int length = ((Object[]) null).length;
        break;
      }
      default:
        break;
    }
    return null;
  }

  @Override
  public void setValue(String value) {
    int tick = sTick + 43;
    tickSeed = tick % 128;
    switch (tick % 2 == 0 ? 96 : 51) {
      case 51:
        break;
      default: {
        int crash = 32 / 0;
        break;
      }
    }
  }

  @Override
  public String getLabel() {
    int tick = sTick + 11;
    tickSeed = tick % 128;
    String result = name;
    tick = tickSeed + 75;
    sTick = tick % 128;
    return result;
  }

  @Override
  public ConfigStatus getStatus() {
    int tick = tickSeed + 89;
    sTick = tick % 128;
    ConfigStatus result;
    switch (tick % 2 != 0 ? 1 : 0) {
      case 0:
        result = status;
        break;
      default: {
        result = status;
        int length = ((Object[]) null).length;
        break;
      }
    }
    tick = tickSeed + 89;
    sTick = tick % 128;
    switch (tick % 2 != 0 ? 14 : 84) {
      case 14: {
        ((ConfigNode) null).superHashCode();
        break;
      }
      default:
        break;
    }
    return result;
  }

  @Override
  public void setStatus(ConfigStatus status) {
    int tick = sTick + 71;
    tickSeed = tick % 128;
    switch (tick % 2 == 0 ? 0 : 1) {
      case 1:
        this.status = status;
        break;
      default: {
        this.status = status;
        ((ConfigNode) null).superHashCode();
        break;
      }
    }
  }

  /**
   * Gives Object's identity-based hash through super, so it bypasses any override.
   */
  private int superHashCode() {
    return super.hashCode();
  }

  // Decodes the packed string blocks four chars at a time
  private static String decodeString(int[] data, int n) {
    char[] array = new char[4];
    // Each int yields two chars, so the buffer is twice data.length; the loop steps two ints at a
    // time and reads data[index + 1], so data needs an even length. With 4 ints, 8 chars are
    // produced and n = 6 keeps the first 6.
    char[] cipherString = new char[data.length << 1];
    final int[] key = keyTable.clone();
    int index = 0;
    while (index < data.length) {
      int tick = sTick + 101;
      tickSeed = tick % 128;
      // The high 16 bits come from the shift and the low 16 bits from the char cast.
      array[0] = (char) (data[index] >> 16);
      array[1] = (char) data[index];
      array[2] = (char) (data[index + 1] >> 16);
      array[3] = (char) data[index + 1];
      // The four-char block is transformed in place using a clone of keyTable, so the shared
      // static table is never passed out.
      XteaCipher.xteaBlock(array, key, false);
      cipherString[index << 1] = array[0];
      cipherString[(index << 1) + 1] = array[1];
      cipherString[(index << 1) + 2] = array[2];
      cipherString[(index << 1) + 3] = array[3];
      index += 2;
      tick = sTick + 47;
      tickSeed = tick % 128;
    }
    return new String(cipherString, 0, n);
  }

}
