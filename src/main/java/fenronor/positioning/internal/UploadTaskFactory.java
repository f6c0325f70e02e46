package fenronor.positioning.internal;

import dagger.internal.Factory;
import fenronor.pd.internal.*;

import javax.inject.Provider;

public final class UploadTaskFactory implements Factory<TrackPointStore> {
  private static boolean ASSERTIONS_DISABLED;

  static {
    ASSERTIONS_DISABLED = UploadTaskFactory.class.desiredAssertionStatus() ? false : true;
  }

  private final Provider<AddressDatabaseHelper> dbHelperProvider;
  private final Provider<FormattedLogger> loggerProvider;
  private final Provider<DeviceState> preferencesProvider;
  private final Provider<ConfigValue> batchLimitProvider;

  public static Factory<TrackPointStore> create(Provider<AddressDatabaseHelper> dbHelperProvider,
      Provider<FormattedLogger> loggerProvider, Provider<DeviceState> preferencesProvider,
      Provider<ConfigValue> batchLimitProvider) {
    return new UploadTaskFactory(dbHelperProvider, loggerProvider, preferencesProvider, batchLimitProvider);
  }

  @Override public final TrackPointStore get() {
    return new TrackPointStore(dbHelperProvider.get(), loggerProvider.get(), preferencesProvider.get(), batchLimitProvider.get());
  }

  private UploadTaskFactory(Provider<AddressDatabaseHelper> dbHelperProvider,
      Provider<FormattedLogger> loggerProvider, Provider<DeviceState> preferencesProvider,
      Provider<ConfigValue> batchLimitProvider) {
    if (!ASSERTIONS_DISABLED && dbHelperProvider == null) {
      throw new AssertionError();
    }
    this.dbHelperProvider = dbHelperProvider;
    if (!ASSERTIONS_DISABLED && loggerProvider == null) {
      throw new AssertionError();
    }
    this.loggerProvider = loggerProvider;
    if (!ASSERTIONS_DISABLED && preferencesProvider == null) {
      throw new AssertionError();
    }
    this.preferencesProvider = preferencesProvider;
    if (!ASSERTIONS_DISABLED && batchLimitProvider == null) {
      throw new AssertionError();
    }
    this.batchLimitProvider = batchLimitProvider;
  }
}
