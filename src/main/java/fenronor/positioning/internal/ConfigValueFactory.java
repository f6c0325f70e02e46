/*
 * Supplies a ConfigValue by reading the session's sensors value on each get call. The not-null
 * failure message is built at call time by decodeText from the byte table and the three int
 * fields.
 */
package fenronor.positioning.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigValueFactory implements Factory<ConfigValue> {
  private static boolean assertionsDisabled = !ConfigValueFactory.class.desiredAssertionStatus();

  private final AppSession source;

  private ConfigValueFactory(AppSession source) {
    if (!assertionsDisabled && source == null) throw new AssertionError();
    this.source = source;
  }

  public static Factory<ConfigValue> create(AppSession source) {
    return new ConfigValueFactory(source);
  }

  @Override
  public final ConfigValue get() {
    // The message is rebuilt and interned on every call, even when the value is non-null, because
    // Java evaluates the argument before checkNotNull runs.
    return Preconditions.checkNotNull(source.getSensors(), decodeText(-126, (byte)-9, (short)35, 133694035, 873368561).intern());
  }
  private static byte[] encoded = {
      -69, -33, -51, -32, -43, -20, -105, 55, -42, -45, -23, -31, -51, -25, -78, -60, -76, 41, -21,
      -38, -45, -33, -44, -35, -83, -42, -63, 37, -27, -45, -106, 37, -109, 33, -26, -25, -40, -114,
      32, -44, -35, -51, -106, 34, -24, -25, -45, -43, -31, -126, 56, -49, -45, -44, -41, -58
  };
  private static int shift = 125;
  private static int mask = -133693968;
  private static int offset = -873368561;

  // Decodes an obfuscated string constant from the encoded table
  private static String decodeText(int length, byte xorKey, short addend, int charBase, int indexOffset) {
    // Worked example for the call in get: -126 + 125 = -1, so lengthInTable is true.
    length += shift;
    // -1 means the length is read from the table itself
    boolean lengthInTable = length == -1;
    if (lengthInTable) {
      if (encoded == null) {
        length = (short)(((short[])null)[offset + indexOffset] + shift);
      } else {
        // With the arguments from get, offset + indexOffset = -873368561 + 873368561 = 0, so the
        // first table byte, plus shift and narrowed to a byte, gives the length.
        length = (byte)(encoded[offset + indexOffset] + shift);
      }
    }
    if (length > 0) {
      // The read index starts at length - 1 when the length came from the table. The loop then
      // walks downward from there, never reaching byte 0.
      int i = (lengthInTable ? 1 : 0) + (indexOffset + length - 2 + offset);
      char v = (char)(mask + charBase);
      StringBuilder builder = new StringBuilder();
      builder.append(v);
      for (int j = 1; j < length; j++) {
        if (encoded == null) {
          v = (char)(((short)(((short[])null)[i] + addend) ^ xorKey) + v);
        } else {
          // Each char is the previous char plus the adjusted, XORed table byte. Every output char
          // therefore depends on all the chars before it.
          v = (char)(((byte)(encoded[i] + addend) ^ xorKey) + v);
        }
        i--;

        builder.append(v);
      }
      return builder.toString();
    }
    else {
      // A computed length of zero or less yields an empty string rather than an error.
      return "";
    }
  }
}
