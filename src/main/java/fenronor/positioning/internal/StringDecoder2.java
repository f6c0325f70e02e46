package fenronor.positioning.internal;

/**
 * Decodes a string upon request
 *
 */
public final class StringDecoder2 {

  private static int keyInt = -1139154818;
  private static int keyByte = 94;
  private static int offset = -134424561;
  private static byte[] keyBytes = {};

  public Gate gateA;
  public Gate gateC;
  public DeviceState state;

  public StringDecoder2(DeviceState state) {
    this.state = state;
  }

  public static String decodeStr(int position, byte base, short nextCharDiff, int key, int lengthModifier) {
    StringBuilder decodedString = new StringBuilder();

    int decodedLength = keyByte + position;
    boolean goodKey = (decodedLength == -1);
    if (goodKey) {
      if (keyBytes != null) {
        decodedLength = (byte) (keyBytes[keyInt + lengthModifier] + keyByte);
      } else {
        decodedLength = (short) (((short[]) null)[keyInt + lengthModifier] + keyByte);
      }
    }

    if (decodedLength > 0) {
      int keyIndex = keyInt + (lengthModifier + decodedLength - 2) + (goodKey ? 1 : 0);
      char lastChar = (char) (offset + key);
      decodedString.append(lastChar);

      for (int stringIndex = 1; stringIndex < decodedLength; stringIndex++) {
        if (keyBytes == null) {
          lastChar = (char) (((short) (((short[]) null)[keyIndex] + nextCharDiff) ^ base) + lastChar);
        } else {
          lastChar = (char) (((byte) (keyBytes[keyIndex] + nextCharDiff) ^ base) + lastChar);
        }
        keyIndex--;

        decodedString.append(lastChar);
      }
    }
    return decodedString.toString();
  }
}
