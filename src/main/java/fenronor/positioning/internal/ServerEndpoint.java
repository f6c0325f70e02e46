/*
 * Pairs a host with a path, with a fixed timeout of 90000 ms. A static helper builds a string from
 * the byte table as running character sums.
 */
package fenronor.positioning.internal;

public final class ServerEndpoint
{
  final String host;
  final String path;
  private final int timeoutMs = 90000;

  private static int guard = 0;
  private static int seed = 1;

  private static int offset = -1154452763;
  private static int shift=  21;
  private static int base =  -443574123;
  private static byte[] table= {
      -18, 6, -32, -17, 36, 34, -34, -18, -54, 38, -15, 104, 96, -99, 98, -124
  };


    public ServerEndpoint(String host, String path) {
        this.host = host;
        this.path = path;
    }

    // Decodes an obfuscated string constant as running sums of table deltas
    static String decodeString(int length, byte mask, short step, int first, int index) {
        StringBuilder builder = new StringBuilder();
        // A sum of -1 means the count is read from the table at offset + index instead.
        int count = length + shift;
        boolean fromTable = count == -1;
        if (fromTable) {
            guard = (seed + 65) % 128;
            count = (byte) (table[offset + index] + shift);
        }
        // A count of zero or less returns an empty string.
        if (count > 0) {
            int position = offset + (index + count - 2);
            if (fromTable) {
                guard = (seed + 25) % 128;
                position++;
            }
            char c = (char) (base + first);
            builder.append(c);
            seed = (guard + 89) % 128;
            for (int n = 1; n < count; n++) {
                // The chars are built from table entries read backwards. Each new char is the
                // previous one plus (entry + step) XOR mask, so first fixes only the first char.
                c = (char) (((byte) (table[position] + step) ^ mask) + c);
                position--;
                builder.append(c);
                seed = (guard + 91) % 128;
            }
        }
        String strModule = builder.toString();
        return strModule;
    }


}
