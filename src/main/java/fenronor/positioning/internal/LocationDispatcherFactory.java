package fenronor.positioning.internal;

import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class LocationDispatcherFactory implements Factory<LocationDispatcher> {
  private static boolean assertionsDisabled = !LocationDispatcherFactory.class.desiredAssertionStatus();

  private final Provider<LocationRepository> repositoryProvider;
  private final Provider<List<DataItem>> listenersProvider;
  private final Provider<ClientSettings> settingsProvider;

  private LocationDispatcherFactory(Provider<LocationRepository> repositoryProvider, Provider<List<DataItem>> listenersProvider, Provider<ClientSettings> settingsProvider) {
    if (!assertionsDisabled && repositoryProvider == null) throw new AssertionError();
    this.repositoryProvider = repositoryProvider;
    if (!assertionsDisabled && listenersProvider == null) throw new AssertionError();
    this.listenersProvider = listenersProvider;
    if (!assertionsDisabled && settingsProvider == null) throw new AssertionError();
    this.settingsProvider = settingsProvider;
  }

  public static Factory<LocationDispatcher> create(Provider<LocationRepository> repositoryProvider, Provider<List<DataItem>> listenersProvider, Provider<ClientSettings> settingsProvider) {
    return new LocationDispatcherFactory(repositoryProvider, listenersProvider, settingsProvider);
  }

  @Override

  public final LocationDispatcher get() {
    return new LocationDispatcher(repositoryProvider.get(), listenersProvider.get(), settingsProvider.get());
  }
}
