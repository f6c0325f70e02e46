/*
 * Provides the LocationUpdatable list by passing a freshly provided LogUploader to the session's
 * wrapLocationUpdatables. A null list fails with NullPointerException.
 */
package fenronor.positioning.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.List;
import javax.inject.Provider;

public final class LocationUpdatableListFactory implements Factory<List<LocationUpdatable>> {
  private static boolean assertionsDisabled = !LocationUpdatableListFactory.class.desiredAssertionStatus();

  private final AppSession settings;
  /**
   * Resolved lazily, once per get call, not in the constructor, so a new LogUploader is requested
   * each time the list is provided.
   */
  private final Provider<LogUploader> configSnapshotProvider;

  private LocationUpdatableListFactory(AppSession settings, Provider<LogUploader> configSnapshotProvider) {
    if (!assertionsDisabled && settings == null) throw new AssertionError();
    this.settings = settings;
    if (!assertionsDisabled && configSnapshotProvider == null) throw new AssertionError();
    this.configSnapshotProvider = configSnapshotProvider;
  }

  public static Factory<List<LocationUpdatable>> create(
      AppSession settings, Provider<LogUploader> configSnapshotProvider) {
    return new LocationUpdatableListFactory(settings, configSnapshotProvider);
  }

  @Override

  public final List<LocationUpdatable> get() {
    // The result is whatever list wrapLocationUpdatables returns. It is passed through as-is, so
    // callers share that list.
    return Preconditions.checkNotNull(settings.wrapLocationUpdatables(configSnapshotProvider.get()),
    "Cannot return null from a non-@Nullable @Provides method");
  }
    /**
     * Seed for CharCipher.permute in decodeText below. It is also the multiplier in the per-index
     * XOR term.
     */
    private static long key = 8839188442439535647L;

    // Decodes an obfuscated string constant; the first four chars of the mixed array are the seed
    private static String decodeText(String encoded) {
        char[] array = encoded != null ? encoded.toCharArray() : null;
        char[] permute = CharCipher.permute(key, array);
        for (int i = 4; i < permute.length; i++) {
            // Example at i = 5: the char is XORed with permute[1] and with 1 * key narrowed to a
            // char. At i = 8, the XOR partner cycles back to permute[0].
            permute[i] = (char) ((permute[i] ^ permute[i % 4]) ^ ((i - 4) * key));
        }
        return new String(permute, 4, permute.length - 4);
    }

}
