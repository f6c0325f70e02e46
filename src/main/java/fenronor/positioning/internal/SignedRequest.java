/*
 * Holds the base URL and token that UploadTask reads to build its request, and provides a static
 * string decoder.
 */
package fenronor.positioning.internal;

public final class SignedRequest {
    final String baseUrl;
    final String token;

    private final int timeoutMs = 90000;

    public SignedRequest(String baseUrl, String token) {
        this.baseUrl = baseUrl;
        this.token = token;
    }

    /** Decodes an obfuscated string whose first char is the per-string key. */
    static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        char offset = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; ++i) {
            decoded[i - 1] = (char) (chars[i] ^ (i * offset) ^ key);
        }
        return new String(decoded);
    }

    private static long key = 8501522938751698826L;
}
