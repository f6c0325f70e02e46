/*
 * Supplies a Clock to the injection graph by asking the held AppSession for it on each get call,
 * with no caching. A null result fails fast with NullPointerException.
 */
package fenronor.positioning.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockFactory implements Factory<Clock> {
  /**
   * Evaluated once at class load. When assertions are off, the constructor's null check is skipped
   * and a null session only fails later, inside get.
   */
  private static boolean assertionsDisabled = !ClockFactory.class.desiredAssertionStatus();

  private final AppSession source;

  private ClockFactory(AppSession source) {
    if (!assertionsDisabled && source == null) throw new AssertionError();
    this.source = source;
  }

  public static Factory<Clock> create(AppSession source) {
    return new ClockFactory(source);
  }

  @Override

  public final Clock get() {
    // The session's getLogger result is what serves as the Clock here. Preconditions.checkNotNull
    // either returns it or throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(source.getLogger(),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  private static long key = 3801904601707430049L;

  // Decodes an obfuscated string constant; the first four chars of the mixed array are the seed
  private static String decodeText(String encoded) {
    char[] array = encoded != null ? encoded.toCharArray() : null;
    char[] permute = CharCipher.permute(key, array);
    for (int i = 4; i < permute.length; i++) {
      // After permuting with key, each char from index 4 on is XORed with one of the first four
      // chars, cycling by i % 4, and with (i - 4) * key truncated to a char. The four seed chars
      // are then dropped from the result.
      permute[i] = (char) ((permute[i] ^ permute[i % 4]) ^ ((i - 4) * key));
    }
    return new String(permute, 4, permute.length - 4);
  }

}
