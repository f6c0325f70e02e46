/*
 * Builds a LocationDispatcher from three providers.
 */
package fenronor.positioning.internal;

import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class LocationDispatcherFactory implements Factory<LocationDispatcher> {
  private static boolean assertionsDisabled = !LocationDispatcherFactory.class.desiredAssertionStatus();

  private final Provider<AddressDatabaseHelper> repositoryProvider;
  private final Provider<List<WifiLocationListener>> listenersProvider;
  private final Provider<UploadBundle> settingsProvider;

  private LocationDispatcherFactory(Provider<AddressDatabaseHelper> repositoryProvider, Provider<List<WifiLocationListener>> listenersProvider, Provider<UploadBundle> settingsProvider) {
    // Each null check runs only when assertions are enabled; otherwise a null provider surfaces as
    // a NullPointerException in get.
    if (!assertionsDisabled && repositoryProvider == null) throw new AssertionError();
    this.repositoryProvider = repositoryProvider;
    if (!assertionsDisabled && listenersProvider == null) throw new AssertionError();
    this.listenersProvider = listenersProvider;
    if (!assertionsDisabled && settingsProvider == null) throw new AssertionError();
    this.settingsProvider = settingsProvider;
  }

  public static Factory<LocationDispatcher> create(Provider<AddressDatabaseHelper> repositoryProvider, Provider<List<WifiLocationListener>> listenersProvider, Provider<UploadBundle> settingsProvider) {
    return new LocationDispatcherFactory(repositoryProvider, listenersProvider, settingsProvider);
  }

  @Override

  public final LocationDispatcher get() {
    // Providers are resolved and a fresh dispatcher is built on every call. Because the dispatcher
    // constructor submits a scheduled job, each get also submits another job to the uploader's
    // transport.
    return new LocationDispatcher(repositoryProvider.get(), listenersProvider.get(), settingsProvider.get());
  }
}
